/*
 * Closes the holder's progress dialog, posting the call to the activity's UI thread.
 */
package app.rcp.update

// 대화창 제거
class DismissDialogRunnable(
    val holder: UploadDialogHolder
) : Runnable {
    override fun run() {
        holder.activity.runOnUiThread { holder.progressDialog.dismiss() }
    }
}
