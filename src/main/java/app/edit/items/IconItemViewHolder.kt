/*
 * Square icon item holder that rounds its image corners from a dimension resource and routes taps
 * through FragmentClickDispatcher kind 0 to onItemClick.
 */
package app.edit.items

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cartoonlib.R
import app.viewbinding.SquareImageBinding

internal class IconItemViewHolder(
    val binding: SquareImageBinding,
    val onItemClick: ((DrawItem<*>) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set when binding; taps are ignored while this is null.
     */
    var selectedState: IconItemViewState<*>? = null

    init {
        binding.root.setOnClickListener(FragmentClickDispatcher(this, 0))
        // Copies the current shape through toBuilder, so only the corner sizes change, with the
        // same size on all four corners.
        val shapeAppearanceModel =
            binding.photoImage.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(
                    binding.root.resources.getDimensionPixelSize(R.dimen.cartoonlib_icon_item_corner_radius)
                        .toFloat(),
                )
                .build()

        binding.photoImage.shapeAppearanceModel = shapeAppearanceModel
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
