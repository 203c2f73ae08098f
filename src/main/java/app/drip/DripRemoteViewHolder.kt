/*
 * Wraps a DripShapeItemBinding row; a tap passes the adapter position and bound selection item to
 * onItemClick.
 */
package app.drip

import androidx.recyclerview.widget.RecyclerView
import app.binding4.DripShapeItemBinding
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionItem

class DripRemoteViewHolder(
    val binding: DripShapeItemBinding,
    val onItemClick: ((Int, DripSelectionItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // Returns early when no selection is bound; a null onItemClick also skips the call.
            val itemViewState = binding.selection ?: return@setOnClickListener
            onItemClick?.invoke(bindingAdapterPosition, itemViewState)
        }
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
