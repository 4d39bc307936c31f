/*
 * Lets a payment web page drive this activity through pipe-separated text commands and read the
 * stored login token. JavaScript calls sendData, which posts the command to RCPPayActivity's
 * shared handler. callNative then splits the command and either clears WebView history, logs an
 * analytics event or screen, or ends the activity with a success or cancel result. getData returns
 * the token only while isLogin is true, and isLogin starts false.
 */
package kr.priterex.app.richcarplanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import kr.priterex.app.richcarplanner.analytics.CPAnalytics
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity
import kr.priterex.app.richcarplanner.common.util.LogUtil
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil

class PayJsBridge(private val webViewActivity: RCPPayActivity) {

    /**
     * While false, getData hands the page an empty string instead of the token.
     */
    var isLogin: Boolean = false

    @JavascriptInterface
    fun sendData(data: String) {
        // JavaScript interface calls arrive on a WebView background thread, so the command is
        // posted to the handler's thread, where the WebView and activity can be touched.
        RCPPayActivity.handler.post(NativeCallRunnable(data))
    }

    internal inner class NativeCallRunnable(private val input: String) : Runnable {
        override fun run() {
            LogUtil.d("Web > Native : input = " + input)
            callNative(input)
        }
    }

    // Commands arrive as "name|arg1|arg2..."
    private fun callNative(data: String) {
        LogUtil.e(">>> callNative - data : " + data)
        // For example, "afbi|fb|cp_open" splits into ["afbi", "fb", "cp_open"]: size 3, platform
        // "fb", so logEvent("cp_open") runs.
        val param = data.split("|")

        // "hdmp" and "afbi" match in any letter case, but "pay_success" and "pay_fail" must match
        // exactly.
        if (param[0].toLowerCase() == "hdmp") {
            LogUtil.d("do clear history")
            webViewActivity.wvMain.clearHistory()

            if (param.size > 1) {
                LogUtil.d("Redirect Url = " + param[1])
                RCPGlobal.redirectURL = param[1]
            }
        } else if (param[0].toLowerCase() == "afbi") {
            if (param.size > 2) {
                val platformCode = param[1]
                val event = param[2]
                if (platformCode == "fb") {
                    logEvent(event)
                }
            }
        } else if (param[0] == "pay_success") {
            val url = param[1]

            val intent = Intent()
            // The caller reads the page-supplied callback URL from the "callback_url" extra of the
            // RESULT_OK result.
            intent.putExtra("callback_url", url)
            webViewActivity.setResult(Activity.RESULT_OK, intent)

            webViewActivity.finish()
        } else if (param[0] == "pay_fail") {
            webViewActivity.setResult(Activity.RESULT_CANCELED)

            webViewActivity.finish()
        }
    }

    @JavascriptInterface
    fun getData(): String {
        if (isLogin) {
            val token = UBBaseActivity.mPref.getValue(PreferenceUtil.PREF_TOKEN, "")!!

            LogUtil.d("Get Data() token length = " + token.length)
            // The surrounding whitespace is removed before the token reaches the page.
            return token.trim()
        }

        return ""
    }

    fun logEvent(code: String) {
        // Codes with a "cp_" or "cp/" prefix are logged as events with an empty bundle, and all
        // other codes are logged as screen names.
        if (code.startsWith("cp_") || code.startsWith("cp/")) {
            val bundle = Bundle()
            CPAnalytics.logEvent(webViewActivity.application, code, bundle)
        } else {
            CPAnalytics.logScreen(webViewActivity, code, RCPPayActivity::class.java.simpleName)
        }
    }
}
