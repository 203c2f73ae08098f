package app.ui.clicks

import android.view.View
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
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
        // Branches that wait for their screens stand in
        // app/ui/clicks/ClickBranches.kt until they come back.
        when(type) {
            // dismissAllowingStateLoss still dismisses after the fragment state is saved, where
            // dismiss would throw.
            0 -> {
                (target as RewardedResultDialogFragment).dismissAllowingStateLoss()
            }
        }
    }
}
