/*
 * Builds one texture cell for a RecyclerView, doing all view setup once in init from the given
 * configuration, so rebinding never changes the layout. A click passes the adapter position and
 * the view state bound in binding.mTextureItem to onItemClick. The container gets a fixed-size
 * placeholder View. In the stroke-border selection mode, a full-size rounded-rectangle outline
 * replaces whatever contentLayout held.
 */
package app.ui.texture

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.imagefit.databinding.TextureItemBinding
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewConfiguration
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureItemViewState
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelectionMode

class TextureOriginViewHolder(
    val binding: TextureItemBinding,
    textureItemViewConfiguration: TextureItemViewConfiguration,
    private val onItemClick: ((position: Int, viewState: TextureItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // If mTextureItem has not been bound yet, or is null, the click is ignored. The
            // position is read when the click happens, not when the holder is built.
            val viewState = binding.mTextureItem ?: return@setOnClickListener
            onItemClick?.invoke(bindingAdapterPosition, viewState)
        }

        binding.containerLayout.apply {
            // Any earlier children are dropped, so the container holds only the new placeholder.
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
        // In any other selection mode no outline view is created and contentLayout is not cleared.
        if (textureSelectionMode is TextureSelectionMode.StrokeBorderState) {
            val strokeView = View(binding.root.context)
            strokeView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            val drawable = GradientDrawable()
            // The stroke width and color come from the mode itself, and the radius comes from the
            // itemRadius dimension resource, in pixels.
            drawable.setStroke(textureSelectionMode.width,
                textureSelectionMode.color)
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.cornerRadius = strokeView.context.resources.getDimension(textureItemViewConfiguration.itemRadius)
            strokeView.background = drawable

            binding.contentLayout.apply {
                // Clearing first keeps the outline as contentLayout's sole child.
                removeAllViews()
                addView(strokeView)
            }
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
