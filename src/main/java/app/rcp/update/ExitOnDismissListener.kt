/*
 * Dialog button handler that finishes the given activity and then dismisses the clicked dialog;
 * which button was pressed is ignored.
 */
package app.rcp.update

import android.content.DialogInterface
import kr.priterex.app.richcarplanner.RCPIntroActivity

class ExitOnDismissListener(
    val activity: RCPIntroActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.finish()
        dialog.dismiss()
    }
}
