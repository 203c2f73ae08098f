/*
 * Holds the binding for one filter item row in a RecyclerView, plus an optional callback that
 * takes a position and a FilterItemViewState.
 */
package selection.adapter

import androidx.recyclerview.widget.RecyclerView

import app.filter.binding.FilterItemBinding
import app.ui.click.DispatchingClickListener

import com.elvalia.popartlib.ui.selection.FilterItemViewState

class SelectionViewHolder(
    val binding: FilterItemBinding,
    val onItemClick: ((position: Int, viewState: FilterItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val VIEW_TYPE = 0
    }

    /**
     * The click listener is set once, when the holder is created, rather than on each bind.
     */
    init {
        // Shared listener; case 3 handles clicks for this holder
        binding.root.setOnClickListener(DispatchingClickListener(this, 3))
    }
}
