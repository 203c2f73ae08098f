package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.evnorix.databinding.DownloadingCollectionBinding

/**
 * The row of a collection whose stickers are downloading, with its progress.
 */
class CollectionDownloadingViewHolder(val binding: DownloadingCollectionBinding) :
    RecyclerView.ViewHolder(binding.root)
