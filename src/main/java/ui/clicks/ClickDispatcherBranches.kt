// Branches of shared click dispatchers that wait for their screens (the target class or the
// members the branch calls are not in the build in this shape). This file is left out of
// the build; each part moves its branch back to the place named above it, with the imports
// it needs, when its screen compiles, and deletes it here. Once this file is empty it is deleted.

// Imports these lines use:
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientListAdapter
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.sketchmodelayout.SketchModeViewHolder

// ui/clicks/ClickDispatcher.kt, onClick's `when (kind)`, branch 1 (Cannot access 'val onItemClick: ((GradientListItemViewState) -> Unit)?': it is private in 'com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientListAdapter.GradientViewHolder'.):

            1 -> {
                val helper = target as GradientListAdapter.GradientViewHolder
                val action = helper.onItemClick ?: return
                // The state is force-unwrapped only once a listener exists. A click with a
                // listener but no bound state throws.
                val state = helper.binding.viewState!!
                action(state)
            }

// ui/clicks/ClickDispatcher.kt, onClick's `when (kind)`, branch 2 (Unresolved reference 'viewState'.):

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
