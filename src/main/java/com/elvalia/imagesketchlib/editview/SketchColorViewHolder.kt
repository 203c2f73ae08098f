/*
 * Binds one color swatch row in a RecyclerView. A tap on the row's container passes the row's
 * current color state to the click callback. The tap does nothing while no state is bound.
 */
package com.elvalia.imagesketchlib.editview

import androidx.recyclerview.widget.RecyclerView

import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState

import app.ui.binding2.SketchColorItemBinding

class SketchColorViewHolder(
    val binding: SketchColorItemBinding,
    private val onItemClickListener: ((sketchColorItemViewState: SketchColorItemViewState) -> Unit)
) : RecyclerView.ViewHolder(binding.container) {

    init {
        binding.container.setOnClickListener {
            binding.colorState?.let { sketchColorItemViewState ->
                onItemClickListener.invoke(sketchColorItemViewState)
            }
        }
    }
}
