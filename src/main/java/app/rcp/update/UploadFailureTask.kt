/*
 * Reports an upload failure on the UI thread by passing a fixed error object with status 0 to
 * uploadCompleteHandler, then prints the stack trace.
 */
package app.rcp.update

import com.google.gson.JsonParser

internal class UploadFailureTask(private val callback: UploadDialogHolder, private val exception: Throwable) : Runnable {

    override fun run() {
        this.callback.activity.runOnUiThread {
            val json = JsonParser.parseString("{\"message\":\"error!!!\",\"status\":0}").asJsonObject
            callback.activity.uploadCompleteHandler(json)

            exception.printStackTrace()
        }
    }

}
