/*
 * Feeds a RecyclerView of background choices from the mutable items list. getItemViewType turns
 * each state into a number: 0 for the none entry, and 1 to 3 for image items according to their
 * itemType. onCreateViewHolder builds the matching holder and layout for that number.
 * onBindViewHolder then picks its branch by holder class, loads the preview icon with Picasso and
 * hands the state to the data binding. All three functions must keep the same number-to-holder
 * mapping, because each bind branch casts the item to the state type it expects.
 */
package com.elvalia.imagedriplib.view.background.selection

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagedriplib.R
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItemType
import com.squareup.picasso.Picasso
import app.binding4.BackgroundSelectionItemBinding as DripItemBackgroundImageCenterBinding
import app.binding4.BackgroundSelectionPreviewBinding as DripItemBackgroundImageEndBinding
import app.binding4.BackgroundSelectionViewBinding as DripItemBackgroundImageStartBinding
import app.binding4.BackgroundItemBinding as DripItemBackgroundNoneBinding
import app.ext.inflate
import app.zenlania.adapter.BackgroundItemViewHolder
import app.zenlania.adapter.OriginItemViewHolder
import app.zenlania.adapter.RemoteItemViewHolder
import app.zenlania.adapter.StickerItemViewHolder

/**
 * This is passed only to holders for the none entry, and only when they are created, so
 * reassigning it does not reach holders already built.
 */
class BackgroundItemAdapter(
    var backgroundItemViewConfiguration: BackgroundItemViewConfiguration
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nothing here calls the notify methods, so code that changes this list must notify the
     * adapter itself for the RecyclerView to refresh.
     */
    val items = arrayListOf<BackgroundItemViewState>()

    /**
     * This gets the position and state of a tapped item by way of the holders. Each holder
     * receives whatever value this holds at the moment onCreateViewHolder builds it.
     */
    var itemClickListener: ((Int, BackgroundItemViewState) -> Unit)? = null

    override fun getItemCount() = items.count()

    /**
     * For example, an ImageBackgroundItemViewState whose background itemType is CENTER yields 2,
     * which onCreateViewHolder turns into an OriginItemViewHolder on the center layout. Any state
     * that is neither a none state nor an image state throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val backgroundItemViewState = items[position]) {
            is NoneBackgroundItemViewState -> {
                0
            }
            is ImageBackgroundItemViewState -> {
                when (backgroundItemViewState.backgroundDataModel.background.itemType) {
                    BackgroundItemType.START -> 1
                    BackgroundItemType.CENTER -> 2
                    BackgroundItemType.END -> 3
                }
            }
            else -> throw IllegalStateException("Item type not found $backgroundItemViewState")
        }
    }

    /**
     * The branch is chosen by holder class, so the cast in each branch holds only while the item
     * at a position keeps the kind it had when its view type was taken.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            holder is BackgroundItemViewHolder -> {
                val backgroundItemViewState = items[position] as NoneBackgroundItemViewState
                val binding = holder.binding
                // The none entry always shows the bundled ic_none drawable, whatever its model
                // holds.
                Picasso.get().load(R.drawable.ic_none).into(binding.previewImage)
                binding.setBackgroundSelection(backgroundItemViewState)
                // This applies the new state at once rather than on the next frame, so a recycled
                // row does not briefly show the previous item.
                binding.executePendingBindings()
            }
            holder is StickerItemViewHolder -> {
                val backgroundItemViewState = items[position] as ImageBackgroundItemViewState
                val origin = backgroundItemViewState.backgroundDataModel.origin
                val binding = holder.binding
                val backgroundDataModel = backgroundItemViewState.backgroundDataModel
                // Origin ordinal 1 loads the icon from the assets, ordinal 2 loads the icon path as it is
                when (origin.ordinal) {
                    1 -> Picasso.get().load("file:///android_asset/" + backgroundDataModel.background.iconPath)
                        .into(binding.previewImage)
                    2 -> Picasso.get().load(backgroundDataModel.background.iconPath).into(binding.previewImage)
                    else -> {}
                }
                binding.setBackgroundSelection(backgroundItemViewState)
                binding.executePendingBindings()
            }
            holder is RemoteItemViewHolder -> {
                val backgroundItemViewState = items[position] as ImageBackgroundItemViewState
                val origin = backgroundItemViewState.backgroundDataModel.origin
                val binding = holder.binding
                val backgroundDataModel = backgroundItemViewState.backgroundDataModel
                // Origin handling matches the start-type branch, and any ordinal other than 1 or 2
                // leaves previewImage as it was.
                when (origin.ordinal) {
                    1 -> Picasso.get().load("file:///android_asset/" + backgroundDataModel.background.iconPath)
                        .into(binding.previewImage)
                    2 -> Picasso.get().load(backgroundDataModel.background.iconPath).into(binding.previewImage)
                    else -> {}
                }
                binding.setBackgroundSelection(backgroundItemViewState)
                binding.executePendingBindings()
            }
            holder is OriginItemViewHolder -> {
                val backgroundItemViewState = items[position] as ImageBackgroundItemViewState
                val origin = backgroundItemViewState.backgroundDataModel.origin
                val binding = holder.binding
                val backgroundDataModel = backgroundItemViewState.backgroundDataModel
                when (origin.ordinal) {
                    1 -> Picasso.get().load("file:///android_asset/" + backgroundDataModel.background.iconPath)
                        .into(binding.previewImage)
                    2 -> Picasso.get().load(backgroundDataModel.background.iconPath).into(binding.previewImage)
                    else -> {}
                }
                binding.setBackgroundSelection(backgroundItemViewState)
                binding.executePendingBindings()
            }
            else -> throw IllegalStateException("View holder type not found $holder")
        }
    }

    /**
     * These numbers must match getItemViewType. Only type 0 receives the view configuration.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> BackgroundItemViewHolder(
                parent.inflate(R.layout.drip_item_background_none) as DripItemBackgroundNoneBinding,
                backgroundItemViewConfiguration,
                itemClickListener
            )
            1 -> StickerItemViewHolder(
                parent.inflate(R.layout.drip_item_background_image_start) as DripItemBackgroundImageStartBinding,
                itemClickListener
            )
            2 -> OriginItemViewHolder(
                parent.inflate(R.layout.drip_item_background_image_center) as DripItemBackgroundImageCenterBinding,
                itemClickListener
            )
            3 -> RemoteItemViewHolder(
                parent.inflate(R.layout.drip_item_background_image_end) as DripItemBackgroundImageEndBinding,
                itemClickListener
            )
            else -> throw IllegalStateException("View type not found $viewType")
        }
    }

}
