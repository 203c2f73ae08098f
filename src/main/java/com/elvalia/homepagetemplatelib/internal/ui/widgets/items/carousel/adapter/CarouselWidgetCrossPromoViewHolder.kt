/*
 * Holds a cross-promo carousel view for a RecyclerView and forwards its clicks to the callback
 * given at construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class CarouselWidgetCrossPromoViewHolder(
    val promoView: CarouselWidgetCrossPromoView,
    private val itemClickCallback: ((CarouselState.CarouselItem, String) -> Unit)?
) : RecyclerView.ViewHolder(promoView) {
    init {
        // With a null callback this lambda still runs but does nothing.
        promoView.setItemClickListener { item, action ->
            itemClickCallback?.invoke(item, action)
        }
    }
}
