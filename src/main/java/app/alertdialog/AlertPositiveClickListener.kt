/*
 * Handles a tap by disabling the positive button so it cannot be tapped again, then running the
 * dialog's positive callback if one is set.
 */
package app.alertdialog

import android.view.View
import fa.ErrorDialogBinding

class AlertPositiveClickListener(
    private val binding: ErrorDialogBinding,
    private val dialog: CustomAlertDialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        binding.positiveBt.isEnabled = false
        dialog.positiveCallback?.invoke()
    }
}
