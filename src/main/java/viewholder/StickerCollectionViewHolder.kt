package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.evnorix.databinding.CollectionItemBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.CollectionListAdapter

/**
 * The row of a collection not downloaded yet; a tap on its download button hands it to the
 * listener.
 */
class StickerCollectionViewHolder(
    val binding: CollectionItemBinding,
    listener: CollectionListAdapter.OnItemClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.layoutDownload.setOnClickListener {
            val item = binding.viewState ?: return@setOnClickListener
            listener?.onCollectionNotDownloadedClicked(item)
        }
    }
}
