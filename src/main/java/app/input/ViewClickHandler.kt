package app.input

import android.view.View
import app.portrait3.PortraitItemViewHolder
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
            // The view's size is handed to the listener.
            0 -> (target as SizeInputView).let { it.onUnlockClicked?.invoke(it.sizeInputData) }
            1 -> {
                val self = target as PortraitItemViewHolder
                // The adapter position is read when the click happens, and viewState must be
                // non-null.
                self.onItemClick?.invoke(self.bindingAdapterPosition, self.binding.viewState!!)
            }
            else -> {
                val self = target as ImageSpiralSelectionView
                self.onAdjustmentClicked?.invoke()
            }
        }
    }
}
