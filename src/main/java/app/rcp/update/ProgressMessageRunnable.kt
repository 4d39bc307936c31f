/*
 * On the activity's UI thread, gives the progress dialog its waiting message, makes it
 * non-cancelable, and only then shows it.
 */
package app.rcp.update

import com.lmntrx.android.library.livin.missme.ProgressDialog
import kr.priterex.app.richcarplanner.RCPMainActivity

// 업로드 대화창 표시
class ProgressMessageRunnable(
    val activity: RCPMainActivity,
    val dialog: ProgressDialog
) : Runnable {
    override fun run() {
        activity.runOnUiThread {
            dialog.setMessage("파일을 업로드 하고 있습니다.\n잠시만 기다려 주세요")
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
