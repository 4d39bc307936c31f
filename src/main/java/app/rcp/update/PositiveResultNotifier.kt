/*
 * Shows the activity's update dialog with the flag "Y" and the stored title and body, posting the
 * call to the UI thread.
 */
package app.rcp.update

import kr.priterex.app.richcarplanner.RCPIntroActivity

class PositiveResultNotifier(
    val activity: RCPIntroActivity,
    val title: String,
    val body: String
) : Runnable {
    override fun run() {
        activity.runOnUiThread {
            activity.showUpdateDialog(
                "Y",
                title,
                body
            )
        }
    }
}
