/*
 * Hosts the app's single WebView, chooses the first page it loads, and connects that page to
 * native screens for contacts, images, payment, downloads and fullscreen video. onCreate sets up
 * the WebView, registers JsBridge as cpweb, and installs a WebViewClient for link routing, token
 * injection and the error page and a WebChromeClient for the file chooser and video. It then picks
 * the start URL from the first-load flag, the deep link or push target, and the stored permission
 * state. Native screens report back through onActivityResult, which calls page functions such as
 * cbfucMobileAddress and cbfucUploadComplete. Both permission flows share one listener and are
 * told apart by permissionGroup.
 */
package kr.priterex.app.richcarplanner

import android.Manifest
import android.annotation.TargetApi
import android.app.Dialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.ContactsContract
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Method
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.gun0912.tedpermission.TedPermissionBase
import com.lmntrx.android.library.livin.missme.ProgressDialog
import com.theartofdev.edmodo.cropper.CropImage

import app.rcp.update.FileUploadPartFactory
import app.rcp.update.ProgressMessageRunnable
import app.rcp.update.UploadDialogHolder
import app.rcp.update.UploadProgressCallback

import java.util.Timer
import java.util.TimerTask

import kr.priterex.app.richcarplanner.GlobalApplication.Companion.instance
import kr.priterex.app.richcarplanner.analytics.AnalyticsConst
import kr.priterex.app.richcarplanner.analytics.CPAnalytics
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog
import kr.priterex.app.richcarplanner.common.model.FileUploadResultData
import kr.priterex.app.richcarplanner.common.model.ImageGalleryItemData
import kr.priterex.app.richcarplanner.common.util.LogUtil
import kr.priterex.app.richcarplanner.common.util.NetworkUtil
import kr.priterex.app.richcarplanner.common.util.NotificationUtil
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil
import kr.priterex.app.richcarplanner.common.util.Util

class RCPMainActivity : UBBaseActivity(), View.OnClickListener {
    /**
     * Holds the callback from onShowFileChooser until onActivityResult completes it with the
     * chosen URIs, or with null when nothing was chosen.
     */
    var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    val FILECHOOSER_LOLLIPOP_REQ_CODE = 2
    /**
     * Used when the launch target is an absolute http URL. This page is loaded first, and the
     * target is opened from page after the page finishes loading.
     */
    var old_page: String? = null
    /**
     * Comes from the deep link's tp parameter, or from the push launch URL, which takes
     * precedence. A path is appended to the app host, while an absolute URL is opened after the
     * first page finishes.
     */
    var page: String? = null
    var id: String? = null
    var pageURL = ""
    /**
     * Set when a deep link or push target exists, and cleared in onCreate once the target has been
     * used.
     */
    var isFromWeb = false
    /**
     * While true, every finished page schedules a delayed opening of page. The scheduled block
     * resets this flag.
     */
    var isOutLink = false
    /**
     * Stays true for two seconds after a back press that only showed the exit toast. A second
     * press during that window finishes the activity.
     */
    var isFinish = false
    /**
     * Set by the retry button so that the next finished page swaps the error view back to the
     * WebView.
     */
    var isReloadPage = false
    var titleCallback: String? = null

    /**
     * Each scheduled task resets isFinish after two seconds. Tasks run on the timer's own thread.
     */
    internal var exitTimer = Timer()

    /**
     * Both doCheckPermission and hasStoragePermission use this listener. When permissionGroup is
     * storage, a grant only shows a toast asking the user to retry, and a denial does nothing.
     * Otherwise a grant records the permission check, clears the first-load flag and opens the
     * main page, while a denial resets both flags and closes the activity.
     */
    private var permissionListener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {
            LogUtil.i(">> onPermissionGranted")
            if (permissionGroup == "storage") {
                Toast.makeText(this@RCPMainActivity, "파일 열기 권한 설정이 완료 되었습니다. 파일 선택을 다시 진행해주세요", Toast.LENGTH_SHORT).show()
            }else{
                mPref.put(PreferenceUtil.PREF_CHECKED_PERMISSION, true)
                mPref.put(PreferenceUtil.PREF_IS_FIRST_LOAD, false)
                LogUtil.d(">> goMainPageView")
                wvMain.loadUrl("https://app.mobileapp.example/main")
            }
        }

