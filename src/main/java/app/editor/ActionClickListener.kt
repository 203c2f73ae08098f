package app.editor

import android.view.View
import com.elvalia.facelib.ui.views.toolbar.EditToolbarView
import com.elvalia.paywalllib.paywalls.calrator.CalraTorPaywallFragment
import com.elvalia.texteditorlib.ui.view.fonts.FontListAdapter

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
        // Branch 1 stands in app/editor/ClickBranches.kt (build/left-out.txt says why).
        when (clickType) {
            0 -> {
                val target = (target as EditToolbarView)
                target.onSaveClicked?.invoke()
            }
            // For clickType 2, the clicked view is handed on rather than handled here.
            2 -> CalraTorPaywallFragment.onViewClicked(target as CalraTorPaywallFragment, v)
            else -> {
                val target = (target as FontListAdapter.FontViewHolder)
                // binding.fontItem must be set before the click, or !! throws.
                target.itemClickListener?.invoke(target.binding.fontItem!!)
            }
        }
    }

}
