/*
 * Wraps a HorizontalSquareWidgetView as a RecyclerView row and forwards its item clicks to the
 * onItemClick callback given at construction; when that callback is null, clicks are ignored.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare

import androidx.recyclerview.widget.RecyclerView

/**
 * Holder class for horizontal square widget.
 * @property widgetView HorizontalSquareWidgetView
 */
internal class HorizontalSquareWidgetViewHolder(
    val widgetView: HorizontalSquareWidgetView,
    private val onItemClick: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)?
) : RecyclerView.ViewHolder(widgetView) {

    companion object {
        const val viewType = 0
    }

    init {
        // Registered once, when the holder is created, so the callback stays fixed for the
        // holder's life.
        widgetView.setItemClickListener { homePageTemplateItem ->
            onItemClick?.invoke(homePageTemplateItem)
        }
    }
}