        override fun onPermissionDenied(deniedPermissions: List<String?>) {
            LogUtil.i(">> onPermissionDenied")
            if (permissionGroup != "storage") {
                mPref.put(PreferenceUtil.PREF_CHECKED_PERMISSION, false)
                mPref.put(PreferenceUtil.PREF_IS_FIRST_LOAD, true)
                finish()
            }
        }
    }

    /**
     * Assigned in onCreate. JsBridge also uses it to load URLs and clear history.
     */
    lateinit var wvMain: WebView
    lateinit var rlErrorPage: RelativeLayout
    lateinit var ibGoMain: ImageButton

    /**
     * If any of the five permissions is missing, this asks for all five, and permissionListener
     * finishes the work asynchronously. If all five are already granted, it records that and only
     * sets pageURL, leaving the actual load to the caller. onCreate performs that load right
     * after.
     */
    fun doCheckPermission() {
        // 권한 체크
        if (!TedPermissionBase.isGranted(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setDeniedTitle("권한 거절")
                .setDeniedMessage(
                    """카플래너 이용을 위해 필수 앱 권한 허용이 필요합니다.
[설정]을 누르신 후 [권한] > (저장공간,전화,카메라)을 허용해주세요"""
                )
                .setGotoSettingButtonText("설정")
                .setDeniedCloseButtonText("종료")
                .setPermissions(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .check()
        } else {
            mPref.put(PreferenceUtil.PREF_CHECKED_PERMISSION, true)
            mPref.put(PreferenceUtil.PREF_IS_FIRST_LOAD, false)
            pageURL = "https://app.mobileapp.example/main"
        }
    }

    /**
     * Returns true at once if both storage permissions are held. Otherwise it starts a request and
     * returns false, so the caller drops the action and the user repeats it after granting. In
     * both cases it first records the storage group and the mode, upload or download.
     */
    fun hasStoragePermission(mode: String): Boolean {
        val isCheckGranted = TedPermissionBase.isGranted(
            mActivity,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        permissionGroup = "storage"
        storageUsedMode = mode
        return if (isCheckGranted) {
            //권한 획득한 상태
            true
        } else {
            LogUtil.d("권한 필요")
            TedPermission.with(this)
                .setPermissionListener(permissionListener)
                .setRationaleTitle("권한 필요")
                .setRationaleMessage("카플래너 이용을 위한 필수 권한을 허용해주세요.")
                .setDeniedTitle("권한 거절")
                .setDeniedMessage("권한을 허가하지 않으면\n\n서비스를 이용할 수 없습니다.\n[설정] > [권한] 에서 권한을 허가해주세요.")
                .setGotoSettingButtonText("설정")
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .check()
            false
        }
    }

    fun showErrorMessage(code: String, message: String) {
        LogUtil.d("$code, $message")
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads result.fileSeq from the server JSON, wraps it in FileUploadResultData, and passes it
     * to cbfucUploadComplete. A JSON null fileSeq becomes an empty string. If result or fileSeq is
     * missing, or any other exception occurs, a fixed payload whose fileSeq is the string null is
     * sent instead.
     */
    fun uploadCompleteHandler(json: JsonObject) {
        try {
            val result = json.get("result").asJsonObject
            val fileSeq: String = if (!result.get("fileSeq").isJsonNull) {
                result.get("fileSeq").asString
            } else {
                ""
            }
            val uploadJson = Gson().toJson(FileUploadResultData(fileSeq))
            LogUtil.d("Upload JSON = $uploadJson")
            wvMain.loadUrl("javascript:cbfucUploadComplete('$uploadJson')")
        } catch (e: Exception) {
            wvMain.loadUrl("javascript:cbfucUploadComplete('{\"fileSeq\":\"null\"}')")
        }
    }

    /**
     * On RESULT_OK this dispatches by request code. On any other result, only the contact pick,
     * the file chooser and the crop error code act. super runs last, except on the branches that
     * return early.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LogUtil.d("Call onActivityResult(), $requestCode, $resultCode")
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ADDRESS_BOOK) {
                val contactData = data!!.data
                var cursor: Cursor? = null
                if (contactData != null) {
                    cursor = contentResolver.query(
                        contactData,
                        arrayOf(
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        ),
                        null,
                        null,
                        null
                    )
                }
                // Reads the first row. Column 0 is the display name and column 1 the number, in
                // the order of the projection above.
                cursor!!.moveToFirst()
                val name = cursor.getString(0)
                val number = cursor.getString(1)
                // Dashes are removed, so 12-34-56 becomes 123456.
                val checkMobileNumber = number.replace("-", "")
                cursor.close()
                LogUtil.d("Get Address = $name, $checkMobileNumber")

                // Quote characters in the contact name would otherwise end the JS string literal
                val escapedName = name?.replace("\\", "\\\\")?.replace("'", "\\'")
                wvMain.loadUrl("javascript:cbfucMobileAddress('$escapedName','$checkMobileNumber')")
            } else if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
                // If no chooser is waiting, this returns early and skips super.
                if (null == filePathCallbackLollipop) return
                // parseResult turns the returned intent into a URI array. The field is then
                // cleared so the next chooser can store its own callback.
                filePathCallbackLollipop!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                filePathCallbackLollipop = null

            } else if (requestCode == REQUEST_FOR_IMAGE_FILE) {
                // The picker returns a list, and only the first item's path is sent to the
                // cropper. The cropped result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
                val imagePickerList = data!!.getParcelableArrayListExtra<ImageGalleryItemData>(Constants.EXTRA_KEY_DOC_IMAGE_LIST)
                val filePath = imagePickerList[0].filePath
                CropImage.activity(Util.getUriFromPath(this, filePath!!)).start(this)

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = CropImage.getActivityResult(data)
                val resultUri = result.uri
                // Uploads the cropped file's path together with the uid, value and encrypt values
                // that JsBridge stored for the mcpu command.
                val file: String = resultUri.getPath()!!

                /**
                 * Action 정의
                 */
                var api_url: String = "https://app.mobileapp.example/common/tmp/upload"

                var upload_uid = RCPGlobal.upload_uid
                var upload_value = RCPGlobal.upload_value
                var upload_encrypt = RCPGlobal.upload_encrypt

                // Progress Dialog
                var mProgressDialog: ProgressDialog = ProgressDialog(this)
                // A separate thread runs ProgressMessageRunnable with the same dialog that the
                // upload callbacks below receive.
                Thread(ProgressMessageRunnable(this, mProgressDialog)).start()

                // Sends a multipart POST. The path and the three stored values go as form fields,
                // and FileUploadPartFactory supplies the file part. Progress and the response are
                // handled by objects that hold this activity and the dialog.
                Fuel.upload(api_url, Method.POST
                    , listOf(
                        "file" to file
                        , "uid" to upload_uid
                        , "div" to upload_value
                        , "encFlag" to upload_encrypt))
                    .add(FileUploadPartFactory(file))
                    .progress(UploadProgressCallback(this, mProgressDialog))
                    .response(UploadDialogHolder(this, mProgressDialog))

            } else if (requestCode == REQUEST_CAMERA) {

                // Skipped when the camera screen flagged a cancel. Otherwise the file it saved
                // under RCPGlobal.fileName goes to the cropper.
                if (!RCPGlobal.isCameraCancel) {
                    val fileName = RCPGlobal.fileName
                    CropImage.activity(Util.getUriFromPath(this, fileName)).start(this)
                }
            } else if (requestCode == REQUEST_PAY) {
                // Web View Redirect 요청
                var redirectUrl = data!!.getStringExtra("callback_url")
                // Loads the callback_url returned by the payment screen that JsBridge opened.
                wvMain.loadUrl(redirectUrl)

            }
        } else {
            if (requestCode == REQUEST_ADDRESS_BOOK) {
                // A cancelled contact pick returns early and skips super.
                return
            } else if (requestCode == FILECHOOSER_LOLLIPOP_REQ_CODE) {
                // Completing the callback with null lets the WebView open a file chooser again
                // later.
                filePathCallbackLollipop!!.onReceiveValue(null)
            }else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "알 수 없는 오류로 이미지 크롭을 할 수 없습니다.", Toast.LENGTH_SHORT).show()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * When there is history: on main or login pages, back does not navigate. It arms a two-second
     * exit window, and a second press inside that window finishes the activity. On other pages it
     * goes back. When there is no history: a stored redirect path is loaded if one exists, and
     * otherwise the same exit window applies. Example: a press at 0 s shows the toast, a press at
     * 1.5 s finishes, but a press at 2.5 s only shows the toast again.
     */
    override fun onBackPressed() {
        val currUrl = wvMain.url
        LogUtil.d("Current URL = $currUrl")
        if (wvMain.canGoBack()) {
            if (currUrl.contains("mobileapp.example/main") || currUrl.contains("mobileapp.example/login")) {
                if (!isFinish) {
                    exitTimer.schedule(object : TimerTask() {
                        override fun run() {
                            isFinish = false
                        }
                    }, 2000)
                    isFinish = true

                    val toast = Toast.makeText(this, getString(R.string.exit_app_message), Toast.LENGTH_SHORT)
                    // The toast's first child view is cast to TextView so its text can be set to
                    // 15sp before the toast is shown.
                    val toastTextView = (toast.view as ViewGroup).getChildAt(0) as TextView
                    toastTextView.textSize = 15f
                    toast.show()
                } else {
                    finish()
                }
            } else {
                wvMain.goBack()
            }

        } else {
            // Holds the path stored by the hdmp bridge command. For example, /mypage is loaded as
            // that path on the app host.
            var redirectUrl: String = RCPGlobal.redirectURL

            if (redirectUrl != "") {
                val redirect = "https://app.mobileapp.example$redirectUrl"
                LogUtil.d("URL = $redirect")

                wvMain.loadUrl(redirect)
            } else {
                if (!isFinish) {
                    exitTimer.schedule(object : TimerTask() {
                        override fun run() {
                            isFinish = false
                        }
                    }, 2000)
                    isFinish = true

                    val toast = Toast.makeText(this, getString(R.string.exit_app_message), Toast.LENGTH_SHORT)
                    val toastTextView = (toast.view as ViewGroup).getChildAt(0) as TextView
                    toastTextView.textSize = 15f
                    toast.show()
                } else {
                    finish()
                }
            }
        }
    }

    /**
     * The retry button on the error view. It sets isReloadPage so onPageFinished restores the
     * WebView. When offline, it only shows a toast and stays on the error view.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.ib_go_main) {
            if (NetworkUtil.isConnectedInternet(this)) {
                isReloadPage = true
                LogUtil.d(">> goMainPageView")
                wvMain.loadUrl("https://app.mobileapp.example/main")
            } else {
                Toast.makeText(this, getString(R.string.toast_msg_network_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rcp_main)

        wvMain = findViewById(R.id.wb_main)
        rlErrorPage = findViewById(R.id.rl_error_page)
        ibGoMain = findViewById(R.id.ib_go_main)
        ibGoMain.setOnClickListener(this)
        // FLAG_SECURE blocks screenshots and hides the content in the recent-apps preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Get deep link intent & preloaded page
        val action = intent.action
        val uri: Uri? = intent.data
        // Only a VIEW intent with data counts as an app link. Its tp parameter becomes page and
        // its id parameter becomes id.
        if (Intent.ACTION_VIEW == action && intent != null) {
            if (uri != null) {
                // for App Link
                page = uri.getQueryParameter("tp")
                id = uri.getQueryParameter("id")
                LogUtil.d(">> PAGE = $page")
                isFromWeb = true
            }
        }
        // When notifications are enabled and a push launch URL is set, that URL overrides any
        // deep-link page.
        if(NotificationUtil.isNotificationEnabled(this)){
            LogUtil.d("++ Push Enabled")

            if(instance.appLaunchUrl != ""){
                LogUtil.d("++ Push target page = ${instance.appLaunchUrl}")
                page = instance.appLaunchUrl
                isFromWeb = true
            }
        } else {
            LogUtil.d("++ Push disabled")
        }

        val settings = wvMain.settings
        // JavaScript must be enabled for the cpweb bridge and the javascript: callbacks. A
        // textZoom of 100 keeps page text at its own size regardless of the system font setting.
        settings.javaScriptEnabled = true
        settings.setAllowContentAccess(true)
        settings.allowFileAccess = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.setSupportMultipleWindows(true)
        settings.builtInZoomControls = false
        settings.setSupportZoom(false)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.textZoom = 100

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE // http images in https pages, no http scripts

        // Page scripts reach the bridge as cpweb. Only its @JavascriptInterface methods are
        // callable.
        wvMain.addJavascriptInterface(JsBridge(this@RCPMainActivity), "cpweb") // message definition

        wvMain.webViewClient = object : WebViewClient() {
            lateinit var objUri: Uri

            // Returns true when the URL has been handled outside the WebView and false to let the
            // WebView load it. tel and mail schemes open the dialer or a mail composer. http and
            // https stay in the WebView only for the app's domain and its subdomains. intent URIs
            // are started as other activities. Any other scheme returns false.
            private fun handleUri(uri: Uri): Boolean {
                LogUtil.i(">> handleUri Uri = $uri")
                LogUtil.i("++ Uri : host = ${uri.host}, scheme = ${uri.scheme}")
                objUri = uri
                val urlHost = if (uri.host == null || uri.host!!.isEmpty()) {
                    ""
                } else {
                    uri.host!!
                }
                val urlScheme = if (uri.scheme == null || uri.scheme!!.isEmpty()) {
                    ""
                } else {
                    uri.scheme!!
                }

                if (urlScheme.startsWith("tel")) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(uri.toString()))
                    mActivity!!.startActivity(intent)
                    return true
                } else if(urlScheme.startsWith("mail")){
                    val intent =  Intent(Intent.ACTION_SENDTO, Uri.parse(uri.toString()))
                    mActivity!!.startActivity(intent)
                    return true
                } else if (urlScheme.startsWith("http")) {
                    // The leading dot means only real subdomains count. A host that merely ends in
                    // the same letters, without a dot before them, opens in the external browser.
                    if(!(urlHost == "mobileapp.example" || urlHost.endsWith(".mobileapp.example"))){
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()))
                        mActivity!!.startActivity(intent)
                        return true
                    } else {
                        return false
                    }
                } else if (urlScheme.startsWith("intent")) {
                    LogUtil.d("uri = $uri")

                    try {
                        // URI_INTENT_SCHEME turns the intent: text into an Intent. Clearing the
                        // component and selector and adding BROWSABLE leaves resolution to the
                        // system, which can then pick only activities declared browsable.
                        val kakaointent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        kakaointent.addCategory(Intent.CATEGORY_BROWSABLE)
                        kakaointent.component = null
                        kakaointent.selector = null
                        mActivity!!.packageManager.getLaunchIntentForPackage(kakaointent.getPackage().toString())
                        mActivity!!.startActivity(kakaointent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val checkUrl = uri.toString()
                        // Only this prefix gets the install prompt. Any other failed intent is
                        // just logged and still counted as handled.
                        if (checkUrl.startsWith("intent:kakaolink:")) {
                            val alertDialog: Dialog = CommonDialog.Builder(mActivity!!)
                                .setTitle("카카오톡 설치하기")
                                .setMessage("카카오톡이 설치되어 있지 않습니다. 앱 설치를 위해 구글 Play 스토어로 이동하시겠습니까?")
                                .setPositiveButton("연결", object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        Util.showGooglePlay(UBBaseActivity.mActivity!!, packageName)
                                        dialog.dismiss()
                                        val appStoreIntent = Intent(Intent.ACTION_VIEW)
                                        appStoreIntent.data = Uri.parse("market://details?id=com.kakao.talk")
                                        this@RCPMainActivity.startActivity(appStoreIntent)
                                    }
                                }).setNegativeButton("취소", DismissClickListener).build()
                            alertDialog.setCancelable(false)
                            alertDialog.show()
                        }
                    }
                    // intent URIs are always reported as handled, even when starting them failed,
                    // so the WebView never tries to load them itself.
                    return true
                }
                return false
            }

            // The string overload serves older WebView versions, and the request overload serves
            // newer ones. Both delegate to handleUri.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val uri = Uri.parse(url)

                return handleUri(uri)
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val uri = request!!.url
                return handleUri(uri)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                LogUtil.i(">> onPageStarted = $url")
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                LogUtil.i(">> onPageFinished = $url")

                // This is a substring test, so any URL containing main gets the token call. The
                // flag is Y only on the very first such page, and N afterwards. The push token
                // defaults to an empty string.
                if(url!!.contains("main")){
                    var firstYN : String = ""
                    if (mPref.getValue(PreferenceUtil.PREF_IS_FIRST_LOGIN, true)) {
                        mPref.put(PreferenceUtil.PREF_IS_FIRST_LOGIN, false)
                        firstYN = "Y"
                    }else{
                        firstYN = "N"
                    }

                    var deviceToken = mPref.getValue(PreferenceUtil.PREF_REG_ID, "")
                    LogUtil.d("[Main] Get Push token:$deviceToken")

                    wvMain.loadUrl("javascript:cbfucSetToken('$deviceToken','$firstYN')")
                }

                //reload event check
                if (isReloadPage) {
                    wvMain.visibility = View.VISIBLE
                    rlErrorPage.visibility = View.GONE
                    GlobalApplication.instance!!.internetDisconnected = false
                    isReloadPage = false
                }

                // After one second, page goes through handleUri. If handleUri does not handle it,
                // the WebView loads it. The push launch URL is then cleared so it is not reused.
                if (isOutLink) {
                    Handler().postDelayed(object : Runnable {
                        override fun run() {
                            // Outside hosts open in the external browser, app hosts stay in the WebView
                            if (!handleUri(Uri.parse(page!!))) {
                                wvMain.loadUrl(page!!)
                            }
                            isOutLink = false
                            instance.appLaunchUrl = ""
                        }
                    }, 1000)
                }
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                LogUtil.d("${error!!.errorCode}, ${error.description}")
                // Only a DNS failure on the main frame switches to the error view and marks the
                // app disconnected. Subresource errors and other error codes go to the default
                // handling.
                if (error.errorCode == ERROR_HOST_LOOKUP && request!!.isForMainFrame) {
                    GlobalApplication.instance!!.internetDisconnected = true
                    wvMain.visibility = View.GONE
                    rlErrorPage.visibility = View.VISIBLE
                } else {
                    super.onReceivedError(view, request, error)
                }
            }
        }

        wvMain.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtil.d("[WebView JS Console Error] = ${consoleMessage?.message()} -- From line ${consoleMessage?.lineNumber()} sourceID : ${consoleMessage?.sourceId()}")
                return super.onConsoleMessage(consoleMessage)
            }

            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                // Returning false lets the WebView show its default alert dialog.
                return false
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                LogUtil.d("Call onShowFileChooser()")
                // Returning true keeps the callback, which onActivityResult must later complete.
                // Without permission, this returns false and no chooser opens; the permission
                // listener then asks the user to retry.
                if (hasStoragePermission("upload")) {
                    LogUtil.d("has permission")
                    filePathCallbackLollipop = filePathCallback
                    val i = Intent(Intent.ACTION_GET_CONTENT)
                    i.addCategory(Intent.CATEGORY_OPENABLE)
                    i.type = "image/*"
                    startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_LOLLIPOP_REQ_CODE)
                    return true
                } else {
                    LogUtil.d("has no permission")
                    return false
                }
            }

            // video play
            private var customView: View? = null
            private lateinit var mFullscreenContainer: FrameLayout
            private var originalOrientation = 0
            private var fullscreenLayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            private lateinit var mCallBack: CustomViewCallback

            // A black container that consumes every touch, so nothing reaches the views underneath
            // while the video is fullscreen.
            inner class FullscreenHolder : FrameLayout {
                constructor(ctx: Context) : super(ctx) {
                    applyBackground(ctx)
                }

                constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
                    applyBackground(ctx)
                }

                constructor(ctx: Context, attrs: AttributeSet?, defStyle: Int) : super(ctx, attrs, defStyle) {
                    applyBackground(ctx)
                }

                private fun applyBackground(ctx: Context){
                    setBackgroundColor(ContextCompat.getColor(ctx, R.color.colorBlack))
                }

                override fun onTouchEvent(evt: MotionEvent?): Boolean {
                    return true
                }
            }

            // Sets the FLAG_FULLSCREEN bit with or, and clears it with and plus the bit's inverse.
            // The other window flags, such as FLAG_SECURE, keep their values.
            private fun setFullscreen(enabled: Boolean) {
                val win = window
                val winParams = win.attributes
                val bits = WindowManager.LayoutParams.FLAG_FULLSCREEN
                if (enabled) {
                    winParams.flags = winParams.flags or bits
                } else {
                    winParams.flags = winParams.flags and bits.inv()
                    customView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                }
                win.attributes = winParams
            }

            // If a video is already fullscreen, a second request is refused at once through its
            // callback. Otherwise the current orientation is saved, and the video is wrapped in
            // the black holder on the decor view, covering the whole window.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                if (customView != null) {
                    callback!!.onCustomViewHidden()
                    return
                }
                originalOrientation = requestedOrientation
                val decor = window.decorView as FrameLayout
                mFullscreenContainer = FullscreenHolder(this@RCPMainActivity)
                mFullscreenContainer.addView(view, fullscreenLayoutParams)
                decor.addView(mFullscreenContainer, fullscreenLayoutParams)
                customView = view!!
                setFullscreen(true)
                mCallBack = callback!!
                super.onShowCustomView(view, callback)
            }

            // Undoes onShowCustomView in reverse order. It tells the WebView the view is hidden
            // and restores the saved orientation.
            override fun onHideCustomView() {
                if (customView == null) return
                setFullscreen(false)
                val decor = window.decorView as FrameLayout
                decor.removeView(mFullscreenContainer)
                customView = null
                mCallBack.onCustomViewHidden()
                requestedOrientation = originalOrientation
                super.onHideCustomView()
            }
        }

        // Handle File Download
        wvMain.setDownloadListener{s, _, contentDisposition, mimeType, _ ->
            if (hasStoragePermission("download")) {
                val source = Uri.parse(s)
                val request = DownloadManager.Request(source)
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED); //Notify client once download is completed!
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(s, contentDisposition, mimeType))
                val dm = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
                dm.enqueue(request)
                Toast.makeText(applicationContext, "Downloading File", Toast.LENGTH_LONG).show() //To notify the Client that the file is being downloaded
            }
        }

        // In media-upload mode, a separate page is loaded, skipping state restore and start-page
        // selection.
        if (RCPGlobal.isMediaFileUpload) {
            wvMain.loadUrl("https://apidev.media.example/web/upload")
        }else{
            if (savedInstanceState != null) {    // System Kill에 의한 재시작, Reload
                // Restores the WebView history saved in onSaveInstanceState, so the activity
                // resumes on the page it showed before.
                wvMain.restoreState(savedInstanceState)
            } else {
                // Page Loading
                val strUrl : String = mPref.getValue("url", "")!!
                LogUtil.d("Gpet", "URL is $strUrl")
                // On a first load the tutorial page is always shown, even when a deep link or push
                // target exists.
                if (mPref.getValue(PreferenceUtil.PREF_IS_FIRST_LOAD, true)) {
                    // Tutorial Page Loading
                    pageURL = "https://app.mobileapp.example/tutorial"
                } else {
                    if (isFromWeb) {
                        isFromWeb = false
                        if (page != null) {
                            // For an absolute URL, old_page is loaded now, and the early return
                            // skips the load at the end of onCreate. onPageFinished then opens
                            // page.
                            if (page!!.startsWith("http")) {
                                // Going to outside link.
                                isOutLink = true
                                // pageURL has not been assigned yet on this path, so old_page ends
                                // up as the main page.
                                old_page = if (pageURL != "") {
                                    pageURL
                                } else {
                                    "https://app.mobileapp.example/main"
                                }
                                wvMain.loadUrl(old_page)
                                return
                            }
                        }
                        // Custom Loading
                        pageURL = "https://app.mobileapp.example$page"
                        if (Uri.parse(pageURL).host != "app.mobileapp.example") {
                            pageURL = "https://app.mobileapp.example/main"
                        }
                    }else {
                        // If permission was checked before, the main page is used. Otherwise
                        // doCheckPermission sets pageURL only when everything is already granted.
                        // When a request is needed, pageURL is left as it is here, and the
                        // listener loads the main page after the grant.
                        if (mPref.getValue(PreferenceUtil.PREF_CHECKED_PERMISSION, false)) {
                            // Checked App Permission Already
                            pageURL = "https://app.mobileapp.example/main"
                        } else {
                            // Checking App Permission
                            doCheckPermission()
                        }
                    }
                }
                LogUtil.d("page load")
                wvMain.loadUrl(pageURL)
            }
        }
    }

    // Checking New Intent from Web
    override fun onNewIntent(intent: Intent?) {
        // Only logs. Deep-link parameters are read in onCreate alone.
        super.onNewIntent(intent)
        LogUtil.d("call onNewIntent()")
    }

    companion object {
        /**
         * Created when the companion is first initialized and bound to that thread's Looper.
         * JsBridge.sendData posts its work here.
         */
        var handler = Handler()
    }

    protected override fun onResume() {
        super.onResume()
        LogUtil.d("Main Page Resume")
        // Logs the main screen view on every resume, including returns from the camera, picker and
        // payment screens.
        CPAnalytics.logScreen(this, AnalyticsConst.FB_SCREEN.APP_MAIN, RCPMainActivity::class.java.simpleName)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the WebView history, which onCreate restores after the activity is recreated.
        wvMain.saveState(outState)
    }
}
