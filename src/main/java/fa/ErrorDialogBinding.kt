/*
 * Holds the dialog's root layout with its two texts, image and two button texts as public fields,
 * so callers use them without looking views up.
 */
package fa

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * View binding of the AI template error dialog (aitemplatelib_custom_alert_dialog).
 */
class ErrorDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val expWE: TextView,
    @JvmField val headerWE: TextView,
    @JvmField val image: ImageView,
    @JvmField val negativebt: TextView,
    @JvmField val positiveBt: TextView
) : ViewBinding {
    /**
     * ViewBinding asks for the root; it is the layout given here.
     */
    override fun getRoot(): View = rootView
}
