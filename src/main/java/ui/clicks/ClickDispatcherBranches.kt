// Branches of shared click dispatchers that stay out of the build: each needs a member that no
// built class declares, or repeats a click lambda its screen has had inline since the first commit
// (the reason stands above each branch and in build/left-out.txt). This file is left out of the
// build; each branch is headed by the place it had in its dispatcher.

// Imports these lines use:
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientListAdapter
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeViewHolder

// ui/clicks/ClickDispatcher.kt, onClick's `when (kind)`, branch 1 (a repeat of the holder's click
// lambda, GradientListAdapter.kt:55):
            1 -> {
                val helper = target as GradientListAdapter.GradientViewHolder
                val action = helper.onItemClick ?: return
                // The state is force-unwrapped only once a listener exists. A click with a
                // listener but no bound state throws.
                val state = helper.binding.viewState!!
                action(state)
            }

// ui/clicks/ClickDispatcher.kt, onClick's `when (kind)`, branch 2 (a repeat of the holder's click
// lambda, SketchModeViewHolder.kt:13):
            2 -> {
                val helper = target as SketchModeViewHolder
                val state = helper.binding.viewState
                // Ready means a state is bound and the item is not already selected.
                val isReady = state != null && !state.isSelected
                val selectAction = helper.onSelectedItemClickListener
                val clickAction = helper.onItemClickListener
                // An unselected single-background item notifies both listeners
                if (isReady && state?.sketchMode == SketchMode.SKETCH_SINGLE_BG) {
                    selectAction?.invoke(state!!)
                    clickAction?.invoke(helper.binding.viewState!!)
                } else if (isReady) {
                    clickAction?.invoke(state!!)
                } else if (state?.sketchMode != SketchMode.SKETCH_NONE && selectAction != null) {
                    selectAction(state!!)
                }
            }
