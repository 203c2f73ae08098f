package app.input

import android.view.View
import com.elvalia.croppylib.inputview.SizeInputView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

/**
 * ViewClickHandler: Listens for interaction with UI components.
 * Forwards clicks to a callback of the target, chosen by kind.
 */
class ViewClickHandler(private val target: Any, private val kind: Int) : View.OnClickListener {

    /**
     * kind decides which type target is cast to, so a target of any other type makes the cast
     * throw ClassCastException.
     */
    override fun onClick(v: View?) {
        when (kind) {
            // The argument is always null here, so this throws whenever a listener is set.
            0 -> (target as SizeInputView).onUnlockClicked?.invoke(null!!)
            else -> {
                val self = target as ImageSpiralSelectionView
                self.onAdjustmentClicked?.invoke()
            }
        }
    }
}
