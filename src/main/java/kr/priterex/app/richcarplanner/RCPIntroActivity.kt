/*
 * Runs the startup splash: two seconds after onCreate it checks connectivity, fetches the server's
 * latest version and compares it with the installed one. Control moves through callbacks rather
 * than return values: checkNetworkState leads to updateCheck, or to checkPushAgreement when the
 * request fails. updateCheck either continues or shows an update dialog whose DialogClickHandler
 * finishes the activity or continues. checkPushAgreement then fetches the Firebase instance token
 * or skips it, and each path that continues ends in goMainPage. The shared mPref is assigned in
 * onCreate and must exist before that chain reaches checkPushAgreement.
 */
package kr.priterex.app.richcarplanner

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.widget.Toast

import com.github.kittinunf.fuel.httpGet
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import kr.priterex.app.richcarplanner.analytics.AnalyticsConst
import kr.priterex.app.richcarplanner.analytics.CPAnalytics
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog
import kr.priterex.app.richcarplanner.common.util.CommonUtil
import kr.priterex.app.richcarplanner.common.util.LogUtil
import kr.priterex.app.richcarplanner.common.util.NetworkUtil
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil
import kr.priterex.app.richcarplanner.common.util.Util

class RCPIntroActivity : UBBaseActivity() {
    companion object {
        /**
         * Delay in milliseconds, converted to Long for Handler.postDelayed in onCreate.
         */
        val SPLASH_DISPLAY_LENGTH = 2000 // 로딩 스플래시 후 전환을 위한 시간 (2 초)
        /**
         * Lives in the companion, so it is shared by every instance and assigned in onCreate;
         * reading it before then throws UninitializedPropertyAccessException.
         */
        lateinit var mPref: PreferenceUtil
    }

    /**
     * 네트워크 연결 확인 후 버전 체크
     */
    private fun checkNetworkState() {
        val context = this@RCPIntroActivity
        if (NetworkUtil.isConnectedInternet(context)) {
            val url = Constants.API_URL + "api/p/app/vers/ostype/1"
            // Either outcome of the request goes through fold: the version string on success; on
            // failure the status and message are shown and startup goes on without the check.
            url.httpGet().responseString { _, response, result ->
                result.fold(
                    { serverVersion -> updateCheck(serverVersion) },
                    { error ->
                        showErrorMessage(response.statusCode.toString(), error.message ?: "")
                        checkPushAgreement()
                    }
                )
            }
        } else {
            // Without a connection the startup chain stops here: the dialog's only button finishes
            // the activity.
            val dialog = AlertDialog.Builder(context)
            dialog.setTitle(context.getString(R.string.dialog_title_network_error))
            dialog.setMessage(context.getString(R.string.dialog_msg_network_error))
            dialog.setPositiveButton(context.getString(android.R.string.ok)) { _, _ -> context.finish() }
            // Non-cancelable, so Back cannot dismiss the dialog and leave the splash stuck with
            // nothing pending.
            dialog.setCancelable(false)
            dialog.create().show()
        }
    }

    /**
     * get 으로 Push를 받을 경우
     */
    private fun checkPushUrl() {
        val bundle = intent.extras
        // If there are no extras, appLaunchUrl keeps its previous value.
        if (bundle != null) {
            // Bundle.getString with a default returns "" when the key is missing, so a launch
            // without a push target stores an empty URL.
            val targetUrl = bundle.getString(Constants.EXTRA_KEY_PUSH_TARGET_URL, "")
            LogUtil.d("RCP", "target URL = $targetUrl")

            GlobalApplication.instance.appLaunchUrl = targetUrl
        }
    }

