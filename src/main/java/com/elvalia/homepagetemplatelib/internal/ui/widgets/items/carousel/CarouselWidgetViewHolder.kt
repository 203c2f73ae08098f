/*
 * Wraps one CarouselWidgetView as an item of an outer RecyclerView and forwards the carousel's
 * item clicks, with their viewKey, to the listener given at construction. A null listener drops
 * them.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import androidx.recyclerview.widget.RecyclerView

internal class CarouselWidgetViewHolder(
    val carouselWidgetView: CarouselWidgetView,
    private val itemClickListener: ((dataItem: CarouselState.CarouselItem, viewKey: String) -> Unit)?
) :
    RecyclerView.ViewHolder(carouselWidgetView) {

    init {
        carouselWidgetView.setItemClickListener { dataItem, viewKey ->
            this.itemClickListener?.invoke(dataItem, viewKey)
        }
    }

    companion object {
        val VIEW_TYPE: Int = 0
    }
}
