/*
 * Wraps one animated image card as a RecyclerView holder and connects its clicks to the adapter's
 * callback.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class HorizontalWidgetAnimatedImageViewHolder(
    val view: HorizontalWidgetAnimatedImageView,
    private val itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // Each click is forwarded to the holder's callback; if that callback is null, clicks do
        // nothing.
        view.setItemClickListener { itemClickListener?.invoke(it) }
    }
}
