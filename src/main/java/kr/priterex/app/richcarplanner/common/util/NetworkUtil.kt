/*
 * Reports whether the active network is connected; with no active network, the null-aware call
 * yields null, which is not true, so the answer is false.
 */
package kr.priterex.app.richcarplanner.common.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /**
     * 인터넷 연결 여부 : 활성 네트워크가 연결되어 있으면 true
     */
    @Suppress("DEPRECATION")
    fun isConnectedInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
