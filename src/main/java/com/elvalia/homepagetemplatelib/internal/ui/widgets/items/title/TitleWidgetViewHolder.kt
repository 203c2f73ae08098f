/*
 * Wraps a TitleWidgetView for a RecyclerView and routes its taps to an optional listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.title

import androidx.recyclerview.widget.RecyclerView

internal class TitleWidgetViewHolder(
    val titleWidgetView: TitleWidgetView,
    private val clickListener: ((state: TitleState) -> Unit)?
) : RecyclerView.ViewHolder(titleWidgetView) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // A handler is installed even when clickListener is null; taps are then dropped.
        titleWidgetView.setItemClickListener {
            clickListener?.invoke(it)
        }
    }

}
