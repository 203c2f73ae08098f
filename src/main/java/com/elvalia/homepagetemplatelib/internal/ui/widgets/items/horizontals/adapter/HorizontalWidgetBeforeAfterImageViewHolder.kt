/*
 * Wraps a before/after item view for a RecyclerView and routes its clicks to the listener given at
 * construction.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.adapter

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState

internal class HorizontalWidgetBeforeAfterImageViewHolder(
  val beforeAfterView: HorizontalWidgetBeforeAfterImageView,
  val itemClickListener: ((HorizontalState.HorizontalItem) -> Unit)?
) : RecyclerView.ViewHolder(beforeAfterView) {

  init {
    // The view always receives a non-null forwarding lambda. When the holder's listener is null,
    // clicks stop here.
    beforeAfterView.setItemClickListener {
      itemClickListener?.invoke(it)
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }
}
