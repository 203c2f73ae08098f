/*
 * Feeds a RecyclerView from a mutable list of selection items, each of which must be an
 * ImageMaskItemViewState, since other item types throw when the view type is asked. Creating a
 * holder inflates the mask row layout and hands it the current click listener. Binding loads the
 * mask icon with Picasso, from the APK assets or a remote URL depending on the mask's origin, then
 * sets the item on the row's data binding.
 */
package com.elvalia.doubleexposurelib.ui.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.model.Origin
import com.squareup.picasso.Picasso
import app.binding2.MaskSelectionBinding
import app.ext.inflate
import app.selection.SelectionViewHolder

class ImageMaskAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers mutate this list directly and the adapter never notifies itself, so each change
     * needs a matching notify call to appear on screen.
     */
    val items = arrayListOf<MaskSelectionItem>()

    /**
     * Read only when a holder is created, so holders built before this is assigned keep the
     * earlier value.
     */
    var itemClickListener: ((Int, MaskSelectionItem) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    // ----------------------------------- view holder types ----------------------------------- //

    override fun getItemViewType(position: Int): Int {
        val selectionItem = items[position]
        return when (selectionItem) {
            is ImageMaskItemViewState -> ITEM_MASK_TYPE
            else -> {
                // Reached for any item other than ImageMaskItemViewState, which is the single row
                // type.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    companion object {
        const val ITEM_MASK_TYPE = 1
    }

    // ----------------------------------- binding ----------------------------------- //

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_MASK_TYPE -> {
                val binding = parent.inflate<MaskSelectionBinding>(R.layout.item_mask_image)
                SelectionViewHolder(
                    binding,
                    itemClickListener
                )
            }
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = when (holder) {
            is SelectionViewHolder -> holder
            else -> throw IllegalStateException("View holder type not found $holder")
        }

        // The cast relies on getItemViewType having accepted only ImageMaskItemViewState rows.
        val selectionViewState = items[position] as ImageMaskItemViewState
        // An origin other than ASSET or REMOTE loads no image at all.
        when (selectionViewState.maskDataModel.origin) {
            Origin.ASSET -> {
                val maskAssetUrl =
                    "file:///android_asset/" + selectionViewState.maskDataModel.maskItem.iconUrl
                Picasso.get().load(maskAssetUrl).into(viewHolder.binding.imageView)
            }
            Origin.REMOTE -> {
                val maskUrl = selectionViewState.maskDataModel.maskItem.iconUrl
                Picasso.get().load(maskUrl).into(viewHolder.binding.imageView)
            }
            else -> Unit
        }

        viewHolder.binding.setMaskSelection(selectionViewState)
        // Applies the bound values now instead of on the next frame, so the row is measured with
        // its data.
        viewHolder.binding.executePendingBindings()
    }
}
