package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.evnorix.databinding.CollectionHeaderBinding

/**
 * The heading row above a collection's stickers.
 */
class CollectionHeaderViewHolder(val binding: CollectionHeaderBinding) :
    RecyclerView.ViewHolder(binding.root)
