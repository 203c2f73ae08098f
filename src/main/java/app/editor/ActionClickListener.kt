package app.editor

import android.view.View
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment

// clickType selects which kind of target this listener serves.
class ActionClickListener(
        private val target: Any?,
        private val clickType: Int
) : View.OnClickListener {

    /**
     * Uses the same numbering as SwitchingClickListener, but any other clickType expects a
     * FontViewHolder.
     */
    override fun onClick(v: View?) {
        // Branches 1 and else wait in app/editor/ClickBranches.kt for their screens.
        when (clickType) {
            0 -> {
                val target = (target as EditToolbarView)
                target.onSaveClicked?.invoke()
            }
            // For clickType 2, the clicked view is handed on rather than handled here.
            2 -> CalraTorPaywallFragment.onViewClicked(target as CalraTorPaywallFragment, v)
        }
    }

}
