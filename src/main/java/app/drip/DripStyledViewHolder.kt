/*
 * Builds a drip selection row whose layout comes from a DripItemViewConfiguration and forwards
 * taps, with position and selection, to onItemClick. The top frame gets a placeholder view sized
 * to the configured item width and height. When the selection mode is DripSelectionLayout.Params,
 * the bottom frame gets a full-size rounded stroke in the selection colour; any other mode leaves
 * it unchanged.
 */
package app.drip

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding4.DripSelectionItemBinding
import com.elvalia.imagedriplib.view.drip.selection.DripItemViewConfiguration
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionItem
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionLayout

class DripStyledViewHolder(
    val binding: DripSelectionItemBinding,
    dripItemViewConfiguration: DripItemViewConfiguration,
    val onItemClick: ((Int, DripSelectionItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            val itemViewState = binding.mDripSelection ?: return@setOnClickListener
            onItemClick?.invoke(bindingAdapterPosition, itemViewState)
        }

        // Clearing first keeps exactly one sized placeholder in the frame.
        binding.topFrame.removeAllViews()
        val view = View(binding.root.context)
        val width = dripItemViewConfiguration.itemWidth
        val height = dripItemViewConfiguration.itemHeight
        view.layoutParams = FrameLayout.LayoutParams(width, height)
        binding.topFrame.addView(view)

        // Selection border drawn over the item
        when (val selectionMode = dripItemViewConfiguration.dripSelectionMode) {
            is DripSelectionLayout.Params -> {
                val itemView = View(binding.root.context)
                itemView.layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )

                itemView.background = GradientDrawable().apply {
                    setStroke(selectionMode.borderWidth, selectionMode.selectColor)
                    shape = GradientDrawable.RECTANGLE
                    // itemRadius is read as a dimension resource id, converted to pixels, so the
                    // border's corners match the item's.
                    cornerRadius = itemView.context.resources.getDimension(dripItemViewConfiguration.itemRadius)
                }

                // Clearing before adding leaves a single border view in the bottom frame.
                binding.bottomFrame.removeAllViews()
                binding.bottomFrame.addView(itemView)
            }
            else -> Unit
        }
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
