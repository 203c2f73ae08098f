/*
 * Wraps a SelectionBaseBinding row for poster image selection; a tap hands the adapter position
 * and the bound ImageItemViewState to onItemClick.
 */
package app.poster

import androidx.recyclerview.widget.RecyclerView
import app.binding.poster.SelectionBaseBinding
import com.elvalia.imageposterlib.ui.selection.ImageItemViewState

class PosterItemViewHolder(
    val binding: SelectionBaseBinding,
    val onItemClick: ((Int, ImageItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // Taps are dropped when no selection is bound or no callback was given.
            val itemViewState = binding.mSelection ?: return@setOnClickListener
            onItemClick?.invoke(bindingAdapterPosition, itemViewState)
        }
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
