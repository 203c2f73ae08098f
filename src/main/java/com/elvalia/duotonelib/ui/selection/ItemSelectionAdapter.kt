/*
 * Shows a list of ItemViewState entries in a RecyclerView. Each row is given the single view type
 * 1, which onCreateViewHolder turns into an ItemFilterViewHolder over the item_filter_duo layout.
 * onBindViewHolder loads the row icon with Picasso and then hands the state to the binding.
 * Callers change itemViewStateList directly, so they must tell the adapter about those changes.
 */
package com.elvalia.duotonelib.ui.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.duotonelib.model.Origin
import com.squareup.picasso.Picasso
import app.databinding.ui.ItemSelectionBinding
import com.elvalia.duotonelib.R
import databinding.inflateBinding
import viewholder.ItemFilterViewHolder

internal class ItemSelectionAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Each holder captures this value when it is created, so set it before any rows are built.
     */
    var itemClickedListener: ((position: Int, itemViewState: ItemViewState) -> Unit)? = null
    val itemViewStateList = ArrayList<ItemViewState>()

    //region Adapter Implementation
    override fun getItemCount() = itemViewStateList.size

    /**
     * This always returns 1, which must match the only case that onCreateViewHolder accepts.
     */
    override fun getItemViewType(position: Int): Int {
        val itemViewState = itemViewStateList[position]
        return when (itemViewState) {
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemFilterViewHolder -> {

                val itemViewState = itemViewStateList[position]
                val itemDataModel = itemViewState.itemDataModel

                with(holder.binding) {

                    when (itemDataModel.origin) {
                        Origin.ASSET -> {
                            Picasso.get()
                                .load("file:///android_asset/${itemDataModel.iconUrl}")
                                .into(imageViewPreview)
                        }
                        Origin.REMOTE -> {
                            Picasso.get()
                                .load(itemDataModel.iconUrl)
                                .into(imageViewPreview)
                        }
                        else -> {}
                    }

                    itemState = itemViewState
                    // This applies itemState right away, so the rebound row does not show the old
                    // state for a frame.
                    executePendingBindings()
                }
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                // The cast assumes that inflateBinding returns ItemSelectionBinding for this
                // layout; any other binding class throws ClassCastException.
                val binding = parent.inflateBinding(R.layout.item_filter_duo) as ItemSelectionBinding
                ItemFilterViewHolder(
                    binding, itemClickedListener
                )
            }
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }
    //endregion
}
