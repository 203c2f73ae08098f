package app.edit.items

import android.view.View

/**
 * Shared click listener whose behaviour is picked by [kind]:
 * 0 for an icon item holder, 1 for the drip edit fragment, anything else for the poster fragment
 * (those two branches wait in ClickDispatcherBranches.kt until the drip and poster screens build).
 */
internal class FragmentClickDispatcher(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val holder = target as IconItemViewHolder
                // Clicks before a state is bound are ignored.
                val itemState = holder.selectedState ?: return
                holder.onItemClick?.invoke(itemState)
            }

        }
    }
}
