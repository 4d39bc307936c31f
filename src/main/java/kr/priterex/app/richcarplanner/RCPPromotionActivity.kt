/*
 * Shows a promotion web page in a WebView under a title bar with a close button, and routes the
 * page's navigation and script messages back to native code. The caller passes the title and URL
 * as intent extras. onCreate configures the WebView, starts the load, and attaches a script bridge
 * named cpweb, a WebViewClient and a WebChromeClient. Links the WebView should not load itself are
 * passed to other apps through UBBaseActivity.mActivity. The page can also close this screen or
 * log analytics through the bridge, and a screen view is logged each time the screen resumes.
 */
package kr.priterex.app.richcarplanner

import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale
import kr.priterex.app.richcarplanner.analytics.AnalyticsConst
import kr.priterex.app.richcarplanner.analytics.CPAnalytics
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog
import kr.priterex.app.richcarplanner.common.util.LogUtil
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil
import kr.priterex.app.richcarplanner.common.util.Util

/**
 * Implements View.OnClickListener itself so the close button can register this activity directly
 * as its listener.
 */
class RCPPromotionActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * All four views are bound in onCreate right after setContentView, so reading them before that
     * throws UninitializedPropertyAccessException.
     */
    lateinit var wvPopup : WebView
    lateinit var llPopup : LinearLayout
    lateinit var tvPopupTitle : TextView
    lateinit var ibPopupClose : ImageButton

    override fun onClick(v: View?) {
        // Only the close button registers this listener, so v is expected non-null here; any other
        // id falls through with no effect.
        when(v!!.id) {
            R.id.ib_popup_close-> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rcp_promotion)

        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and the
        // recent-apps preview.
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)

        // Both extras are required: a missing title or URL makes the !! throw a
        // NullPointerException before any view is set up.
        val title = intent.getStringExtra("title")!!
        val url = intent.getStringExtra(Constants.EXTRA_KEY_URL)!!

        wvPopup = findViewById(R.id.wb_popup)
        llPopup = findViewById(R.id.ll_popup)
        tvPopupTitle = findViewById(R.id.tv_popup_title)
        ibPopupClose = findViewById(R.id.ib_popup_close)

        ibPopupClose.setOnClickListener(this)

        with(wvPopup.settings) {
            // LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached
            // responses.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
            javaScriptEnabled = true
            allowContentAccess = true
            allowFileAccess = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = false
            setSupportZoom(false)
            // A fixed textZoom of 100 keeps page text at its designed size regardless of the
            // system font scale.
            textZoom = 100
        }

        wvPopup.loadUrl(url)

        tvPopupTitle.text = title

        // Page scripts reach this object as window.cpweb; only methods marked @JavascriptInterface
        // are callable from the page.
        wvPopup.addJavascriptInterface(object : Any() {
            private val activity = this@RCPPromotionActivity
            var isLogin = false

            @JavascriptInterface()
            fun getData(): String {
                // Returns the stored token, trimmed, only while isLogin is true; otherwise it
                // returns an empty string.
                var resData = ""
                if (isLogin) {
                    resData =
                        UBBaseActivity.mPref.getValue(PreferenceUtil.PREF_TOKEN, "")!!
                    LogUtil.d("RCP", "Get Data() token = $resData")
                }
                return resData.trim()
            }

            @JavascriptInterface()
            fun sendData(data: String) {
                // Bridge calls arrive on a WebView background thread, so the work is posted to the
                // handler shared by RCPMainActivity before it finishes this activity or logs
                // analytics.
                RCPMainActivity.handler.post(object : Runnable {
                    override fun run() {
                        LogUtil.d("RCP", "Web > Native : input = $data")
                        // Messages are pipe-separated, and the first token is matched
                        // case-insensitively. For example, "AFBI|fb|cp_x" splits into three tokens
                        // and logs cp_x, while "afbi|fb" has only two tokens and is ignored. The
                        // second token must equal "fb" exactly.
                        val tokenStrings = data.split("|")
                        when (tokenStrings[0].lowercase(Locale.ROOT)) {
                            "avcl" -> activity.finish()
                            "afbi" -> if (tokenStrings.size > 2)
                                if (tokenStrings[1] == "fb")
                                    logEvent(tokenStrings[2])
                        }
                    }
                })
            }

            fun logEvent(code: String) {
                // Codes with a cp_ or cp/ prefix are logged as events with an empty bundle. Any
                // other code is logged as a screen name, with RCPMainActivity's simple name as the
                // screen class.
                if (code.startsWith("cp_") || code.startsWith("cp/")) {
                    val bundle = Bundle()
                    CPAnalytics.logEvent(activity.application, code, bundle)
                } else {
                    CPAnalytics.logScreen(
                        activity,
                        code,
                        RCPMainActivity::class.java.simpleName
                    )
                }
            }
        }, "cpweb")

        wvPopup.webViewClient = object : WebViewClient() {
            private val activity = this@RCPPromotionActivity
            lateinit var objUri:Uri

            // This overload serves older platform versions and the request-based one below serves
            // API 24 and up; both hand the URI to handleUri.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)
                return handleUri(uri)
            }


            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request!!.url
                return handleUri(uri)
            }

            // Returning true means the link was handled here and the WebView does not load it.
            // Returning false lets the WebView load it in place.
            fun handleUri(uri: Uri): Boolean {
                LogUtil.i("RCP", "Uri = $uri")
                LogUtil.i("RCP", "Uri : host = ${uri.host}, scheme = ${uri.scheme}")

                objUri = uri

                // Null or empty host and scheme become "", so a scheme-less URI matches no branch
                // below and the WebView loads it itself.
                val host = if (uri.host.isNullOrEmpty()) "" else uri.host!!
                val scheme = if (uri.scheme.isNullOrEmpty()) "" else uri.scheme!!

                val normalizedHost = host.lowercase(Locale.ROOT)
                // The bare domain or any host ending in a dot plus the domain counts as internal.
                // A host that ends in the same letters without the dot before them is treated as
                // external.
                val isExternalHost = when {
                    normalizedHost == "richcarplanner.com" ||
                        normalizedHost.endsWith(".richcarplanner.com") -> false
                    else -> true
                }

                return when {
                    // Matching is by prefix, so tel: opens the dialer and mailto: matches the mail
                    // branch below.
                    scheme.startsWith("tel") -> {
                        // 전화버튼인 경우
                        val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse(uri.toString()))
                        UBBaseActivity.mActivity.startActivity(callIntent)
                        true
                    }
                    scheme.startsWith("mail") -> {
                        // 이메일 버튼인 경우
                        val mailIntent = Intent(Intent.ACTION_SENDTO, Uri.parse(uri.toString()))
                        UBBaseActivity.mActivity.startActivity(mailIntent)
                        true
                    }
                    // The prefix also matches https. Internal hosts stay in the WebView, while
                    // external ones open in another app through ACTION_VIEW.
                    scheme.startsWith("http") -> {
                        when {
                            isExternalHost -> {
                                // 외부 링크인 경우
                                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                                UBBaseActivity.mActivity.startActivity(intent)
                                true
                            }
                            else -> false
                        }
                    }

                    /**
                     * intent 링크를 열고, 앱이 없으면 acrobat 구글플레이 설치 안내
                     */
                    scheme.startsWith("intent") -> {
                        try {
                            val strUri = uri.toString()
                            val arrUri = strUri.split("#".toRegex()).toTypedArray()
                            val strAppUri = arrUri[0].replace("intent:", "http:")

                            LogUtil.d("RCP", strAppUri)
                            UBBaseActivity.mActivity.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(strAppUri)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            // Shown when no app can handle the converted link. The branch returns
                            // true either way, so the WebView never tries to load the intent URI
                            // itself.
                            val notFoundPDF = CommonDialog.Builder(UBBaseActivity.mActivity)
                                .setTitle("Acrobat 설치하기")
                                .setMessage("Acrobat이 설치되어 있지 않습니다. 앱 설치를 위해 구글 Play 스토어로 이동하시겠습니까?")
                                .setPositiveButton(
                                    "연결",
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(
                                            dialog: DialogInterface,
                                            which: Int
                                        ) {
                                            // The positive button first calls Util.showGooglePlay
                                            // with this app's package name, then dismisses the
                                            // dialog and opens the store listing for the reader
                                            // app named in the dialog.
                                            Util.showGooglePlay(
                                                UBBaseActivity.mActivity,
                                                activity.packageName
                                            )
                                            dialog.dismiss()
                                            val intent =
                                                Intent(Intent.ACTION_VIEW)
                                            intent.setData(
                                                Uri.parse(
                                                    "market://details?id=com.adobe.reader"
                                                )
                                            )
                                            activity.startActivity(intent)

                                        }

                                    })
                                .setNegativeButton("취소", DismissClickListener).build()
                            // The dialog cannot be dismissed by back or outside touch, so the user
                            // must pick one of its two buttons.
                            notFoundPDF.setCancelable(false)
                            notFoundPDF.show()
                        }
                        true
                    }
                    else -> {
                        false
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                LogUtil.d("RCP", "${error!!.errorCode}, ${error.description}")
                // Only a failed page shows the dialog, not a failed image or script in it. The dialog
                // is not cancelable, so its only button both dismisses it and closes this screen.
                if (request!!.isForMainFrame) {
                    val networkErrorDialog = CommonDialog.Builder(activity)
                        .setTitle("네트워크 연결 끊김")
                        .setMessage("네트워크에 연결할 수 없습니다.\n네트워크 상태 확인 후\n다시 시도해주세요")
                        .setPositiveButton("페이지 종료",
                            object : DialogInterface.OnClickListener {
                                override fun onClick(dialog: DialogInterface, which: Int) {
                                    dialog.dismiss()
                                    activity.finish()
                                }

                            }).build()
                    networkErrorDialog.setCancelable(false)
                    networkErrorDialog.show()
                }

                super.onReceivedError(view, request, error)
            }
        }

        wvPopup.webChromeClient = object : WebChromeClient() {
            // Returning false leaves script alerts to the WebView's default handling.
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                return false
            }
        }
    }

    /**
     * A single stateless listener reused by the negative button: it only closes the dialog and
     * leaves the page open.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }

    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("Cori", "Main Page Resume")
        // Runs on every resume, including returns from apps opened by handleUri, so each return is
        // logged as another promotion screen view.
        CPAnalytics.logScreen(this, AnalyticsConst.FB_SCREEN.APP_PROMOTION, RCPMainActivity::class.java.simpleName)
    }
}
