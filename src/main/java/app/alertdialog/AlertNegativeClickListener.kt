/*
 * Handles a tap by disabling the dialog's positive button, then running the dialog's negative
 * callback if one is set.
 */
package app.alertdialog

import android.view.View
import fa.ErrorDialogBinding

class AlertNegativeClickListener(
    private val binding: ErrorDialogBinding,
    private val dialog: CustomAlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.positiveBt.isEnabled = false
        dialog.negativeCallback?.invoke()
    }
}
