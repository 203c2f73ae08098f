/*
 * Wraps a CarouselWidgetStaticImageView for RecyclerView and passes it the click callback once, at
 * creation; later binds only change the view's item and content.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class StaticMediaViewHolder(
    view: CarouselWidgetStaticImageView,
    itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    val staticImageView = view

    init {
        staticImageView.setItemClickListener(itemClickListener)
    }

    companion object {

        const val viewType = 0
    }
}
