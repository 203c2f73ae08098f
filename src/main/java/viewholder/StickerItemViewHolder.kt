package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.evnorix.databinding.ItemStickerCollectionBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.CollectionListAdapter

/**
 * A sticker of a collection page; a tap hands the bound sticker to the listener.
 */
class StickerItemViewHolder(
    val binding: ItemStickerCollectionBinding,
    listener: CollectionListAdapter.OnItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            val sticker = binding.viewState?.sticker ?: return@setOnClickListener
            listener?.onStickerClicked(sticker)
        }
    }
}
