/*
 * Wraps a HorizontalWidgetStaticImageView and forwards its clicks to the listener given at
 * construction; a null listener leaves clicks unhandled.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class HorizontalWidgetStaticImageViewHolder(
    val view: HorizontalWidgetStaticImageView,
    val clickListener: ((HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        view.setItemClickListener {
            clickListener?.invoke(it)
        }
    }
}
