/*
 * Holds one bound mode entry and routes its taps by selection state. A tap on a selected item goes
 * to onSelectedItemClickListener and any other tap goes to onItemClickListener.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.SketchModeBinding

internal class SketchModeViewHolder(
    val binding: SketchModeBinding,
    private val onItemClickListener: ((SketchModeItemViewState) -> Unit)?,
    private val onSelectedItemClickListener: ((SketchModeItemViewState) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // The item is read at click time, so the holder uses the last bound state. A tap
            // before anything is bound does nothing.
            binding.modeItem?.let { item ->
                if (item.isSelected) {
                    onSelectedItemClickListener?.invoke(item)
                } else {
                    onItemClickListener?.invoke(item)
                }
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
