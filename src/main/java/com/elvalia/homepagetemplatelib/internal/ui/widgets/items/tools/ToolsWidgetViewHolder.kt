/*
 * Wraps a ToolsWidgetView as a recycler view holder and passes its item taps to the optional
 * listener given at construction; a null listener drops them.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools

import androidx.recyclerview.widget.RecyclerView

internal class ToolsWidgetViewHolder(
    val toolsWidgetView: ToolsWidgetView,
    private val clickListener: ((ToolsState.Item) -> Unit)?
) : RecyclerView.ViewHolder(toolsWidgetView) {

    init {
        toolsWidgetView.setItemClickListener { item ->
            clickListener?.invoke(item)
        }
    }
}
