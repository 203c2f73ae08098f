/*
 * Shows a list of shadow color items in a RecyclerView, binding each row through data binding and
 * reporting taps to a caller-supplied callback. The callback is captured when a holder is created,
 * and a holder finds its item in its binding only when it is clicked.
 */
package com.elvalia.texteditorlib.ui.view.shadow.color

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.texteditor.databinding.ShadowColorPickerBaseBinding
import app.ext.inflate
import com.elvalia.texteditorlib.R
class ShadowColorAdapter :
    RecyclerView.Adapter<ShadowColorAdapter.ShadowColorViewHolder>() {

    private val items = ArrayList<ShadowColorItemState>()
    /**
     * Read only in onCreateViewHolder, so holders created earlier keep the listener that was set
     * at that time.
     */
    var itemClickListener: ((ShadowColorItemState) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(itemViewStateList: List<ShadowColorItemState>) {
        items.clear()
        items.addAll(itemViewStateList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ShadowColorViewHolder, position: Int) {
        val item = items[position]
        holder.binding.apply {
            setShadowColorItem(item)
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadowColorViewHolder {
        return ShadowColorViewHolder(
            binding = parent.inflate(R.layout.item_shadow_color),
            itemClickListener = itemClickListener
        )
    }

    class ShadowColorViewHolder(
        val binding: ShadowColorPickerBaseBinding,
        private val itemClickListener: ((ShadowColorItemState) -> Unit)?
    ) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener({
                // Reads the item from the binding at click time, so a recycled holder reports the
                // item it currently shows, and a tap before the first bind does nothing.
                binding.shadowColorItem?.let { itemViewState ->
                    itemClickListener?.invoke(itemViewState)
                }
            })
        }
    }

}
