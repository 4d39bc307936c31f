// Stand-in for the app's backend (its real server cannot be had): answers the version check and
// takes the photo upload over HTTPS on 127.0.0.1:443. Run: java stubs/backend/BackendServer.java <data dir>
// The data dir holds "version" (the published app version, seeded from stubs/backend/version),
// uploads/ and the key pair and trust store that keytool makes at start.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    static final String PASSWORD = "changeit";
    static Path data;
    static AtomicInteger fileSeq;

    public static void main(String[] args) throws Exception {
        data = Path.of(args.length > 0 ? args[0] : "target/backend");
        Files.createDirectories(data.resolve("uploads"));
        Path version = data.resolve("version");
        if (!Files.exists(version)) {
            Files.copy(Path.of("stubs/backend/version"), version, StandardCopyOption.REPLACE_EXISTING);
        }
        try (var files = Files.list(data.resolve("uploads"))) {
            fileSeq = new AtomicInteger((int) files.count());
        }
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/api/p/app/vers/ostype/1", BackendServer::version);
        server.createContext("/common/tmp/upload", BackendServer::upload);
        server.start();
        System.out.println("backend stand-in listening on https://127.0.0.1:443");
    }

    static SSLContext sslContext() throws Exception {
        Path keys = data.resolve("server.p12"), cert = data.resolve("server.crt"), trust = data.resolve("truststore.jks");
        for (Path p : new Path[] {keys, cert, trust}) Files.deleteIfExists(p);
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=web.service-host.example",
                "-ext", "SAN=dns:web.service-host.example,dns:app.mobileapp.example",
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", PASSWORD);
        keytool("-exportcert", "-rfc", "-alias", "server", "-keystore", keys.toString(), "-storepass", PASSWORD, "-file", cert.toString());
        keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.toString(),
                "-keystore", trust.toString(), "-storetype", "JKS", "-storepass", PASSWORD);
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.toFile())) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).inheritIO().start();
        if (process.waitFor() != 0) throw new IOException("keytool failed: " + Arrays.toString(args));
    }

    // GET: the published version as plain "major.minor.patch"; 404 while none is published
    static void version(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("GET")) {
            reply(exchange, 405, "{\"error\":{\"status\":405,\"message\":\"GET only\"}}");
            return;
        }
        Path file = data.resolve("version");
        String version = Files.exists(file) ? Files.readString(file).trim() : "";
        if (version.isEmpty()) {
            reply(exchange, 404, "{\"error\":{\"status\":404,\"message\":\"no version published\"}}");
            return;
        }
        reply(exchange, 200, version);
    }

    // POST multipart/form-data: keeps the part with a file name under uploads/ and numbers it
    static void upload(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!exchange.getRequestMethod().equals("POST") || !boundary.find()) {
            reply(exchange, 400, "{\"error\":{\"status\":400,\"message\":\"multipart form expected\"}}");
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        Pattern fileName = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(body, partStart, Math.max(0, headerEnd - partStart), StandardCharsets.UTF_8);
            Matcher name = fileName.matcher(headers);
            if (headerEnd > 0 && headerEnd < next && name.find()) {
                int seq = fileSeq.incrementAndGet();
                String stored = seq + "_" + Path.of(name.group(1)).getFileName();
                Files.write(data.resolve("uploads").resolve(stored), Arrays.copyOfRange(body, headerEnd + 4, next - 2));
                reply(exchange, 200, "{\"result\":{\"fileSeq\":\"" + seq + "\"}}");
                return;
            }
            start = next;
        }
        reply(exchange, 400, "{\"error\":{\"status\":400,\"message\":\"file part missing\"}}");
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", text.startsWith("{") ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
