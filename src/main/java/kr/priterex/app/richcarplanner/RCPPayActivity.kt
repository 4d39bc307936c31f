/*
 * Hosts a payment page in a screenshot-blocked WebView, loading the URL passed in the starting
 * intent and exposing PayJsBridge to its scripts as "cpweb". handleUri routes the WebView's
 * navigations. It lets http(s) pages load, sends tel and mail links to the dialer and mail apps,
 * and hands intent and custom-scheme links to external apps. When an external app is missing, it
 * shows a toast or an install dialog. Back and the close button both ask for confirmation before
 * finishing. Every finish, including the bridge's pay_success and pay_fail, plays the slide-down
 * exit animation. The companion handler is shared with the bridge so that bridge commands run on
 * the handler's thread.
 */
package kr.priterex.app.richcarplanner

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.Toast
import java.net.URISyntaxException
import java.util.Timer
import kr.priterex.app.richcarplanner.analytics.AnalyticsConst
import kr.priterex.app.richcarplanner.analytics.CPAnalytics
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog
import kr.priterex.app.richcarplanner.common.util.LogUtil
import kr.priterex.app.richcarplanner.common.util.Util

class RCPPayActivity : UBBaseActivity(), View.OnClickListener {
    lateinit var ibClose: ImageButton
    lateinit var ibGoMain: ImageButton
    lateinit var wvMain: WebView

    lateinit var rlErrorPage: RelativeLayout

    var url: String? = null
    var id: String? = null

    internal var exitTimer = Timer()

    override fun finish() {
        super.finish()

        // This is the one place the exit animation is set, so every path that closes the screen
        // slides it out the same way.
        overridePendingTransition(R.anim.hold, R.anim.activity_exit_to_bottom)
    }

    /**
     * This listener only closes the dialog, so choosing "no" leaves the payment page open.
     */
    private object DismissListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {

