/*
 * Wraps a CarouselWidgetBeforeAfterImageView for RecyclerView and hands it the click callback
 * once, at creation; later binds only change the view's item, text and loading job.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState

internal class BeforeAfterMediaViewHolder(
    view: CarouselWidgetBeforeAfterImageView,
    itemClickListener: ((CarouselState.CarouselItem, String) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    val beforeAfterImageView = view

    init {
        beforeAfterImageView.setItemClickListener(itemClickListener)
    }

    companion object {

        const val viewType = 0
    }
}
