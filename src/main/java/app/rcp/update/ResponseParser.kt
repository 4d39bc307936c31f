/*
 * Turns an upload HTTP response into one UI outcome on the main activity. parse checks the status
 * code, decodes the body as UTF-8 and parses it with Gson, then starts a thread whose task posts a
 * UI-thread runnable. Each nested pair has the same shape: an outer Runnable that only calls
 * runOnUiThread, and an inner Runnable that calls the activity. A 200 with a JSON object and any
 * non-200 status both end in uploadCompleteHandler, the latter with a fixed error object. An empty
 * body or a non-object body shows the network-error dialog with code "-1".
 */
package app.rcp.update

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kr.priterex.app.richcarplanner.R
import kr.priterex.app.richcarplanner.RCPMainActivity
import kr.priterex.app.richcarplanner.common.util.LogUtil

class ResponseParser (private val lambda: UploadResponseLambda) {

    /**
     * Read once at construction from the callback, so every task started by parse reports to the
     * same activity.
     */
    private val activity = lambda.callback.activity

    fun parse() {
        LogUtil.d(lambda.response.toString())
        val code = lambda.response.statusCode
        // Only exactly 200 counts as success; any other code, including 201 or 204, goes to
        // ErrorStatusTask.
        if(code == 200) {
            val data = lambda.response.data
            val result = String(data, Charsets.UTF_8)
            if(result.isNotEmpty()) {
                LogUtil.d(result)
                // A JSON array or primitive here is not treated as success, and a malformed body
                // throws out of parse instead of reaching any task.
                val json = JsonParser.parseString(result)

                if(json is JsonObject) {
                    Thread(UploadSuccessTask(activity, json)).start()
                } else {
                    Thread(NetworkErrorTask(activity)).start()
                }

            } else {
                Thread(EmptyResponseTask(activity)).start()
            }

        } else {
            Thread(ErrorStatusTask(activity)).start()
        }
    }

    class UploadSuccessTask(private val activity: RCPMainActivity, private val json: JsonObject): Runnable {

        override fun run() {
            this.activity.runOnUiThread(UploadSuccessUiTask(activity, json))
        }

        class UploadSuccessUiTask(private val activity: RCPMainActivity, private val json: JsonObject): Runnable {

            override fun run() {
                LogUtil.d(this.json.toString())
                activity.uploadCompleteHandler(json)
            }

        }

    }

    class NetworkErrorTask(private val activity: RCPMainActivity) : Runnable {

        override fun run() {
            this.activity.runOnUiThread(NetworkErrorUiTask(activity))

        }

        class NetworkErrorUiTask(private val activity: RCPMainActivity) : Runnable {
            override fun run() {
                val msg = this.activity.getString(R.string.dialog_msg_network_error)
                activity.showErrorMessage("-1", msg)
            }
        }

    }

    class EmptyResponseTask(private val activity: RCPMainActivity) : Runnable {

        override fun run() {
            this.activity.runOnUiThread(EmptyResponseUiTask(activity))

        }

        class EmptyResponseUiTask(private val activity: RCPMainActivity) : Runnable {
            override fun run() {
                val msg = this.activity.getString(R.string.dialog_msg_network_error)
                activity.showErrorMessage("-1", msg)
            }
        }

    }

    class ErrorStatusTask(private val activity: RCPMainActivity) : Runnable {

        override fun run() {
            this.activity.runOnUiThread(ErrorStatusUiTask(activity))
        }

        class ErrorStatusUiTask(private val activity: RCPMainActivity) : Runnable {
            override fun run() {
                // A constant object with a message and status 0, the same one UploadFailureTask
                // sends, so a bad status and a thrown failure reach the handler alike.
                val jsonObject = JsonParser.parseString("{\"message\":\"error!!!\",\"status\":0}").asJsonObject
                activity.uploadCompleteHandler(jsonObject)
            }
        }

    }


}
