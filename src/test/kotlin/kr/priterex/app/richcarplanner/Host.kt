package kr.priterex.app.richcarplanner

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The host's part of Android under Robolectric: starts the activities the app asks for (as the
 * system would, resolving intents through the manifest), hands results back to the caller, and
 * reads what the screen shows.
 */
object Host {
    val app get() = RuntimeEnvironment.getApplication()
    /**
     * Every activity started, in order, including finished ones.
     */
    val activities = mutableListOf<Activity>()
    /**
     * Every intent the app sent out, whether or not it was started here.
     */
    val started = mutableListOf<Intent>()
    /**
     * Every start-for-result, so tests can check the request code and intent.
     */
    val requests = mutableListOf<org.robolectric.shadows.ShadowActivity.IntentForResult>()
    /**
     * Maps each child to its caller and request intent, until the child finishes.
     */
    private val pending = mutableMapOf<Activity, Pair<Activity, Intent>>()

    fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** Starts the activity an intent resolves to, as a person's tap or the launcher would. */
    fun start(intent: Intent): Activity {
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Activity>
        // buildActivity needs an explicit component, and copying leaves the caller's intent as it
        // was; setup() runs the activity through to resumed.
        val activity = Robolectric.buildActivity(cls, Intent(intent).setClassName(app, info.name)).setup().get()
        activities += activity
        return activity
    }

    /** Lets [ms] of app time pass, then runs until the screen settles or [waitMs] of real time pass (network). */
    fun pump(ms: Long = 0, waitMs: Long = 0, until: () -> Boolean = { false }) {
        val looper = shadowOf(Looper.getMainLooper())
        // idleFor advances the fake clock, so delayed posts such as the splash timer fire.
        if (ms > 0) looper.idleFor(Duration.ofMillis(ms))
        val end = System.currentTimeMillis() + waitMs
        // Runs at least once even when waitMs is 0.
        do {
            looper.idle()
            follow()
            if (until()) return
            // The sleep lets real background work, such as network calls, move on between idles.
            if (waitMs > 0) Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    private fun follow() {
        val instrumentation = shadowOf(app)
        do {
            var changed = false
            while (true) {
                val parent = foreground()
                // Takes one for-result record from the foreground activity for each started
                // intent, so a result can be routed back to that parent.
                val forResult = parent?.let { shadowOf(it).nextStartedActivityForResult }
                forResult?.let { requests += it }
                val intent = instrumentation.nextStartedActivity ?: break
                started += intent
                changed = true
                // Implicit intents are resolved only to this app's own activities, and intents for
                // other apps are recorded but not started.
                val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo
                    ?.takeIf { it.packageName == app.packageName }?.let { intent.setClassName(app, it.name).component }
                if (component?.packageName == app.packageName) {
                    val child = start(intent)
                    // Remembered so the child's result can be handed to the parent when the child
                    // finishes.
                    if (forResult != null && parent != null) pending[child] = parent to forResult.intent
                }
                shadowOf(Looper.getMainLooper()).idle()
            }
            // A finishing child's result code and data go to its parent, as the system does on
            // return.
            pending.entries.filter { it.key.isFinishing }.forEach { (child, request) ->
                pending.remove(child)
                val shadow = shadowOf(child)
                shadowOf(request.first).receiveResult(request.second, shadow.resultCode, shadow.resultIntent)
                shadowOf(Looper.getMainLooper()).idle()
                changed = true
            }
        } while (changed)
    }

    /**
     * The newest activity that is not finishing is treated as the top of the task.
     */
    fun foreground(): Activity? = activities.lastOrNull { !it.isFinishing }

    fun webView(activity: Activity? = foreground()): WebView? = activity?.window?.decorView?.let { find(it) }

    private fun find(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    /**
     * lastLoadedUrl includes javascript: loads, which is how tests read the app's callbacks into
     * the page.
     */
    fun url(activity: Activity? = foreground()): String? = webView(activity)?.let { shadowOf(it).lastLoadedUrl }

    /** Title, message and buttons of the dialog on top, if one shows. */
    fun dialog(): List<String>? {
        // Only a dialog that is still showing counts, so a dismissed latest dialog gives null.
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return null
        return when (dialog) {
            is CommonDialog -> listOf(R.id.tv_dialog_title, R.id.tv_dialog_msg, R.id.btn_cancel, R.id.btn_ok)
                .map { dialog.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
            is AlertDialog -> listOfNotNull(shadowOf(dialog).title, shadowOf(dialog).message,
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.text).map { it.toString() }
            else -> listOf(dialog.javaClass.simpleName)
        }
    }

    fun screen(): String = buildString {
        appendLine("activity: ${foreground()?.javaClass?.simpleName}")
        dialog()?.let { appendLine("dialog: ${it.joinToString(" | ")}") }
        if (ShadowToast.shownToastCount() > 0) appendLine("toast: ${ShadowToast.getTextOfLatestToast()}")
        url()?.let { appendLine("webview: $it") }
    }

    /** Follows a link on a page: the client must hand it to another app, whose intent is returned. */
    fun route(client: android.webkit.WebViewClient, web: WebView, url: String): Intent {
        // Fails the test if the client lets the WebView load the link itself.
        org.junit.Assert.assertTrue(url, client.shouldOverrideUrlLoading(web, url))
        pump()
        return started.last()
    }

    /** The WebView's report of a failed load. */
    fun webError(code: Int) = object : android.webkit.WebResourceError() {
        override fun getErrorCode() = code
        override fun getDescription() = "error $code"
    }

    /** The WebView's request for a page ([mainFrame]) or for an image or script in it. */
    fun request(mainFrame: Boolean = true) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse("https://app.mobileapp.example/")
        override fun isForMainFrame() = mainFrame
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    fun reset() {
        // These lists live as long as the object does, so AppTest clears them before each test.
        activities.clear(); started.clear(); requests.clear(); pending.clear()
    }
}

/** Base of the app's tests: a fresh host and fresh process-wide flags for each test. */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
abstract class AppTest {
    val pref get() = kr.priterex.app.richcarplanner.common.util.PreferenceUtil(Host.app)

    @org.junit.Before
    fun resetHost() {
        Host.reset()
        // Android installs the manifest's content providers when the process starts; Robolectric does not
        Host.app.packageManager.getPackageInfo(Host.app.packageName, android.content.pm.PackageManager.GET_PROVIDERS)
            .providers.forEach {
                @Suppress("UNCHECKED_CAST")
                Robolectric.setupContentProvider(Class.forName(it.name) as Class<android.content.ContentProvider>, it.authority)
            }
        // Reset before each test so no flag from an earlier test carries over.
        RCPGlobal.redirectURL = ""
        RCPGlobal.fileName = ""
        RCPGlobal.isCameraCancel = false
    }

    /** Publishes [version] on the backend stand-in (stubs/backend). */
    fun publish(version: String) = java.io.File("target/backend/version").writeText(version)
}
