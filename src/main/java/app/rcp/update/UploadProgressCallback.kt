/*
 * Upload progress callback: each report of bytes sent and total bytes starts a new thread running
 * an UploadProgressRunnable, which updates the dialog on the UI thread.
 */
package app.rcp.update

import com.lmntrx.android.library.livin.missme.ProgressDialog
import kr.priterex.app.richcarplanner.RCPMainActivity

// 업로드 진행률 업데이트
class UploadProgressCallback(
    val activity: RCPMainActivity,
    val dialog: ProgressDialog
) : (Long, Long) -> Unit {
    override fun invoke(bytesSent: Long, totalBytes: Long) {
        Thread(UploadProgressRunnable(
            callback = this@UploadProgressCallback,
            bytesSent = bytesSent,
            totalBytes = totalBytes
        )).start()
    }
}
