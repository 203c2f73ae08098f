/*
 * Carousel smooth scroller whose scroll-time estimate is 250 ms for any pixel distance, near or
 * far.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

internal class CarouselSmoothScroller(context: Context) : LinearSmoothScroller(context) {

    override fun calculateTimeForScrolling(dx: Int) = 250
}
