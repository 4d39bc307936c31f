package kr.priterex.app.richcarplanner

import android.app.Activity
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf

/** Plays the web page: calls the `cpweb` object the screen's WebView holds. */
object Bridge {
    fun send(activity: Activity, data: String, web: WebView = Host.webView(activity)!!) {
        // cpweb is the name the screen registered its JavaScript interface under, and sendData
        // takes the raw command string.
        val bridge = shadowOf(web).getJavascriptInterface("cpweb")
        bridge.javaClass.getMethod("sendData", String::class.java).invoke(bridge, data)
        // Pumps so that loads and activity starts caused by the command have happened before the
        // caller asserts.
        Host.pump()
    }
}
