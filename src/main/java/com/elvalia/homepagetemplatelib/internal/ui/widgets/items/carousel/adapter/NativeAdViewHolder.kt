/*
 * Holds a hand-built LinearCardBinding so the adapter can reach the card and its content layout
 * when placing an ad view.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.home.LinearCardBinding

internal class NativeAdViewHolder(
    val binding: LinearCardBinding
) : RecyclerView.ViewHolder(binding.cardView) {

    companion object {

        const val viewType = 0
    }
}
