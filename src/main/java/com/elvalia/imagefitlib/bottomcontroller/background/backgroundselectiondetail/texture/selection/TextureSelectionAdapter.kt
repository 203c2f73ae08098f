/*
 * Feeds a RecyclerView with texture choices from the public items list, picking one of two layouts
 * by each state's subtype. getItemViewType maps a state to a view type, and onCreateViewHolder
 * builds the matching holder with the shared configuration and click listener. onBindViewHolder
 * then loads the preview with Picasso and pushes the state into the holder's binding. The listener
 * is read only when a holder is created, so it must be set before holders exist.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ext.inflate
import app.ui.texture.TextureItemViewHolder
import app.ui.texture.TextureOriginViewHolder
import com.elvalia.imagefitlib.R
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.squareup.picasso.Picasso

class TextureSelectionAdapter(
    private val backgroundItemViewConfiguration: TextureItemViewConfiguration,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers change this list directly, and nothing here calls the notify methods, so callers
     * must do that themselves.
     */
    val items = arrayListOf<TextureItemViewState>()
    var itemClickListener: ((Int, TextureItemViewState) -> Unit)? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // This when has no else, so a new state subtype needs its own view type here before it
        // compiles.
        return when (items[position]) {
            is NoneTextureItemViewState -> NONE_ITEM_VIEW
            is ImageTextureItemViewState -> ORIGIN_ITEM_VIEW
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextureItemViewHolder -> {
                // The cast holds because onCreateViewHolder chose this holder from getItemViewType
                // for the same position.
                val item = items[position] as NoneTextureItemViewState
                holder.binding.apply {
                    Picasso.get().load(R.drawable.ic_none).into(previewImage)
                    setTextureSelection(item)
                    executePendingBindings()
                }
            }
            is TextureOriginViewHolder -> {
                val item = items[position] as ImageTextureItemViewState

                val dataModel = item.textureDataModel

                holder.binding.apply {
                    // Any other origin starts no load, so previewImage keeps whatever it showed
                    // before.
                    when (dataModel.origin) {
                        Origin.ASSET -> {
                            Picasso.get().load("file:///android_asset/${dataModel.texture.iconPath}").into(previewImage)
                        }
                        Origin.REMOTE -> {
                            Picasso.get().load(dataModel.texture.iconPath).into(previewImage)
                        }
                        else -> {}
                    }
                    setTextureItem(item)
                    // Applies the binding changes now so a recycled row shows the new item at
                    // once.
                    executePendingBindings()
                }
            }
            else -> {
                error("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            NONE_ITEM_VIEW -> TextureItemViewHolder(
                parent.inflate(R.layout.item_texture_none),
                backgroundItemViewConfiguration,
                itemClickListener
            )
            ORIGIN_ITEM_VIEW -> TextureOriginViewHolder(
                parent.inflate(R.layout.item_texture_image),
                backgroundItemViewConfiguration,
                itemClickListener
            )
            else -> error("View type not found $viewType")
        }
    }

    companion object {
        /**
         * These two values only need to differ from each other.
         */
        private const val NONE_ITEM_VIEW = 0
        private const val ORIGIN_ITEM_VIEW = 1
    }
}
