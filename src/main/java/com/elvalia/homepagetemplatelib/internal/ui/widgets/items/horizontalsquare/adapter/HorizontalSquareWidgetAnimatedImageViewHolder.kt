/*
 * Holds the animated image card for a RecyclerView and forwards its clicks to the listener given
 * by the adapter.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem

internal class HorizontalSquareWidgetAnimatedImageViewHolder(
    val view: HorizontalSquareWidgetAnimatedImageView,
    private val itemClickListener: ((HorizontalSquareItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // A null listener still installs a handler, which then ignores clicks.
        view.setItemClickListener {
            itemClickListener?.invoke(it)
        }
    }
}
