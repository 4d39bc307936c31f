/*
 * Shows the activity's update dialog with the flag "N" and the stored title and body, posting the
 * call to the UI thread.
 */
package app.rcp.update

import kr.priterex.app.richcarplanner.RCPIntroActivity

class NegativeResultNotifier(
    val activity: RCPIntroActivity,
    val title: String,
    val body: String
) : Runnable {
    override fun run() {
        activity.runOnUiThread {
            activity.showUpdateDialog(
                "N",
                title,
                body
            )
        }
    }
}
