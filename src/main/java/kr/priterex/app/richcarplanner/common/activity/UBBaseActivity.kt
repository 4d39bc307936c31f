/*
 * Base activity that each app screen can extend for shared preferences, locale lookup and
 * navigation to the main screen. onCreate stores a PreferenceUtil and the activity itself in
 * companion fields, so checkPermissionFirst and any other use of mPref work only after some
 * subclass has passed through onCreate. The locale getter picks the locale API by Android version.
 */
package kr.priterex.app.richcarplanner.common.activity

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import java.util.Locale

import kr.priterex.app.richcarplanner.RCPMainActivity
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil

@SuppressLint("Registered")
open class UBBaseActivity : AppCompatActivity() {
    var permissionGroup: String = ""
    var storageUsedMode: String = ""

    companion object {
        /**
         * Shared by all subclasses: each onCreate overwrites both, so they point to the most
         * recently created activity; reading them before any onCreate throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mPref: PreferenceUtil
        lateinit var mActivity: UBBaseActivity

        const val REQUEST_FOR_IMAGE_FILE = 2000
        const val REQUEST_ADDRESS_BOOK = 4000
        const val REQUEST_CAMERA = 5000
        const val REQUEST_PAY = 6000

        @TargetApi(Build.VERSION_CODES.N)
        fun getSystemLocale(config: Configuration): Locale {
            return config.locales[0]
        }

        @Suppress("DEPRECATION")
        fun getSystemLocaleLegacy(config: Configuration): Locale {
            return config.locale
        }
    }

    /**
     * Returns the stored permission-checked flag, which defaults to false when it was never saved.
     */
    fun checkPermissionFirst(): Boolean {
        if (mPref.getValue(PreferenceUtil.PREF_CHECKED_PERMISSION, false)) {
            return true
        }
        return false
    }

    val locale: Locale?
        get() {
            val configuration = resources.configuration
            // Android N added a locale list, and its first entry is used; older versions fall back
            // to the single deprecated locale field.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getSystemLocale(configuration)
            } else {
                getSystemLocaleLegacy(configuration)
            }
        }

    fun goMainPage() {
        val intent = Intent(applicationContext, RCPMainActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses a main activity already in the task and drops the
        // screens above it, instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPref = PreferenceUtil(
            applicationContext
        )
        mActivity = this
    }
}
