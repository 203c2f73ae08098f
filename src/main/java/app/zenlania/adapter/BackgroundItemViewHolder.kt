/*
 * View holder for a background item whose layout is built once, at creation, from the
 * configuration. Its root gets a click listener made from this holder and 4. The top frame holds
 * only a placeholder sized from the configured dimension resources. In Preset selection mode, the
 * bottom frame is replaced by a full-size rectangle. That rectangle takes its stroke from the mode
 * and its corner radius from the item radius resource.
 */
package app.zenlania.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding4.BackgroundItemBinding
import com.elvalia.melsavel.rate.noreward.RateDialogSecondaryClickListener
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewConfiguration
import com.elvalia.imagedriplib.view.background.selection.BackgroundSelection

class BackgroundItemViewHolder(
    val binding: BackgroundItemBinding,
    backgroundItemViewConfiguration: BackgroundItemViewConfiguration,
    val onItemClick: ((Int, BackgroundItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        val mClickListener = RateDialogSecondaryClickListener(this, 4)
        binding.root.setOnClickListener(mClickListener)

        // Clearing the frame first leaves the placeholder as its only child, so the item size
        // comes from the configuration alone.
        binding.topFrame.removeAllViews()

        // Sized placeholder that gives the item its configured dimensions (resource ids, converted
        // to pixels here like the radius below)
        val placeHolderView = View(binding.root.context)
        val resources = binding.root.context.resources
        placeHolderView.layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(backgroundItemViewConfiguration.itemWidth),
            resources.getDimensionPixelSize(backgroundItemViewConfiguration.itemHeight)
        )
        binding.topFrame.addView(placeHolderView)

        val mode = backgroundItemViewConfiguration.backgroundSelectionMode
        // In any other mode, the bottom frame keeps whatever it was inflated with.
        if (mode is BackgroundSelection.Preset) {
            val view = View(binding.root.context)
            view.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            view.background = GradientDrawable().apply {
                // borderWidth is passed straight through as pixels, unlike the item dimensions,
                // which are resource ids.
                setStroke(mode.borderWidth, mode.selectionColor)
                shape = GradientDrawable.RECTANGLE
                // getDimension keeps the fractional pixel value, which cornerRadius accepts as a
                // float.
                cornerRadius =
                    view.context.resources.getDimension(backgroundItemViewConfiguration.itemRadius)
            }

            binding.bottomFrame.removeAllViews()
            binding.bottomFrame.addView(view)
        }
    }


}