    /**
     * Only status "400" is rewritten. A message naming userId or mobileNum together with the
     * literal text "Duplicaton" becomes a Korean duplicate-account notice, and any other 400
     * message becomes an empty string. Every other status code shows the raw message.
     */
    fun showErrorMessage(errorCode: String, errorMessage: String) {
        LogUtil.d("RCP", "$errorCode, $errorMessage")
        var message = errorMessage
        if (errorCode == "400") {
            if (message.contains("userId") && message.contains("Duplicaton")) {
                message = "이미 가입된 이메일 주소입니다."
                LogUtil.d("RCP", "이미 가입된 이메일 주소입니다.")
            } else if (message.contains("mobileNum") && message.contains("Duplicaton")) {
                message = "이미 가입된 전화번호 입니다."
                LogUtil.d("RCP", "이미 가입된 전화번호 입니다.")
            } else {
                message = ""
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * 서버 버전과 앱 버전(major.minor.patch)을 비교해 업데이트 팝업을 띄운다.
     */
    fun updateCheck(serverVersion: String) {
        LogUtil.d("RCP", "server version = $serverVersion")
        val appVersion = GlobalApplication.instance.appVersion

        // Splits on literal dots, and dropLastWhile removes trailing empty pieces, so "1.2.3."
        // becomes [1, 2, 3].
        val serverVersions = serverVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val appVersions = appVersion.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Both versions must have at least three dot-separated integers. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException;
        // neither is caught here.
        val serverMajor = serverVersions[0].toInt()
        val serverMinor = serverVersions[1].toInt()
        val serverPatch = serverVersions[2].toInt()
        val appMajor = appVersions[0].toInt()
        val appMinor = appVersions[1].toInt()
        val appPatch = appVersions[2].toInt()

        // True when the server version is not newer, comparing major, then minor, then patch.
        // Server 1.2.3 against app 1.2.3 or 1.3.0 continues startup; server 1.3.0 against app
        // 1.2.9 falls through to the update branches.
        if (serverMajor <= appMajor && (serverMajor != appMajor || serverMinor <= appMinor)
            && (serverMajor != appMajor || serverMinor != appMinor || serverPatch <= appPatch)) {
            checkPushAgreement()
        } else if (serverMajor > appMajor) {
            showUpdateDialog("Y", appVersion, serverVersion)
        } else if (serverMajor == appMajor && serverMinor > appMinor) {
            showUpdateDialog("Y", appVersion, serverVersion)
        } else if (serverMajor == appMajor && serverMinor == appMinor && serverPatch - appPatch > 3) {
            showUpdateDialog("Y", appVersion, serverVersion)
        } else if (serverPatch % 2 == 0) {
            // The thread only posts back through runOnUiThread, so the dialog itself is built on
            // the main thread.
            Thread {
                runOnUiThread { showUpdateDialog("N", appVersion, serverVersion) }
            }.start()
        } else {
            Thread {
                runOnUiThread { showUpdateDialog("Y", appVersion, serverVersion) }
            }.start()
        }
    }

    /**
     * The token is skipped only when the user has already been asked (PREF_PUSH_CHECK) and
     * declined (PREF_PUSH_AGREE_BENEFIT_VALUE false). Not yet asked, or asked and agreed, both
     * fetch it.
     */
    fun checkPushAgreement() {
        val isPushCheck = mPref.getValue(PreferenceUtil.PREF_PUSH_CHECK, false)
        val isPushAgree = mPref.getValue(PreferenceUtil.PREF_PUSH_AGREE_BENEFIT_VALUE, false)

        if (isPushCheck) {
            if (isPushAgree) {
                fetchInstanceToken()
            } else {
                goMainPage()
            }
        } else {
            fetchInstanceToken()
        }
    }

    /**
     * 인스턴스 아이디 정보를 받아온다.
     */
    fun fetchInstanceToken() {
        LogUtil.v("RCP", ">> getInstanceIdToken")

        var isAvailable = false
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)
        // Any result other than SUCCESS leaves isAvailable false, so the token step is skipped and
        // startup goes straight to goMainPage.
        if(resultCode != ConnectionResult.SUCCESS) {
            apiAvailability.isUserResolvableError(resultCode)
        } else {
            isAvailable = true
        }

        if(isAvailable) {
            val instanceToken = FirebaseInstanceId.getInstance()
            // goMainPage runs whether or not the task succeeded, so a failed token request never
            // blocks startup. Only a successful result is saved under PREF_REG_ID.
            instanceToken.instanceId.addOnCompleteListener(object: OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (task.isSuccessful) {
                        val mToken: String = task.result!!.token
                        LogUtil.i("RCP", "++ token : ${mToken}")
                        mPref.put(PreferenceUtil.PREF_REG_ID, mToken)
                    }
                    goMainPage()
                }
            })
        } else {
            goMainPage()
        }

    }

