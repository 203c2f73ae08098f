/*
 * Adapter that shows the color picker items, choosing one of three row layouts from each item's
 * DripColorType and binding the item state through data binding. updateItems replaces the whole
 * list and rebinds every row, and click handling comes from onItemClicked.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import colorpicker.ColorPaletteViewHolder
import colorpicker.ColorPickerViewHolder
import colorpicker.ColorSwatchViewHolder
import com.elvalia.imagedriplib.DripLibLayoutIds
import app.ext.inflate

class ColorPickerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds references to the same item objects the caller passes in, so flag changes on those
     * objects show up on the next bind.
     */
    private val itemViewStates = ArrayList<ColorPickerItemViewState>()

    /**
     * Read when a holder is created; holders made before it is set keep a no-op handler.
     */
    var onItemClicked: ((ColorPickerItemViewState) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(itemViewStateList: List<ColorPickerItemViewState>) {
        itemViewStates.clear()
        itemViewStates.addAll(itemViewStateList)
        // Every row is rebound, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemViewStates.size
    }

    override fun getItemViewType(position: Int): Int {
        // The numbers 1, 2 and 3 must match the cases in onCreateViewHolder.
        return when (itemViewStates[position].dripColor.itemType) {
            DripColorType.START -> 1
            DripColorType.CENTER -> 2
            DripColorType.END -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ColorSwatchViewHolder -> {
                val binding = holder.binding
                binding.setColorPicker(itemViewStates[position])
                binding.executePendingBindings()
            }
            is ColorPickerViewHolder -> {
                val binding = holder.binding
                binding.setColorPicker(itemViewStates[position])
                binding.executePendingBindings()
            }
            is ColorPaletteViewHolder -> {
                val binding = holder.binding
                binding.setColorPicker(itemViewStates[position])
                binding.executePendingBindings()
            }
            else -> {
                // Any other holder type throws IllegalStateException.
                error("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                ColorSwatchViewHolder(parent.inflate(DripLibLayoutIds.item_color_picker_start), onItemClicked ?: {})
            }
            2 -> {
                ColorPickerViewHolder(parent.inflate(DripLibLayoutIds.item_color_picker_center), onItemClicked ?: {})
            }
            3 -> {
                ColorPaletteViewHolder(parent.inflate(DripLibLayoutIds.item_color_picker_end), onItemClicked ?: {})
            }
            else -> {
                // A view type outside 1 to 3 throws IllegalStateException.
                error("View type not found $viewType")
            }
        }
    }
}
