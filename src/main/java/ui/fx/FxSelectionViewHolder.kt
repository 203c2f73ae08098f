/*
 * Builds the view holder for a selectable FX item. Its click handler passes the adapter position
 * and bound item to onItemClick. checkIcon is refilled with one view sized from itemWidth and
 * itemHeight. In SelectionConfig mode only, container is refilled with a full-size view drawn as a
 * rounded rectangle outline.
 */
package ui.fx

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.fxlist.FxSelectionHolderBinding
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import com.elvalia.imagefxlib.selection.SelectionItem
import com.elvalia.imagefxlib.selection.SelectionState

internal class FxSelectionViewHolder(
    internal val binding: FxSelectionHolderBinding,
    fxItemViewConfiguration: FXItemViewConfiguration,
    private val onItemClick: (itemIndex: Int, selectionItem: SelectionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    internal companion object {
        const val viewType = 0
    }

    init {
        binding.root.setOnClickListener {
            // Throws if binding.item is unset; the position may be NO_POSITION while the item is
            // animating out.
            onItemClick(adapterPosition, binding.item!!)
        }

        // Clearing first keeps checkIcon to a single sized child each time the holder is created.
        binding.checkIcon.removeAllViews()
        binding.checkIcon.addView(
            View(binding.root.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    resources.getDimensionPixelSize(fxItemViewConfiguration.itemWidth),
                    resources.getDimensionPixelSize(fxItemViewConfiguration.itemHeight)
                )
            }
        )

        val fxSelectionMode = fxItemViewConfiguration.fxSelectionMode
        // Other selection modes skip the outline entirely and leave container as inflated.
        if (fxSelectionMode is SelectionState.SelectionConfig) {
            val selectionView = View(binding.root.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            val gradientDrawable = GradientDrawable().apply {
                // The outline width comes from padding in pixels, and its color is the int held in
                // index.
                setStroke(
                    fxSelectionMode.padding,
                    fxSelectionMode.index
                )
                shape = GradientDrawable.RECTANGLE
                // The radius matches the item corners from itemRadius, resolved as a float
                // dimension.
                cornerRadius =
                    selectionView.context.resources.getDimension(fxItemViewConfiguration.itemRadius)
            }
            selectionView.background = gradientDrawable
            // The outline view replaces all existing children of container.
            binding.container.removeAllViews()
            binding.container.addView(selectionView)
        }
    }
}
