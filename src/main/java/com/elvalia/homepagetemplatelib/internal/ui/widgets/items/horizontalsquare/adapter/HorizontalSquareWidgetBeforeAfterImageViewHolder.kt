/*
 * Holds the before/after card for the horizontal square list and sends the card's clicks to the
 * adapter's listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.RecyclerView

import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState

internal class HorizontalSquareWidgetBeforeAfterImageViewHolder(
    val view: HorizontalSquareWidgetBeforeAfterImageView,
    listener: ((HorizontalSquareState.HorizontalSquareItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // A null listener still installs a callback that does nothing.
        view.itemClickListener = { listener?.invoke(it) }
    }
}
