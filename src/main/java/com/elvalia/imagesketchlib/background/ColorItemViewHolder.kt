/*
 * Holds one bound swatch row and forwards clicks on its root view to the supplied callback.
 */
package com.elvalia.imagesketchlib.background

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SketchBrushBinding
import sketch.palette.SketchBackgroundItemViewState

class ColorItemViewHolder(
    val binding: SketchBrushBinding,
    val onItemClick: (SketchBackgroundItemViewState) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The listener is attached once and reads the binding's item at click time, so clicks
            // while no item is bound do nothing.
            binding.item?.let {
                onItemClick(it)
            }
        }
    }


    companion object {
        const val VIEW_TYPE = 0
    }
}