            dialog.dismiss()
        }
    }

    /**
     * Back never leaves directly and always goes through the cancel confirmation.
     */
    override fun onBackPressed() {
        showCancelDialog()
    }

    fun showCancelDialog() {
        val dialog = CommonDialog.Builder(mActivity).setTitle("알림").setMessage("결제를 취소 하시겠습니까?")
            .setPositiveButton("예", object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    // No result is set here, so the caller receives the default RESULT_CANCELED.
                    finish()
                }

            }).setNegativeButton("아니오", DismissListener).build()

        // Because the dialog cannot be cancelled, the user must pick one of its two buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ib_close -> {
                showCancelDialog()
            }
            R.id.ib_go_main -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_rcp_pay)

        ibClose = findViewById(R.id.ib_close)
        wvMain = findViewById(R.id.wb_main)

        rlErrorPage = findViewById(R.id.rl_error_page)
        ibGoMain = findViewById(R.id.ib_go_main)

        ibClose.setOnClickListener(this)
        ibGoMain.setOnClickListener(this)

        // FLAG_SECURE keeps the payment page out of screenshots, screen recordings and the
        // recent-apps thumbnail.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        if (intent != null) {
            url = intent.getStringExtra(Constants.EXTRA_KEY_URL)

            wvMain.loadUrl(url)
        }

        val settings = wvMain.settings
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(true)
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.textZoom = 100
        // In compatibility mode, an https page may still load some http subresources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        // Page scripts reach the bridge as window.cpweb, and the bridge keeps this activity so it
        // can finish it with a result.
        wvMain.addJavascriptInterface(PayJsBridge(this), "cpweb")

        wvMain.webViewClient = object : WebViewClient() {
            lateinit var objUri: Uri

            // Both overloads pass the URL to handleUri. A true return means the WebView skips
            // loading it, and false lets the WebView load it.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)

                return handleUri(uri)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request!!.url

                return handleUri(uri)
            }

            fun handleUri(uri: Uri): Boolean {
                LogUtil.i(">> handleUri Uri = " + uri)
                LogUtil.i("++ Uri : host = " + uri.host + ", scheme = " + uri.scheme)

                this.objUri = uri

                // A URI without a scheme becomes "", matches no prefix and goes to the final
                // branch.
                val scheme = uri.scheme ?: ""

                // The prefix match covers "tel:" links. The link is consumed even when no dialer
                // exists, in which case only a log line is written.
                if (scheme.startsWith("tel")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(uri.toString()))
                    try {
                        mActivity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        LogUtil.e(e.message)
                    }

                    return true
                } else if (scheme.startsWith("mail")) {
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri.toString()))
                    try {
                        mActivity.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        LogUtil.e(e.message)
                    }

                    return true
                } else if (scheme.startsWith("http")) {
                    return false
                } else if (scheme.startsWith("intent")) {
                    LogUtil.d("uri = " + uri)
                    try {
                        val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // The component and selector are cleared, and the browsable category is
                        // required, so the page cannot aim the intent at a specific component.
                        intent.component = null
                        intent.selector = null

                        val manager = mActivity.packageManager
                        // The package is treated as installed only if it has a launcher entry;
                        // otherwise a short toast asks the user to install the app.
                        val info = manager.getLaunchIntentForPackage(intent.getPackage().toString())
                        if (info != null) {
                            mActivity.startActivity(intent)
                        } else {
                            Toast.makeText(this@RCPPayActivity, "앱을 설치하시면 결제가 가능합니다.", Toast.LENGTH_SHORT)
                                .show()
                        }
                    } catch (e: URISyntaxException) {
                        LogUtil.e(e.message)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this@RCPPayActivity, "앱을 설치하시면 결제가 가능합니다.", Toast.LENGTH_SHORT).show()
                    }

                    // An intent link is always consumed here, whether it launched, showed a toast
                    // or failed to parse.
                    return true
                } else if (scheme.startsWith("http://") || scheme.startsWith("https://") || scheme.startsWith("javascript:")) {
                    wvMain.loadUrl(uri.toString())
                    return false
                } else {
                    try {
                        val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        val data = Uri.parse(intent.dataString)
                        startActivity(Intent(Intent.ACTION_VIEW, data))

                        LogUtil.d("RCP <INICIS_TEST>", "intent getDataString : " + intent.dataString)
                        return true
                    } catch (e: URISyntaxException) {
                        // 처리 실패
                    } catch (e: ActivityNotFoundException) {
                        // When no app handles the ispmobile scheme, a dialog offers the install
                        // page; its positive button loads that page in this WebView.
                        if (uri.toString().startsWith("ispmobile://")) {
                            val dialog = CommonDialog.Builder(mActivity).setTitle("알림").setMessage("모바일 ISP 어플리케이션이 설치되어 있지 않습니다.\n설치를\n눌러 진행 해 주십시요.\n취소를 누르면 결제가 취소 됩니다.")
                                .setPositiveButton("예", InstallClickListener(0, this@RCPPayActivity)).setNegativeButton("아니오", DismissClickListener.dismissOnly).build()

                            dialog.setCancelable(false)
                            dialog.show()

                            return true
                        }

                        if (uri.toString().startsWith("intent://")) {
                            try {
                                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)!!

                                val packageName = intent.getPackage()
                                LogUtil.d("RCP <INIPAYMOBILE>", "excepIntent getPackage : " + packageName)

                                val excepIntent = Intent(Intent.ACTION_VIEW)
                                excepIntent.data = Uri.parse("market://search?q=" + packageName)
                                startActivity(excepIntent)
                            } catch (syntaxError: URISyntaxException) {
                                LogUtil.e(syntaxError.message)
                            } catch (excepE: ActivityNotFoundException) {
                                if (uri.toString().startsWith("intent:kakaopay")) {
                                    val dialog = CommonDialog.Builder(mActivity).setTitle("카카오톡 설치하기").setMessage("카카오톡이 설치되어 있지 않습니다. 앱 설치를 위해 구글 Play 스토어로 이동하시겠습니까?").setPositiveButton("연결", InstallClickListener(1, this@RCPPayActivity)).setNegativeButton("취소", DismissClickListener.dismissAlt).build()

                                    dialog.setCancelable(false)
                                    dialog.show()
                                }
                            }

                            return true
                        }
                    }

                    // Returning false here lets the WebView try to load the URI itself.
                    return false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogUtil.i(">> onPageStarted = " + url)
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                LogUtil.i(">> onPageFinished = " + url)
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                LogUtil.d("" + error!!.errorCode + ", " + error.description)

                // Only a DNS failure on the main frame swaps the WebView for the error page and
                // sets the global disconnected flag. Subresource failures and other error codes
                // get the default handling.
                if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP && request!!.isForMainFrame) {
                    GlobalApplication.instance.internetDisconnected = true

                    wvMain.visibility = View.GONE
                    rlErrorPage.visibility = View.VISIBLE
                } else {
                    super.onReceivedError(view, request, error)
                }
            }
        }

        wvMain.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // The page's console output, with its source and line, goes to the debug log.
                LogUtil.d("[WebView JS Console Error] = " + consoleMessage?.message() + " -- From line " + consoleMessage?.lineNumber() + " sourceID : " + consoleMessage?.sourceId())

                return super.onConsoleMessage(consoleMessage)
            }
        }
    }

    /**
     * setIntent is not called, so intent still returns the intent that started the activity and
     * the page is not reloaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.d("call onNewIntent()")
    }

    override fun onResume() {
        super.onResume()

        // The screen is logged on every resume, which includes returning from an external payment
        // app.
        CPAnalytics.logScreen(this, AnalyticsConst.FB_SCREEN.APP_PAY, RCPPayActivity::class.java.simpleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // This saves the WebView's back/forward list and page state into the bundle.
        wvMain.saveState(outState)
    }

    /**
     * The constructor is private, so only the two shared instances with kinds 0 and 1 exist. Both
     * only dismiss the dialog, and the throwing branch cannot be reached through them.
     */
    private class DismissClickListener private constructor(private val kind: Int) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (kind) {
                0 -> {
                    dialog.dismiss()
                }
                1 -> {
                    dialog.dismiss()
                }
                else -> {
                    throw NullPointerException()
                }
            }
        }

        companion object {
            internal val dismissOnly = DismissClickListener(0)
            internal val dismissAlt = DismissClickListener(1)
        }
    }

    /**
     * Kind 0 loads the fixed ISP download page in the WebView. Kind 1 calls Util.showGooglePlay
     * with this app's package name and then opens a market details page for a fixed package id.
     * The shown code only creates kinds 0 and 1, and any other kind throws.
     */
    private class InstallClickListener(private val kind: Int, private val activity: RCPPayActivity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            if (kind == 0) {
                activity.wvMain.loadUrl("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp")
                dialog.dismiss()
            } else if (kind == 1) {
                Util.showGooglePlay(UBBaseActivity.mActivity, activity.packageName)
                dialog.dismiss()

                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=com.kakao.talk")

                activity.startActivity(intent)
            } else {
                throw NullPointerException()
            }
        }
    }

    companion object {

        /**
         * Handler() binds to the looper of the thread that initializes this class. That thread is
         * the main thread where the system creates the activity, so bridge commands posted here
         * run on it.
         */
        var handler = Handler()
    }
}
