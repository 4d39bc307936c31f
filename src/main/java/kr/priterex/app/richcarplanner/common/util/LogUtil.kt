/*
 * Writes debug, verbose, info and error logs; each one-argument form uses the tag RCP, and a null
 * message is logged as an empty string.
 */
package kr.priterex.app.richcarplanner.common.util

import android.util.Log

/**
 * 앱 로그 : 태그를 주지 않으면 "RCP" 태그로 남긴다.
 */
object LogUtil {
    private const val TAG = "RCP"

    fun d(msg: String?) = d(TAG, msg)
    fun d(tag: String, msg: String?) { Log.d(tag, msg ?: "") }

    fun v(msg: String?) = v(TAG, msg)
    fun v(tag: String, msg: String?) { Log.v(tag, msg ?: "") }

    fun i(msg: String?) = i(TAG, msg)
    fun i(tag: String, msg: String?) { Log.i(tag, msg ?: "") }

    fun e(msg: String?) = e(TAG, msg)
    fun e(tag: String, msg: String?) { Log.e(tag, msg ?: "") }
}
