package kr.priterex.app.richcarplanner

import android.annotation.SuppressLint
import android.content.pm.PackageManager

import androidx.multidex.MultiDexApplication

import com.google.firebase.FirebaseApp

import kr.priterex.app.richcarplanner.common.util.NotificationUtil

/**
 * GlobalApplication : 글로벌 어플리케이션 클래스 (Application 클래스 상속)
 */

@SuppressLint("Registered")
class GlobalApplication : MultiDexApplication() {

    /**
     * Defaults to connected until something sets it.
     */
    var internetDisconnected = false
    /**
     * Empty means no push target; filled from the launch intent extras.
     */
    var appLaunchUrl = ""

    /**
     * appVersion() : 앱 버전 확인
     */
    val appVersion: String
        get() {
            // Stays empty if the package lookup fails, so callers must cope with "".
            var version = ""
            try {
                version = packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return version
        }

    /**
     * instance : GlobalApplication 객체 선언
     */
    companion object {
        /**
         * Set in onCreate; reading it before the application object is created throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: GlobalApplication
    }

    /**
     * onCreate() : 어플리케이션 기동시 실행
     */
    override fun onCreate() {
        super.onCreate()
        // Assigned before Firebase and channel setup so anything they trigger can already reach
        // instance.
        instance = this

        // Firebase 이니셜라이즈
        FirebaseApp.initializeApp(this)

        // 푸시 채널 생성
        NotificationUtil.createNotificationChannel(this)
    }
}
