package ui.click

import android.view.View
import com.elvalia.cartoonlib.ui.eraser.dialog.EraserInfoDialogFragment
import com.elvalia.popartlib.ui.CysaTixFragment

/**
 * Shared click listener; [type] selects which action is run on [target].
 */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Each type casts target to a fixed class, so a target of any other class throws
     * ClassCastException when clicked.
     */
    override fun onClick(view: View?) {
        // Branches that no built class can take stand in ui/click/ClickHandlerBranches.kt (see
        // build/left-out.txt).
        when (type) {
            0 -> (target as EraserInfoDialogFragment).dismissAllowingStateLoss()
            4 -> (target as CysaTixFragment).onCancel?.invoke()
        }
    }
}
