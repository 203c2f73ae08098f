/*
 * Holds the card view for a RecyclerView and passes its clicks on to the listener given at
 * construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages

import androidx.recyclerview.widget.RecyclerView

internal class SingleCardWithMotionImagesWidgetViewHolder(
    val singleCardWithMotionImagesWidgetView: SingleCardWithMotionImagesWidgetView,
    private val itemClickListener: ((item: SingleCardWithMotionImagesItem) -> Unit)?
) : RecyclerView.ViewHolder(singleCardWithMotionImagesWidgetView) {

    init {
        // Clicks are ignored when that listener is null.
        singleCardWithMotionImagesWidgetView.setItemClickListener { itemClickListener?.invoke(it) }
    }

    companion object {
        const val VIEW_TYPE = 0
    }

}
