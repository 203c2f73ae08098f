package app.ui.clicks

import android.view.View
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import com.elvalia.enhancementlib.EnhancementFragment
import com.elvalia.texteditorlib.ui.view.color.stroke.ColorStrokeControllerView

/**
 * Shared click listener; [type] selects which handler runs on [target].
 */
class ClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * type must match the class of target, or the cast throws ClassCastException. Every type
     * outside 0 to 4 falls to the ColorStrokeControllerView branch.
     */
    override fun onClick(view: View?) {
        // Branches that no built class can take stand in app/ui/clicks/ClickBranches.kt (see
        // build/left-out.txt).
        when(type) {
            // dismissAllowingStateLoss still dismisses after the fragment state is saved, where
            // dismiss would throw.
            0 -> {
                (target as RewardedResultDialogFragment).dismissAllowingStateLoss()
            }

            1 -> {
                (target as EnhancementFragment).apply {
                    // The current view state is copied with isUserPro false; its other fields are
                    // left unchanged.
                    val currentEnhancementViewModel = enhancementViewModel
                    currentEnhancementViewModel.mutableViewState.value =
                        currentEnhancementViewModel.getCurrentViewState().copy(
                            isUserPro = false
                        )
                }
            }
        }
    }
}
