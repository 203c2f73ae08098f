package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ui.ItemSelectionBinding
import app.ui.click.SwitchClickListener
import com.elvalia.duotonelib.ui.selection.ItemViewState

/**
 * One duotone item of the selection list; a click (SwitchClickListener kind 2) hands its position
 * and view state to onItemClicked.
 */
class ItemFilterViewHolder(
    val binding: ItemSelectionBinding,
    val onItemClicked: ((position: Int, itemViewState: ItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(SwitchClickListener(this, 2))
    }
}
