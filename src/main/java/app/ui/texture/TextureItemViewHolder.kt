/*
 * Builds one texture thumbnail cell for a RecyclerView, doing all layout work once in init from
 * the given configuration. A click reports the adapter position and the view state bound in
 * binding.noneTextureItemViewState to onItemClick. The container gets a fixed-size placeholder
 * View. In the stroke-border selection mode, the content layout also gets a full-size
 * rounded-rectangle outline that replaces its earlier children.
 */
package app.ui.texture

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.imagefit.databinding.TextureThumbnailBinding
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelectionMode

class TextureItemViewHolder(
    val binding: TextureThumbnailBinding,
    textureItemViewConfiguration: TextureItemViewConfiguration,
    private val onItemClick: ((position: Int, viewState: TextureItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // A click before a view state is bound, or after it is cleared to null, does nothing.
            // bindingAdapterPosition is read at click time, so it follows later moves of the item.
            val viewState = binding.noneTextureItemViewState ?: return@setOnClickListener
            onItemClick?.invoke(bindingAdapterPosition, viewState)
        }

        binding.containerLayout.apply {
            // Clearing first leaves the container with exactly one placeholder view.
            removeAllViews()

            val textureImageView = View(binding.root.context)
            // itemWidth and itemHeight are dimension resource ids, resolved to pixels here.
            textureImageView.layoutParams = FrameLayout.LayoutParams(
                binding.root.resources.getDimensionPixelSize(textureItemViewConfiguration.itemWidth),
                binding.root.resources.getDimensionPixelSize(textureItemViewConfiguration.itemHeight)
            )
            addView(textureImageView)
        }

        val textureSelectionMode = textureItemViewConfiguration.textureSelectionMode
        // Any other selection mode leaves contentLayout's existing children untouched.
        if (textureSelectionMode is TextureSelectionMode.StrokeBorderState) {
            val strokeView = View(binding.root.context)
            strokeView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val drawable = GradientDrawable()
            // Width and color come straight from the mode. The corner radius below is resolved in
            // pixels from the itemRadius dimension resource.
            drawable.setStroke(textureSelectionMode.width,
                textureSelectionMode.color)
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = strokeView.context.resources.getDimension(
                textureItemViewConfiguration.itemRadius)
            strokeView.background = drawable

            binding.contentLayout.apply {
                // Removing first makes the outline the only child of contentLayout.
                removeAllViews()
                addView(strokeView)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
