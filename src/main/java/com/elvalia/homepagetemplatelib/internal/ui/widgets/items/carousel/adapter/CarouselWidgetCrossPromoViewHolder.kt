package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class CarouselWidgetCrossPromoViewHolder(
    private val view: CarouselWidgetCrossPromoView,
    private val itemClickCallback: ((CarouselState.CarouselItem, String) -> Unit)?
) : RecyclerView.ViewHolder(view) {
    /**
     * Forwards the view's clicks to the adapter's callback. A null callback drops them.
     */
    init {
        view.setItemClickListener { item, action ->
            itemClickCallback?.invoke(item, action)
        }
    }
}