    /**
     * showUpdateDialog 업데이트 다이얼로그 표시
     *
     * @param essentialYn Y(필수업데이트 팝업) / N(일반업데이트 팝업)
     * @param currentVersion 현재 버전 (ex. 1.0.1)
     * @param latestVersion 최신 버전 (ex. 2.0.1)
     */
    fun showUpdateDialog(essentialYn: String, currentVersion: String, latestVersion: String, ) {

        // 필수 업데이트 버전이면, 강제로 업데이트를 진행할 수 있도록 유도
        // Y : 강제업데이트, N : 권장업데이트
        val messagePopup = "현재버전 : ${currentVersion}\n" + "최신버전 : ${latestVersion}\n" + "\n" +
                "앱이 업데이트 되었습니다. 연결을 누르면 업데이트 화면으로 이동합니다."


        // The forced dialog uses handler actions 0 and 1, and both finish the activity. The
        // optional dialog uses 2 and 3, where 3 continues startup.
        if(essentialYn == "Y") {
            val dialog = CommonDialog.Builder(this)
                .setTitle("필수 업데이트")
                .setMessage(messagePopup)
                .setPositiveButton("연결", RCPIntroActivity.DialogClickHandler(0, this))
                .setNegativeButton("종료", RCPIntroActivity.DialogClickHandler(1, this))
                .build()
            // Non-cancelable, so the user must press a button; otherwise startup would stall with
            // the dialog dismissed.
            dialog.setCancelable(false)
            dialog.show()
        } else {
            val dialog = CommonDialog.Builder(this)
                .setTitle("업데이트")
                .setMessage(messagePopup)
                .setPositiveButton("연결", RCPIntroActivity.DialogClickHandler(2, this))
                .setNegativeButton("닫기", RCPIntroActivity.DialogClickHandler(3, this))
                .build()
            dialog.setCancelable(false)
            dialog.show()

        }
    }

    /**
     * action selects behaviour: 0 and 2 open the store and finish, 1 finishes, 3 continues
     * startup.
     */
    class DialogClickHandler(private val action: Int, private val target: RCPIntroActivity) : DialogInterface.OnClickListener {
        /**
         * The behaviour is fixed by action at construction; which, the pressed button, is not
         * read.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            when (action) {
                0 -> {
                    // 필수 업데이트 버전이면, 스토어로 연결
                    Util.showGooglePlay(target, target.packageName)
                    dialog.dismiss()
                    target.finish()
                }
                1 -> {
                    // 필수 업데이트 버전이면, 앱 종료
                    dialog.dismiss()
                    target.finish()
                }
                2 -> {
                    // 업데이트 버전이면, 스토어로 연결
                    Util.showGooglePlay(target, target.packageName)
                    dialog.dismiss()
                    target.finish()
                }
                3 -> {
                    // The only action that keeps the app running: it resumes the startup chain
                    // without updating.
                    target.checkPushAgreement()
                    dialog.dismiss()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * 엑티비티 라이프 사이클 시작
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rcp_intro)

        // Crashlytics 리포트 전송 활성화
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        // Must run before the delayed runnable, because checkPushAgreement reads mPref.
        mPref = PreferenceUtil(applicationContext)

        CommonUtil.makeLocalOutputDirectory()

        // A Handler created without a Looper binds to the current thread, here the main thread, so
        // the runnable runs on the UI thread after SPLASH_DISPLAY_LENGTH ms.
        val handler =  Handler()
        handler.postDelayed(Runnable {
            // Nothing is left to do once the user has left the splash.
            if (isDestroyed) return@Runnable

            // 버전 체크
            checkNetworkState()

            // get 으로 Push를 받을 경우
            checkPushUrl()

        }, SPLASH_DISPLAY_LENGTH.toLong())


    }

    override fun onResume() {
        super.onResume()
        LogUtil.d("Cori", "Main Page Resume")

        // Logs the intro screen to analytics each time the activity resumes, not only on first
        // start.
        CPAnalytics.logScreen(this, AnalyticsConst.FB_SCREEN.APP_INTRO, RCPMainActivity::class.java.simpleName)
    }

}
