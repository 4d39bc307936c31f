/*
 * Forwards a tap on the dialog's confirm button to the positive listener set on its builder,
 * passing BUTTON_POSITIVE; when no listener is set, the tap does nothing.
 */
package app.rcp.core.ui.common.dialog

import android.content.DialogInterface
import android.view.View
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog

// 확인 버튼 : 빌더에 설정된 리스너를 호출
class PositiveButtonClickListener(val dialog: CommonDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.builder.positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }
}
