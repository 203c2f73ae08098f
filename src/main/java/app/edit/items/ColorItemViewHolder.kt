/*
 * Holds one color swatch item and sends taps through ClickDispatcher kind 0, which hands
 * selectedState to onItemClick.
 */
package app.edit.items

import androidx.recyclerview.widget.RecyclerView
import app.viewbinding.WidthSquareBinding

internal class ColorItemViewHolder(
    val binding: WidthSquareBinding,
    val onItemClick: ((ColorItemViewState) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Must be set when binding; while it is null, taps are ignored.
     */
    var selectedState: ColorItemViewState? = null

    init {
        binding.root.setOnClickListener(ClickDispatcher(this, 0))
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
