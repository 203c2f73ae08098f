// Branches of the shared click dispatcher app/selection/ClickDispatcher.kt that stay out of the
// build: each needs a member that no built class declares, or repeats a click lambda its screen has
// had inline since the first commit (the reasons below and in build/left-out.txt). This file is
// left out of the build.

// Imports these lines use:
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.view.CropControllerView
import com.elvalia.surveylib.ui.WelcomeFragment
import folder.FolderAdapter.FolderViewHolder

// app/selection/ClickDispatcher.kt, onClick's `when (type)`: branch 1 after branch 0 (a repeat of
// the folder row's click lambda in FoldersListAdapter.FolderViewHolder, FoldersListAdapter.kt:65),
// branch 3 after branch 2 (a repeat of the crop controls' rotate lambda, CropControllerView.kt:70)
// and the last branch, else (needs WelcomeFragment.openSingleSelectFragment, which no class
// declares):
            1 -> {
                val holder = target as FolderViewHolder
                val viewState = holder.viewState
                // Clicks that arrive before a view state is bound are ignored.
                if (viewState != null)
                    holder.clickListener?.invoke(viewState)
            }
            3 -> {
                val cropView = target as CropControllerView
                cropView.onChildClickedListener?.invoke(CropDetailAction.ROTATE)
            }
            else -> {
                // Every type outside 0 to 4 lands here.
                WelcomeFragment.openSingleSelectFragment(target as WelcomeFragment)
            }
