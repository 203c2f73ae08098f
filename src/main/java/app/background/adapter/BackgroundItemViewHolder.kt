/*
 * Builds a list cell whose container holds one blank view sized from the configuration. When the
 * selection mode is the default stroke style, it also lays a rounded outline view over that
 * content. All view setup runs once in the constructor, and nothing here changes the size or
 * outline afterwards.
 */
package app.background.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.background.BackgroundItemViewState
import app.background.BackgroundItemViewConfiguration
import app.background.StrokeStyle
import app.databinding.BaseCardEditBinding
import com.applovin.impl.BackgroundItemClickListener

class BackgroundItemViewHolder(
    val binding: BaseCardEditBinding,
    backgroundItemViewConfiguration: BackgroundItemViewConfiguration,
    val onItemClicked: ((
        clickedItemPosition: Int,
        last: BackgroundItemViewState
    ) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {


    init {
        // Clicks are handed to a listener built from this holder and the constant 5.
        binding.root.setOnClickListener(
            BackgroundItemClickListener(this, 5)
        )
        // Clearing first leaves the container with exactly the one sized view added below,
        // whatever the layout put into it.
        binding.frameContainer.removeAllViews()

        val view = View(binding.root.context)
        // Item width and height come from the configuration as dimension resources.
        view.layoutParams = FrameLayout.LayoutParams(
            view.resources.getDimensionPixelSize(backgroundItemViewConfiguration.itemWidth),
            view.resources.getDimensionPixelSize(backgroundItemViewConfiguration.itemHeight)
        )

        binding.frameContainer.addView(view)
        (backgroundItemViewConfiguration.backgroundSelectionMode as? StrokeStyle.DefaultStrokeStyle)?.let { strokeStyle ->
            val strokeView = View(binding.root.context)
            strokeView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Only a stroke is set, with no fill color, so the drawable paints just an outline.
            // The width is in pixels, and the color resource id is resolved against the view's
            // context.
            val background = GradientDrawable()
            background.setStroke(
                strokeStyle.strokeWidth,
                ContextCompat.getColor(strokeView.context, strokeStyle.color)
            )
            background.shape = GradientDrawable.RECTANGLE
            // getDimension keeps the fractional pixel value, while the item sizes above are
            // rounded to whole pixels.
            background.cornerRadius = strokeView.context.resources.getDimension(backgroundItemViewConfiguration.itemRadius)
            strokeView.background = background
            // The overlay is cleared so it ends up with a single outline view. With any other
            // selection mode, this block is skipped and the overlay keeps its inflated children.
            binding.frameOverlay.removeAllViews()


            binding.frameOverlay.addView(strokeView)
        }
    }

    companion object {
        val viewType: Int = 0
    }
}
