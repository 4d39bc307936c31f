/*
 * Wraps the private shared-preferences file rcp_pref with string and boolean getters and setters.
 * Every instance reads and writes that same file, so values put through one instance are seen by
 * another. Writes use apply, so they are visible in memory at once and reach disk later.
 */
package kr.priterex.app.richcarplanner.common.util

import android.content.Context
import android.content.SharedPreferences

/**
 * 앱 설정값 저장소 (SharedPreferences)
 */
class PreferenceUtil(context: Context) {
    companion object {
        const val PREF_NAME = "rcp_pref"
        const val PREF_TOKEN = "pref_token"
        const val PREF_REG_ID = "pref_reg_id"
        const val PREF_PUSH_CHECK = "pref_push_check"
        const val PREF_PUSH_AGREE_BENEFIT_VALUE = "pref_push_agree_benefit_value"
        const val PREF_CHECKED_PERMISSION = "pref_checked_permission"
        const val PREF_IS_FIRST_LOAD = "pref_is_first_load"
        const val PREF_IS_FIRST_LOGIN = "pref_is_first_login"
    }

    private val pref: SharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    /**
     * Returns a nullable string because the stored value itself can be null.
     */
    fun getValue(key: String, defValue: String): String? = pref.getString(key, defValue)

    fun getValue(key: String, defValue: Boolean): Boolean = pref.getBoolean(key, defValue)

    fun put(key: String, value: String) = pref.edit().putString(key, value).apply()

    fun put(key: String, value: Boolean) = pref.edit().putBoolean(key, value).apply()
}
