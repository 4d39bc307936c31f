/*
 * Shows a blocking network-error dialog over an otherwise static layout. Entering sets
 * RCPGlobal.enterNetworkErrorPage, and either button clears RCPGlobal.internetDisconnected. Retry
 * also closes this activity, returning to the previous screen.
 */
package kr.priterex.app.richcarplanner.common.activity

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import kr.priterex.app.richcarplanner.R
import kr.priterex.app.richcarplanner.RCPGlobal
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog

class UBNetworkErrorActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubnetwork_error)
        RCPGlobal.enterNetworkErrorPage = true
        val dialog: Dialog = CommonDialog.Builder(this)
            .setTitle("네트워크 연결")
            .setMessage("네트워크에 연결할 수 없습니다.\n네트워크 상태 확인 후\n다시 시도해주세요")
            .setPositiveButton("재시도") { dialogInterface, _ ->
                RCPGlobal.internetDisconnected = false
                dialogInterface.dismiss()
                // Closing the activity returns the user to the screen below it so the request can
                // be retried.
                finish()
            }
            .setNegativeButton("취소") { dialogInterface, _ ->
                RCPGlobal.internetDisconnected = false
                // Cancel only dismisses the dialog, leaving this activity showing its layout.
                dialogInterface.dismiss()
            }
            .build()
        // Not cancelable, so back or outside taps cannot dismiss it and one of the two buttons
        // must be chosen.
        dialog.setCancelable(false)
        dialog.show()
    }
}
