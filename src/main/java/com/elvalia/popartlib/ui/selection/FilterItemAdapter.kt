/*
 * Shows filter item states in a RecyclerView with one view type, creating SelectionViewHolders
 * from item_filter. Binding loads each icon with Picasso according to its origin, then passes the
 * state to data binding.
 */
package com.elvalia.popartlib.ui.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import selection.adapter.SelectionViewHolder
import com.elvalia.popartlib.model.Origin
import com.squareup.picasso.Picasso
import app.filter.binding.FilterItemBinding
import com.elvalia.popartlib.R
import databinding.inflateBinding

class FilterItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Callers change this list directly and must notify the adapter themselves.
     */
    val items = arrayListOf<FilterItemViewState>()

    /**
     * Captured when each holder is created, so set it before any holders are made.
     */
    var itemClickListener: ((Int, FilterItemViewState) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val viewState = items[position]

        // Every item uses the same view type
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SelectionViewHolder) {
            val viewState = items[position]
            val filter = viewState.filter

            when (filter.origin) {
                // Asset icons use an android_asset file URI, so iconUrl is a path inside assets.
                Origin.ASSET -> Picasso.get().load("file:///android_asset/${filter.iconUrl}").into(holder.binding.previewImage)
                Origin.REMOTE -> Picasso.get().load(filter.iconUrl).into(holder.binding.previewImage)
                else -> {}
            }

            holder.binding.selectionState = viewState
            // Applies the state now, so a recycled row does not briefly show old values.
            holder.binding.executePendingBindings()

        } else {
            throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> SelectionViewHolder(
                parent.inflateBinding(R.layout.item_filter) as FilterItemBinding,
                itemClickListener
            )
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }
}
