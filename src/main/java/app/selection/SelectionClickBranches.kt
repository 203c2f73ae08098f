// Lines of the shared click dispatcher app/selection/ClickDispatcher.kt that wait for screens not yet
// in the build. This file is left out of the build; each part moves its branch back to the place
// named below, with the import it needs, when its screen compiles, and deletes it here. Once this
// file is empty it is deleted.

// Imports these lines use:
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorSelectionView
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView
import com.elvalia.surveylib.ui.WelcomeFragment
import folder.FolderAdapter.FolderViewHolder

// app/selection/ClickDispatcher.kt, onClick's `when (type)`, after branch 0 (folder: 1, fit colour
// selection: 2, editor crop controls: 3, survey welcome: else):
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
            else -> {
                // Every type outside 0 to 4 lands here.
                WelcomeFragment.openSingleSelectFragment(target as WelcomeFragment)
            }
