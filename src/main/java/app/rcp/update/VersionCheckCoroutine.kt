/*
 * Parses one version-check response off the UI thread and hands the outcome to the intro activity.
 * With status 200, a non-empty result.appVersion goes to updateCheck. An empty version, any other
 * status, or any parse failure ends in showErrorMessage. Every call to the activity is posted to
 * its UI thread.
 */
package app.rcp.update

import android.text.TextUtils
import com.github.kittinunf.fuel.core.Response
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kr.priterex.app.richcarplanner.common.util.LogUtil

class VersionCheckCoroutine(
    private val owner: VersionCheckHandler,
    private val response: Response
) {
    fun run(scope: CoroutineScope) {
        scope.async {
            val resStr = String(response.data)
            LogUtil.d(TAG, resStr)

            try {
                // The body must be a JSON object for every status; otherwise the catch block
                // reports the failure.
                val obj = JsonParser.parseString(resStr).asJsonObject
                if (response.statusCode == 200) {
                    LogUtil.d(TAG, "Success!!")

                    val data = obj.get("result").asJsonObject

                    // A JSON null becomes an empty string and takes the error branch. An absent
                    // key makes get return null, and the resulting exception lands in the catch.
                    val versionStr = if (!data.get("appVersion").isJsonNull) {
                        data.get("appVersion").asString
                    } else {
                        ""
                    }

                    if (!TextUtils.isEmpty(versionStr)) {
                        owner.activity.runOnUiThread { owner.activity.updateCheck(versionStr) }
                    } else {
                        Thread { owner.activity.runOnUiThread {
                            owner.activity.showErrorMessage("-1","Version 정보를 가져올 수 없습니다." ) }
                        }.start()
                    }

                } else { // 오류 발생

                    // Status and message follow the same null-to-empty rule, so either may reach
                    // showErrorMessage empty.
                    val errorData = obj.get("error").asJsonObject

                    val status = if (!errorData.get("status").isJsonNull) {
                        errorData.get("status").asString
                    } else {
                        ""
                    }

                    val message = if (!errorData.get("message").isJsonNull) {
                        errorData.get("message").asString
                    } else {
                        ""
                    }

                    Thread { owner.activity.runOnUiThread { owner.activity.showErrorMessage(status, message) } }.start()
                }

            } catch (e: Exception) {

                e.printStackTrace()
                Thread { owner.activity.runOnUiThread { owner.activity.showErrorMessage("-1", "정보를 가져올 수 없습니다.") } }.start()

            }
        }
    }

    companion object {
        private const val TAG = "RCP"
    }


}
