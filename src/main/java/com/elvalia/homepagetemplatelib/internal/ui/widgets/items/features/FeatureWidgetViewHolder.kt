/*
 * Wraps a FeatureWidgetView as a RecyclerView row and forwards its item clicks, with the clicked
 * FeatureState, to an optional callback.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.features.views.FeatureWidgetView

internal class FeatureWidgetViewHolder(
    val widget: FeatureWidgetView,
    private val onItemClick: ((FeatureState) -> Unit)?
) : RecyclerView.ViewHolder(widget) {

    init {
        // This runs once per holder; with a null callback, clicks are dropped.
        widget.setItemClickListener { state -> onItemClick?.invoke(state) }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
