/*
 * Shows ItemViewState entries in a RecyclerView as poster image cells. Every entry maps to view
 * type 1, which inflates item_poster_image into a PosterItemViewHolder that carries the click
 * listener. Binding loads the icon with Picasso, either from the assets folder or from a remote
 * URL, and then hands the state to data binding.
 */
package com.elvalia.imageposterlib.ui.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imageposterlib.R
import com.elvalia.imageposterlib.model.Origin
import com.squareup.picasso.Picasso
import app.ext.inflate
import app.poster.PosterItemViewHolder

class ItemSelectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * item clicked listener.
     */
    var itemClickedListener: ((Int, ItemViewState) -> Unit)? = null

    /**
     * items data set.
     */
    val items = arrayListOf<ItemViewState>()

    /**
     * return item view count.
     *
     * @return items.size
     */
    override fun getItemCount() = items.size

    /**
     * return custom item view type. image item has only one view type.
     *
     * @param position: item position
     * @return viewType
     */
    override fun getItemViewType(position: Int): Int {
        // Returns 1 for every item, which is the only value onCreateViewHolder accepts.
        return when (items[position]) {
            is ImageItemViewState -> 1
        }
    }

    /**
     * bind custom view holder
     *
     * @param holder: RecyclerView.ViewHolder
     * @param position: item position
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PosterItemViewHolder) {
            val imageItemViewState = items[position] as ImageItemViewState

            // Items of any other origin get no image request.
            when (imageItemViewState.item.origin) {
                Origin.ASSET -> {
                    Picasso.get().load("file:///android_asset/${imageItemViewState.dataModel.iconUrl}")
                        .into(holder.binding.imageView)
                }

                Origin.REMOTE -> {
                    Picasso.get().load(imageItemViewState.dataModel.iconUrl)
                        .into(holder.binding.imageView)
                }

                else -> {}
            }

            holder.binding.setSelection(imageItemViewState)
            // Runs the pending bindings now, so the selection state is applied within this bind
            // call.
            holder.binding.executePendingBindings()
        } else {
            throw IllegalStateException("View holder type not found $holder")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                PosterItemViewHolder(
                    parent.inflate(R.layout.item_poster_image),
                    itemClickedListener
                )
            }
            else -> {
                // Only view type 1 exists, so any other value throws.
                throw IllegalStateException("View type not found $viewType")
            }
        }
    }
}
