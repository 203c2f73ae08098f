/*
 * Wraps a HorizontalWidgetView as the RecyclerView holder for view type 0 and forwards clicks on
 * its items to the given callback, if there is one.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals

import androidx.recyclerview.widget.RecyclerView

internal class HorizontalWidgetViewHolder(
    val horizontalWidgetView: HorizontalWidgetView,
    onItemClick: ((HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(horizontalWidgetView) {

    companion object {
        const val VIEW_TYPE = 0
    }

    val onItemClick: ((HorizontalState.HorizontalItem) -> Unit)? = onItemClick

    init {
        horizontalWidgetView.setItemClickListener {
            onItemClick?.invoke(it)
        }
    }
}
