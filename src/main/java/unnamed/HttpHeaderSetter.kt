package unnamed

import java.net.HttpURLConnection

// mode 0 replaces the header value, mode 1 appends another value for the same key
class HttpHeaderSetter(@JvmField val mode: Int, @JvmField val connection: Any) :
    (String, String) -> Unit {
    /**
     * The connection is stored as Any and cast on each call, so a non-HttpURLConnection fails with
     * ClassCastException only when invoked.
     */
    override fun invoke(key: String, value: String) {
        when (this.mode) {
            0 -> (connection as HttpURLConnection).setRequestProperty(
                key,
                value
            )
            1 -> {

                (connection as HttpURLConnection).addRequestProperty(key, value)
            }
            else -> {
                // Any mode other than 0 or 1 throws on every call.
                throw NullPointerException()
            }
        }
    }
}
