/*
 * Feeds a list of font view states into a RecyclerView, one data-bound row per item. Callers fill
 * items directly and must notify the adapter themselves. Each row is bound by handing its state to
 * the generated binding.
 */
package com.elvalia.texteditorlib.ui.view.fonts

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.texteditor.databinding.FontSelectionBaseBinding
import app.ext.inflate
import app.editor.ActionClickListener
import com.elvalia.texteditorlib.R
class FontListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemClickListener: ((fontItemViewState: FontItemViewState) -> Unit)? = null

    val items = arrayListOf<FontItemViewState>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FontViewHolder).setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = parent.inflate<FontSelectionBaseBinding>(R.layout.item_font)
        // The listener is read once here and stored in the holder, so a listener assigned after
        // rows exist reaches only rows created afterwards.
        return FontViewHolder(binding, itemClickListener)
    }

    internal class FontViewHolder(val binding: FontSelectionBaseBinding,
                                  val itemClickListener: ((fontItemViewState: FontItemViewState) -> Unit)?)
        : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val DEFAULT_VALUE = 0
        }

        init {
            binding.root.setOnClickListener(ActionClickListener(this@FontViewHolder, 3))
        }

        fun setData(itemViewState: FontItemViewState) {
            binding.apply {
                setFontItem(itemViewState)
                // Applies the new item at once instead of on the next frame, so a recycled row
                // never shows the previous font.
                executePendingBindings()
            }
        }
    }
}
