/*
 * Routes clicks from one listener class to several targets by type: 0 goes to a selection view
 * holder, 2 to a color picker, and 4 to a spiral view, while other values do nothing.
 */
package app.selection

import android.view.View
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

// Shared click listener; [type] selects which kind of [target] the click is routed to.
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION after the item is
                // removed, and the !! throws if the binding's selection is null.
                val holder = target as SelectionViewHolder
                holder.onItemClick?.invoke(
                    holder.bindingAdapterPosition,
                    holder.binding.mMaskSelection!!
                )
            }
            2 -> {
                val colorView = target as ColorSelectionView
                colorView.onColorSelectedListener?.invoke(colorView.initialSelectedColor)
                colorView.animateReveal()
                colorView.backgroundDetailVisibilityListener?.onDetailHidden()
            }
            4 -> {
                val spiralView = target as ImageSpiralSelectionView
                spiralView.onCancelClicked?.invoke()
            }
        }
    }
}
