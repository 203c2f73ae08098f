package app.edit.items

import android.view.View

/**
 * Shared click listener whose behaviour is picked by [kind]:
 * 0 for a color item holder, 1 for the drip edit fragment, anything else for the poster fragment
 * (those two branches stay in ClickDispatcherBranches.kt, reasons in build/left-out.txt).
 */
internal class ClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * The cast in each branch assumes target matches kind; a mismatched pair throws
     * ClassCastException on click, not at construction.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as ColorItemViewHolder
                // A click before any state is bound does nothing, so the callback never receives
                // null.
                val itemState = holder.selectedState ?: return
                holder.onItemClick?.invoke(itemState)
            }

        }
    }
}
