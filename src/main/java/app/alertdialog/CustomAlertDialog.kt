/*
 * Builds a full-screen dialog around an inflated alert layout, with a binding to its views and
 * optional positive and negative callbacks. All setup runs in the constructor. The window is made
 * untitled and stretched to the parent size, the layout is inflated, and its child views are
 * resolved into a binding before the layout becomes the content. The two click listeners in this
 * package read the callbacks only when tapped, so callbacks can be assigned after construction.
 */
package app.alertdialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ea.LayoutIds
import ea.ViewIds
import fa.ErrorDialogBinding
import androidx.viewbinding.ViewBindings

class CustomAlertDialog(context: Context) {

    /**
     * Always assigned in init; if any required view is absent, construction throws instead.
     */
    lateinit var binding: ErrorDialogBinding
    val dialog = NonCancelableDialog(context)
    var positiveCallback: (() -> Unit)? = null
    var negativeCallback: (() -> Unit)? = null
    var data: CustomAlertDialogData? = null

    init {
        // Window features must be requested before setContentView adds content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Inflated with a null parent, so the root's own layout params are not applied; the
        // setLayout call above sizes the window instead.
        val inflatedView = LayoutInflater.from(dialog.context)
            .inflate(LayoutIds.aitemplatelib_custom_alert_dialog, null, false)
        binding = inflatedView.bindViews()
        dialog.setContentView(inflatedView)
        // Together with NonCancelableDialog's key handling, neither back nor an outside tap can
        // dismiss the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
    }

    // Looks up every child view; the id of the first missing one ends up in the error message.
    private fun View.bindViews(): ErrorDialogBinding {
        // Each successful lookup moves missingId on to the next id, so the failing id is the one
        // reported.
        var missingId = ViewIds.expWE
        val expWE = ViewBindings.findChildViewById(this, missingId) as TextView?
        if (expWE != null) {
            missingId = ViewIds.headerWE
            val headerWE = ViewBindings.findChildViewById(this, missingId) as TextView?
            if (headerWE != null) {
                missingId = ViewIds.image
                val image = ViewBindings.findChildViewById(this, missingId) as ImageView?
                if (image != null) {
                    missingId = ViewIds.negativebt
                    val negativebt = ViewBindings.findChildViewById(this, missingId) as TextView?
                    if (negativebt != null) {
                        missingId = ViewIds.positiveBt
                        val positiveBt = ViewBindings.findChildViewById(this, missingId) as TextView?
                        if (positiveBt != null) {
                            // The root view is cast to ConstraintLayout; any other root type
                            // throws ClassCastException.
                            return ErrorDialogBinding(
                                this as ConstraintLayout,
                                expWE,
                                headerWE,
                                image,
                                negativebt,
                                positiveBt
                            )
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }
}
