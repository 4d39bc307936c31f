/*
 * Turns one progress report into a whole percentage and, on the activity's UI thread, logs it and
 * writes it into the dialog's bar and message.
 */
package app.rcp.update

import kr.priterex.app.richcarplanner.common.util.LogUtil

// 업로드 진행률 업데이트
class UploadProgressRunnable(
    val callback: UploadProgressCallback,
    val bytesSent: Long,
    val totalBytes: Long
) : Runnable {
    override fun run() {
        callback.activity.runOnUiThread {
            // Float division, then truncation: 512 of 2048 bytes gives 25. A zero total yields NaN
            // (0) or infinity (Int.MAX_VALUE).
            val progress = ((bytesSent.toFloat() / totalBytes) * 100).toInt()
            LogUtil.v("Upload: $progress%")
            callback.dialog.setProgress(progress)
            callback.dialog.setMessage("파일을 업로드 하고 있습니다.\n잠시만 기다려 주세요... ${progress}%")
        }
    }
}
