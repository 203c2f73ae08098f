/*
 * Holds a static image card and sets its click callback at once, forwarding to the adapter's
 * listener or doing nothing when that listener is null.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.RecyclerView

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

internal class HorizontalSquareWidgetStaticImageViewHolder(
    val view: HorizontalSquareWidgetStaticImageView,
    itemClickListener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        view.itemClickListener = {
            itemClickListener?.invoke(it)
        }
    }
}
