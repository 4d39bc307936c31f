/*
 * Exposes native actions to the page in the main activity's WebView and answers the page by
 * running its functions through loadUrl with a javascript: URL. Only getData and sendData carry
 * @JavascriptInterface, so script can call only those two. sendData parses a pipe-separated
 * command and posts the work to RCPMainActivity.handler, where the other methods run. Screens
 * started here report back later through the activity's onActivityResult, which uses the request
 * codes chosen here and, for the camera upload, the RCPGlobal values this class stores.
 */
package kr.priterex.app.richcarplanner

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.webkit.JavascriptInterface
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import kr.priterex.app.richcarplanner.GlobalApplication.Companion.instance
import kr.priterex.app.richcarplanner.analytics.CPAnalytics
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity
import kr.priterex.app.richcarplanner.common.camera.GRCameraActivity
import kr.priterex.app.richcarplanner.common.picker.GRGalleryActivity
import kr.priterex.app.richcarplanner.common.util.CommonUtil
import kr.priterex.app.richcarplanner.common.util.LogUtil
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil

/**
 * WebView JavaScript Interface
 * WebView URL Names = cpweb
 */
class JsBridge(private val activity: RCPMainActivity) {

    /**
     * While false, getData returns an empty string instead of the stored token.
     */
    var isLogin = false

    fun checkAppVersion() {
        // The version is placed inside single quotes as the argument of the page's cbfucAppVersion
        // function, so the page receives it as a string.
        activity.wvMain.loadUrl("javascript:cbfucAppVersion('${instance.appVersion}')")
    }

    @JavascriptInterface
    fun getData(): String {
        if (isLogin) {
            // The stored token defaults to an empty string, and surrounding whitespace is trimmed
            // before it is returned to script.
            var token = UBBaseActivity.mPref.getValue(PreferenceUtil.PREF_TOKEN, "")!!
            LogUtil.d("Get Data() token loaded")

            return token.trim()
        }
        return ""
    }

