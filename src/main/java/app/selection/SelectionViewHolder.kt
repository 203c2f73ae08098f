/*
 * Holds one mask-selection row binding and reports clicks on its root view through onItemClick,
 * via a ClickDispatcher of type 0.
 */
package app.selection

import androidx.recyclerview.widget.RecyclerView
import app.binding2.MaskSelectionBinding
import com.elvalia.doubleexposurelib.ui.selection.ImageMaskItemViewState

class SelectionViewHolder(
    val binding: MaskSelectionBinding,
    val onItemClick: ((position: Int, item: ImageMaskItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(ClickDispatcher(this, 0))
    }
}
