/*
 * Shared dialog button listener that only dismisses the dialog whose button was clicked.
 */
package kr.priterex.app.richcarplanner

import android.content.DialogInterface

object DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
