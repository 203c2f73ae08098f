/*
 * View holder that wraps the card view and, when it is created, sends the card's tap callback to
 * an optional listener.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages

import androidx.recyclerview.widget.RecyclerView

internal class SingleCardWithTransitiveImagesWidgetViewHolder(
    val singleCardWithTransitiveImagesWidgetView: SingleCardWithTransitiveImagesWidgetView,
    private val onItemClickListener: ((SingleCardWithTransitiveImagesState) -> Unit)?,
) : RecyclerView.ViewHolder(singleCardWithTransitiveImagesWidgetView) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    init {
        // The forwarding lambda is always installed, and a null listener turns taps into no-ops.
        singleCardWithTransitiveImagesWidgetView.setItemClickListener { onItemClickListener?.invoke(it) }
    }

}
