/*
 * Sets up a list item's view holder once, at construction. It wires the click listener and inserts
 * a blank view with the configured width and height into the size container. Only for a
 * SelectionConfig mode, it also adds a full-size rounded rectangle outline to the selection
 * container. Nothing here binds per-position data, so every holder built from the same
 * configuration starts out identical.
 */
package app.portrait3

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.input.ViewActionClickListener
import app.portrait.ItemPortraitNoneBinding as PortraitItemBinding2
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitItemViewConfiguration
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionItem
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionState

class PortraitItemHolder(
    val binding: PortraitItemBinding2,
    portraitItemViewConfiguration: PortraitItemViewConfiguration,
    val onItemClick: ((Int, PortraitSelectionItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        // A click reports the holder's adapter position and its bound view state.
        binding.root.setOnClickListener(ViewActionClickListener(this, 4))

        binding.sizeContainer.apply {
            // Clearing first leaves exactly one child, the sizing view, whatever the layout
            // inflated there.
            removeAllViews()
            addView(View(binding.root.context).apply {
                // Width and height are dimension resource ids, converted to pixels here.
                layoutParams = FrameLayout.LayoutParams(
                    context.resources.getDimensionPixelSize(portraitItemViewConfiguration.itemWidth),
                    context.resources.getDimensionPixelSize(portraitItemViewConfiguration.itemHeight)
                )
            })
        }

        val portraitSelectionMode = portraitItemViewConfiguration.portraitSelectionMode
        // For any other selection mode, the selection container keeps whatever the layout gave it.
        if (portraitSelectionMode is PortraitSelectionState.SelectionConfig) {
            binding.selectionContainer.apply {
                removeAllViews()
                addView(View(binding.root.context).apply {
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )

                    background =
                        GradientDrawable().apply {
                            // setStroke takes a width then a color, so padding is the stroke width
                            // in pixels and index is the ARGB stroke color.
                            setStroke(
                                portraitSelectionMode.padding,
                                portraitSelectionMode.index
                            )
                            shape = GradientDrawable.RECTANGLE
                            // getDimension keeps fractional pixels, which suits the float corner
                            // radius, unlike the rounded pixel sizes used above.
                            cornerRadius =
                                context.resources.getDimension(portraitItemViewConfiguration.itemRadius)
                        }
                })
            }
        }
    }
}
