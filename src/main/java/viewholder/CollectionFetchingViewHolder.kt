package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.evnorix.databinding.ItemCollectionFetchingBinding

/**
 * The row shown while a collection's details are fetched.
 */
class CollectionFetchingViewHolder(val binding: ItemCollectionFetchingBinding) :
    RecyclerView.ViewHolder(binding.root)