    /**
     * The list index picks the screen: 0 opens the camera screen under REQUEST_CAMERA, 1 opens the
     * gallery picker under REQUEST_FOR_IMAGE_FILE. Both results reach the activity's
     * onActivityResult, which crops the image and then uploads it. A failure to start either
     * screen is only printed.
     */
    fun getImageFromCamera() {
        val builder = AlertDialog.Builder(activity)

        builder.setItems(arrayOf("카메라 촬영", "사진 보관함")) { dialog, which ->
            when (which) {
                0 -> try {
                        var intent = Intent(activity.applicationContext, GRCameraActivity::class.java)
                        activity.startActivityForResult(intent, UBBaseActivity.REQUEST_CAMERA)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                1 -> try {
                    var intent = Intent(activity.applicationContext, GRGalleryActivity::class.java)
                    activity.startActivityForResult(intent, UBBaseActivity.REQUEST_FOR_IMAGE_FILE)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        val alertDialog = builder.create()
        alertDialog.show()
    }

    fun getImageFromGallery() {
        Toast.makeText(activity, "getImageFromGallery()", Toast.LENGTH_SHORT).show()
        return
    }
    /**
     * Only codes that start with cp_ or cp/ are logged as events, and the match is case-sensitive.
     * They get an empty bundle. Any other code is logged as a screen view attributed to
     * RCPMainActivity. Example: cp_login is logged as an event, while home is logged as a screen.
     */
    fun logEvent(code : String){
        if(code.startsWith("cp_",false) || code.startsWith("cp/",false)){
            var fbBundle = Bundle()
            CPAnalytics.logEvent(activity.getApplication(), code, fbBundle)
        }else{
            CPAnalytics.logScreen(activity, code, RCPMainActivity::class.java.simpleName)
        }
    }

    @JavascriptInterface
    fun sendData(data: String) {
        // JavaScript interface calls arrive on a WebView background thread, so the parsing and the
        // WebView calls run in a block posted to the shared handler.
        RCPMainActivity.handler.post {
            LogUtil.d("Web > Native : input = $data")
            LogUtil.d("> callNative - data : $data")
            // Message Sharing
            var param = data.split("|")
            // Kotlin's split takes the pipe literally. For example, olgc|Title|/path gives type
            // olgc, then the title and the url. Input with no pipe gives a one-element list.
            var type: String = param.get(0)

            // Types are lowercased before comparison, so AIVC and aivc match the same way. With a
            // second field, aivc shares that text by SMS; without one, it reports the app version.
            if (type.toLowerCase() == "aivc") {
                if (param.size > 1) {
                    shareToSMS(param.get(1))
                } else {
                    checkAppVersion()
                }
            } else if (type.toLowerCase() == "mcpu") {
                // These three values are read back when the cropped image is uploaded in
                // onActivityResult. The command needs fields at indexes 1 to 3.
                RCPGlobal.upload_uid = param.get(1)
                RCPGlobal.upload_value = param.get(2)
                RCPGlobal.upload_encrypt = param.get(3)
                getImageFromCamera()
            } else if (type.toLowerCase() == "mgpu") {
                getImageFromGallery()
            } else if (type.toLowerCase() == "cclk") {
                if (param.size > 1) {
                    sendToKakao(param.get(1))
                }
            } else if (type.toLowerCase() == "olgc") {
                // Needs a title at index 1 and a url at index 2.
                showPopUp(param.get(1), param.get(2))
            } else if (type.toLowerCase() == "aacr") {
                // If permissions are already in place, the main page is loaded. Otherwise the
                // permission request starts, and its listener loads the page once the permissions
                // are granted.
                if (activity.checkPermissionFirst()) {
                    LogUtil.d(">> goMainPageView")
                    activity.wvMain.loadUrl("https://app.mobileapp.example/main")
                } else {
                    activity.doCheckPermission()
                }
            }else if (type.toLowerCase() == "masc") {
                showAddressBook()
            }else if (type.toLowerCase() == "hdmp") {
                LogUtil.d("do clear history")
                // After the history is cleared, the back key finds nothing to go back to. The
                // optional path stored below is what onBackPressed then loads on the app host.
                activity.wvMain.clearHistory()
                if (param.size > 1) {
                    LogUtil.d("Redirect Url = ${param.get(1)}")
                    RCPGlobal.redirectURL = param.get(1)
                }
            }else if (type.toLowerCase() == "afbi") {
                // Needs a platform code and an event code. Only the fb platform is forwarded to
                // logEvent, and every other platform is ignored.
                if(param.size > 2) {
                    val platformCode: String = param[1]
                    var eventCode: String = param[2]

                    if(platformCode == "fb"){
                        logEvent(eventCode)
                    }
                }
            }else if (type == "openPay") {
                if (param.size > 1) {
                    var url = param.get(1)
                    val payIntent = Intent(activity.getApplicationContext(), RCPPayActivity::class.java)
                    payIntent.putExtra(Constants.EXTRA_KEY_URL, url)

                    // The payment screen returns a callback_url, which onActivityResult loads into
                    // the WebView.
                    activity.startActivityForResult(payIntent, UBBaseActivity.REQUEST_PAY)
                    activity.overridePendingTransition(R.anim.activity_enter_from_bottom, R.anim.hold)
                }
            }
        }
    }

    fun sendToKakao(text: String) {

        // Passes an empty string as the second argument and the page's text as the third.
        CommonUtil.shareToSNS(activity, "", text)
    }

    fun shareToSMS(text: String) {
        try {
            // The ACTION_VIEW intent with the sms_body extra and the MMS/SMS type opens a message
            // composer with the text filled in. If no app accepts it, the exception is only
            // printed.
            val sendIntent = Intent(Intent.ACTION_VIEW)
            sendIntent.putExtra("sms_body", text)
            sendIntent.type = "vnd.android-dir/mms-sms"
            activity.startActivity(sendIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showAddressBook() {
        try {
            val contactPickerIntent = Intent(Intent.ACTION_PICK)
            // Picking from the phone-number content URI returns a phone row, and onActivityResult
            // reads the display name and number from it.
            contactPickerIntent.data = ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            activity.startActivityForResult(contactPickerIntent, UBBaseActivity.REQUEST_ADDRESS_BOOK)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showPopUp(title: String, url: String) {
        try {
            // Opens the promotion screen with the title and url as extras and does not wait for a
            // result.
            val promotionIntent = Intent(activity.applicationContext, RCPPromotionActivity::class.java)
            promotionIntent.putExtra("title", title)
            promotionIntent.putExtra(Constants.EXTRA_KEY_URL, url)
            activity.startActivity(promotionIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
