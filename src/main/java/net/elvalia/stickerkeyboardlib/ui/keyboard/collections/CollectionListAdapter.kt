/*
 * RecyclerView adapter that shows a mixed list of collection headers, stickers, and collections
 * being fetched, downloading or not downloaded. getItemViewType maps each item's class to an
 * integer code, onCreateViewHolder inflates the matching layout and holder for that code, and
 * onBindViewHolder casts the item back and binds it. Callers fill items and set imagePreviewSize
 * and listener themselves, since nothing here notifies the view of changes.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import collectionmodel.CollectionDownloadingItem
import collectionmodel.CollectionFetchingItem
import collectionmodel.CollectionHeader
import com.elvalia.stickerlibdata.data.Sticker
import app.evnorix.databinding.DownloadingCollectionBinding as ItemCollectionDownloadingBinding
import app.evnorix.databinding.ItemCollectionFetchingBinding
import app.evnorix.databinding.CollectionHeaderBinding as ItemCollectionHeaderBinding
import app.evnorix.databinding.CollectionItemBinding as ItemCollectionNotDownloadedBinding
import app.evnorix.databinding.ItemStickerCollectionBinding
import extensions.inflateBinding
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize
import app.resources4.StickerCollectionItem as CollectionNotDownloadedItem
import viewholder.CollectionDownloadingViewHolder
import viewholder.CollectionFetchingViewHolder
import viewholder.CollectionHeaderViewHolder
import viewholder.StickerCollectionViewHolder
import viewholder.StickerItemViewHolder

class CollectionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Handed to sticker and not-downloaded holders when they are created, so reassigning it later
   * does not reach holders that already exist.
   */
  var listener: OnItemClickListener? = null
  /**
   * Must hold only the five item classes listed in getItemViewType, because anything else makes it
   * throw.
   */
  val items = arrayListOf<Any>()
  /**
   * Read at bind time for every sticker row, so a change shows only on rows bound afterwards.
   */
  var imagePreviewSize = ImagePreviewSize.ORIGINAL

  override fun getItemCount(): Int {
    return items.size
  }

  override fun getItemViewType(position: Int): Int {
    // Codes must match the branches in onCreateViewHolder: header 1, sticker 2, fetching 3,
    // downloading 4, not downloaded 5.
    return when (items[position]) {
      is CollectionHeader -> 1
      is CollectionDownloadingItem -> 4
      is CollectionNotDownloadedItem -> 5
      is CollectionFetchingItem -> 3
      is Sticker -> 2
      else -> throw IllegalStateException("No type found collection list adapter")
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The holder type decides the cast, so an item whose class disagrees with its holder throws
    // ClassCastException.
    if (holder is StickerItemViewHolder) {
      items[position].let {
        val viewState = StickerCollectionItemViewState(it as Sticker, imagePreviewSize)
        holder.binding.apply {
          bind(viewState)
          // Applies the binding immediately so a recycled row is not drawn with the previous
          // item's data.
          executePendingBindings()
        }
      }
    } else if (holder is CollectionHeaderViewHolder) {
      items[position].let {
        holder.binding.apply {
          bind(it as CollectionHeader)
          executePendingBindings()
        }
      }
    } else if (holder is CollectionFetchingViewHolder) {
      items[position].let {
        // Only checks the item's type, because the fetching row binds no data.
        it as CollectionFetchingItem
        holder.binding.apply {
          bind()
          executePendingBindings()
        }
      }
    } else if (holder is StickerCollectionViewHolder) {
      items[position].let {
        holder.binding.apply {
          bind(it as CollectionNotDownloadedItem)
          executePendingBindings()
        }
      }
    } else if (holder is CollectionDownloadingViewHolder) {
      items[position].let {
        holder.binding.apply {
          bind(it as CollectionDownloadingItem)
          executePendingBindings()
        }
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      2 -> {
        val binding = parent.inflateBinding<ItemStickerCollectionBinding>(R.layout.item_sticker_collection)
        StickerItemViewHolder(binding, listener)
      }
      1 -> {
        val binding = parent.inflateBinding<ItemCollectionHeaderBinding>(R.layout.item_collection_header)
        CollectionHeaderViewHolder(binding)
      }
      3 -> {
        val binding = parent.inflateBinding<ItemCollectionFetchingBinding>(R.layout.item_collection_fetching)
        CollectionFetchingViewHolder(binding)
      }
      5 -> {
        val binding = parent.inflateBinding<ItemCollectionNotDownloadedBinding>(R.layout.item_collection_not_downloaded)
        StickerCollectionViewHolder(binding, listener)
      }
      4 -> {
        val binding = parent.inflateBinding<ItemCollectionDownloadingBinding>(R.layout.item_collection_downloading)
        CollectionDownloadingViewHolder(binding)
      }
      else -> {
        // Reached only if getItemViewType returns a code without a branch here.
        throw IllegalStateException("Unknown type for collection list adapter")
      }
    }
  }

  /**
   * Implemented by the host to receive taps on stickers and on collections not yet downloaded.
   */
  interface OnItemClickListener {
    fun onCollectionNotDownloadedClicked(collectionNotDownloadedItem: CollectionNotDownloadedItem)
    fun onStickerClicked(sticker: Sticker)
  }
}
