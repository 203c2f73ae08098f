/*
 * Wraps a CarouselWidgetAnimatedImageView for RecyclerView and passes it the adapter's click
 * callback once, at creation, so rebinding the holder to other items keeps that same listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class AnimatedMediaViewHolder(
    view: CarouselWidgetAnimatedImageView,
    itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    val animatedImageView = view

    init {
        animatedImageView.setItemClickListener(itemClickListener)
    }

    companion object {

        const val viewType = 0
    }
}
