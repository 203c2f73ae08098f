package app.selection

import android.view.View
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView
import com.elvalia.surveylib.ui.WelcomeFragment
import folder.FolderAdapter.FolderViewHolder

// Shared click listener; [type] selects which kind of [target] the click is routed to.
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Each branch casts target to the class its type number stands for, so a target and type that
     * do not match throw ClassCastException on the first click.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val holder = target as SelectionViewHolder
                // Passes the adapter position together with the bound mask item. The !! throws if
                // the binding holds no item yet.
                holder.onItemClick?.invoke(
                    holder.bindingAdapterPosition,
                    holder.binding.maskSelection!!
                )
            }
            1 -> {
                val holder = target as FolderViewHolder
                val viewState = holder.viewState
                // Clicks that arrive before a view state is bound are ignored.
                if (viewState != null)
                    holder.clickListener?.invoke(viewState)
            }
            2 -> {
                val colorView = target as ColorSelectionView
                // The listener receives the initial colour before the reveal animation starts and
                // before the hidden callback runs.
                colorView.onColorSelectedListener?.invoke(colorView.initialSelectedColor)
                colorView.animateReveal()
                colorView.backgroundDetailVisibilityListener?.onHidden()
            }
            3 -> {
                val cropView = target as CropControllerView
                cropView.onChildClickedListener?.invoke(CropDetailAction.ROTATE)
            }
            4 -> {
                val spiralView = target as ImageSpiralSelectionView
                spiralView.onCancelClicked?.invoke()
            }
            else -> {
                // Every type outside 0 to 4 lands here.
                WelcomeFragment.openSingleSelectFragment(target as WelcomeFragment)
            }
        }
    }
}
