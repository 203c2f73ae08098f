/*
 * Holder for one icon row that keeps the mode it was created with and forwards the row's taps to
 * the adapter's listener, if one was given.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.tools.ToolsState

internal class ToolsWidgetIconViewHolder(
    val view: ToolsWidgetIconView,
    private val clickListener: ((ToolsState.Item) -> Unit)?,
    val toolsAdapterMode: ToolsAdapterItem
) : RecyclerView.ViewHolder(view) {

    init {
        view.setItemClickListener { item ->
            clickListener?.invoke(item)
        }
    }
}
