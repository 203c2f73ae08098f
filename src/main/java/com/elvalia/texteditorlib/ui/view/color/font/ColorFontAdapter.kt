/*
 * Adapter that shows each ColorFontItemViewState as one data-bound row and reports row taps to a
 * single callback. The owner fills `items` and calls the notify methods. The callback is read only
 * when a holder is created, so it must be set before rows are first laid out.
 */
package com.elvalia.texteditorlib.ui.view.color.font

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.texteditor.databinding.BaseFontItemBinding
import app.ext.inflate
import com.elvalia.texteditorlib.R

/**
 * Holds no selection state of its own; each row shows whatever `isSelected` its item carries.
 */
class ColorFontAdapter : RecyclerView.Adapter<ColorFontAdapter.ColorFontViewHolder>() {

    val items = mutableListOf<ColorFontItemViewState>()

    var itemClickListener: ((ColorFontItemViewState, Int) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorFontViewHolder {
        return ColorFontViewHolder(
            parent.inflate(R.layout.item_color_font_selection),
            itemClickListener
        )
    }

    override fun onBindViewHolder(holder: ColorFontViewHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            // The setter, not the binding's public field: only it marks the row for the binding pass.
            setFontItem(item)
            // Applies the new item at once, so a recycled row never shows the previous item's
            // content for a frame.
            executePendingBindings()
        }
    }

    class ColorFontViewHolder(
        val binding: BaseFontItemBinding,
        val clickListener: ((ColorFontItemViewState, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 0
        }

        /**
         * The item and position are read at tap time from the binding, so the tap reports what the
         * row shows now. A tap therefore assumes the row has been bound at least once.
         */
        init {
            binding.root.setOnClickListener {
                clickListener?.invoke(
                    binding.fontItem!!,
                    bindingAdapterPosition
                )
            }
        }
    }
}
