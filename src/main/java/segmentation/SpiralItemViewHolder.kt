/*
 * Builds a spiral list item's view. The root gets a click listener, and the frame container is
 * reset to a blank view sized from the configuration's dimension resources. In stroke selection
 * mode, an overlay rectangle with the configured stroke and corner radius is drawn over it. Other
 * selection modes leave the overlay untouched.
 */
package segmentation

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import app.databinding.BaseFrameEditBinding
import app.gallery3.ClickListener

import spiral2.SpiralItemViewConfiguration
import spiral2.SpiralItemViewState
import spiral2.SpiralSelectionMode

class SpiralItemViewHolder(
    val binding: BaseFrameEditBinding,
    spiralItemViewConfiguration: SpiralItemViewConfiguration,
    val onItemClick: ((viewType: Int, viewAction: SpiralItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    init {
        binding.root.setOnClickListener(ClickListener(this, 3))

        // Clearing first means the container holds only the sizing view, even if the layout
        // already had children.
        binding.frameContainer.removeAllViews()

        // Empty view that gives the container the configured item size (dimension resources)
        val sizeView = View(binding.root.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                resources.getDimensionPixelSize(spiralItemViewConfiguration.itemWidth),
                resources.getDimensionPixelSize(spiralItemViewConfiguration.itemHeight)
            )
        }

        binding.frameContainer.addView(sizeView)

        when (val spiralSelectionMode = spiralItemViewConfiguration.spiralSelectionMode) {
            is SpiralSelectionMode.StrokeStyle -> {

                // Matches the overlay's size, so the stroke traces the overlay's edges.
                val frameView = View(binding.root.context).apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }

                val gradientDrawable = GradientDrawable().apply {
                    setStroke(
                        spiralSelectionMode.width,
                        spiralSelectionMode.color
                    )

                    shape = GradientDrawable.RECTANGLE
                    // getDimension returns pixels as a float, matching cornerRadius, unlike the
                    // int pixel sizes used for the item's width and height.
                    cornerRadius = frameView.context.resources.getDimension(
                        spiralItemViewConfiguration.itemRadius
                    )
                }

                frameView.background = gradientDrawable

                // Cleared before adding, so the overlay holds exactly one stroke view.
                binding.frameOverlay.removeAllViews()
                binding.frameOverlay.addView(frameView)
            }
            else -> {
            }
        }
    }
}
