/*
 * RecyclerView adapter that shows one row per ColorBackgroundItemViewState and reports each row
 * tap with the tapped state and its position. Callers fill items directly and must notify the
 * adapter themselves. Each row's click handler is fixed when its holder is created.
 */
package com.elvalia.texteditorlib.ui.view.color.background

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.texteditor.databinding.BaseBackgroundColorBinding
import app.ext.inflate
import com.elvalia.texteditorlib.R

class ColorBackgroundAdapter : RecyclerView.Adapter<ColorBackgroundAdapter.VH>() {

    /**
     * This is read only when a holder is created, so it must be set before the list first lays
     * out. Holders that already exist keep the old value.
     */
    var itemClickListener: ((item: ColorBackgroundItemViewState, position: Int) -> Unit)? = null

    val items = ArrayList<ColorBackgroundItemViewState>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The setter, not the binding's public field: only it marks the row for the binding pass.
        holder.binding.setBackgroundColorItem(items[position])
        // Applies the binding now instead of on the next frame, so a recycled row never shows its
        // previous item.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val binding = parent.inflate<BaseBackgroundColorBinding>(
            R.layout.item_color_background_selection
        )

        return VH(binding, itemClickListener)
    }

    class VH(
        val binding: BaseBackgroundColorBinding,
        private val itemClickListener: ((ColorBackgroundItemViewState, Int) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val viewType = 0
        }

        init {
            itemView.setOnClickListener {
                // A holder that has not been bound yet has no item, so the tap is ignored.
                val itemViewState = binding.backgroundColorItem ?: return@setOnClickListener
                itemClickListener?.invoke(itemViewState, bindingAdapterPosition)
            }
        }
    }
}
