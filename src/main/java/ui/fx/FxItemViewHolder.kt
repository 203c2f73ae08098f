/*
 * Builds one FX selection item view holder. A click reports the current adapter position and the
 * bound item. The start frame receives a single spacer sized from the configuration's item
 * dimensions. When the configuration is in SelectionConfig mode, the end frame receives one
 * full-size view with a rounded, stroked rectangle background.
 */
package ui.fx

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.fxlist.FxSelectionItemBinding
import com.elvalia.imagefxlib.selection.FXItemViewConfiguration
import com.elvalia.imagefxlib.selection.SelectionItem
import com.elvalia.imagefxlib.selection.SelectionState

internal class FxItemViewHolder(
    internal val binding: FxSelectionItemBinding,
    fxItemViewConfiguration: FXItemViewConfiguration,
    private val onItemClick: (itemIndex: Int, selectionItem: SelectionItem) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    internal companion object {
        const val viewType = 0
    }

    init {
        binding.root.setOnClickListener {
            // adapterPosition can be RecyclerView.NO_POSITION if the item is being removed, and
            // binding.item!! throws if nothing is bound yet.
            onItemClick(adapterPosition, binding.item!!)
        }

        // Emptying the frame first leaves exactly one spacer in it.
        binding.startFrame.removeAllViews()
        binding.startFrame.addView(
            View(binding.root.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    resources.getDimensionPixelSize(fxItemViewConfiguration.itemWidth),
                    resources.getDimensionPixelSize(fxItemViewConfiguration.itemHeight)
                )
            }
        )

        val fxSelectionMode = fxItemViewConfiguration.fxSelectionMode
        // In any other mode the end frame keeps whatever its layout already holds.
        if (fxSelectionMode is SelectionState.SelectionConfig) {
            val selectionView = View(binding.root.context).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            }
            val gradientDrawable = GradientDrawable().apply {
                // setStroke takes a width in pixels and a color, so padding sets the border width
                // and index sets its color.
                setStroke(
                    fxSelectionMode.padding,
                    fxSelectionMode.index
                )
                shape = GradientDrawable.RECTANGLE
                // Uses getDimension for a float radius, while the spacer sizes use
                // getDimensionPixelSize, which rounds to whole pixels.
                cornerRadius =
                    selectionView.context.resources.getDimension(fxItemViewConfiguration.itemRadius)
            }

            selectionView.background = gradientDrawable
            binding.endFrame.removeAllViews()
            binding.endFrame.addView(selectionView)
        }
    }

}
