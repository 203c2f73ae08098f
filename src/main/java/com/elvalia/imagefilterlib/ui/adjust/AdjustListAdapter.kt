/*
 * Feeds AdjustItemViewState items into a RecyclerView through data-bound rows. Each updateItems
 * call replaces the whole backing list, then redraws either everything or only the rows its
 * AdjustListUpdateEvent names. A row click hands the state currently bound to that row to the
 * click callback.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter.ui.AdjustItemBinding
import com.elvalia.imagefilterlib.ResourceIds
import app.result2.AdjustListUpdateEvent
import app.ext.inflate

class AdjustListAdapter : RecyclerView.Adapter<AdjustListAdapter.ItemViewHolder>() {

    private val items = ArrayList<AdjustItemViewState>()
    var onItemClickListener: ((AdjustItemViewState) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(adjustItemList: List<AdjustItemViewState>, adjustListUpdateEvent: AdjustListUpdateEvent) {

        items.clear()
        items.addAll(adjustItemList)

        // Empty redraws every row, and Selection redraws the old and new selected rows. Progress
        // and Single redraw the one row their value names. Any other event still swaps in the new
        // items but notifies nothing, so rows change only when they are next rebound.
        when (adjustListUpdateEvent) {
            is AdjustListUpdateEvent.Empty -> notifyDataSetChanged()
            is AdjustListUpdateEvent.Selection -> {
                notifyItemChanged(adjustListUpdateEvent.previousIndex)
                notifyItemChanged(adjustListUpdateEvent.selectedIndex)
            }
            is AdjustListUpdateEvent.Progress -> notifyItemChanged(adjustListUpdateEvent.value)
            is AdjustListUpdateEvent.Single -> notifyItemChanged(adjustListUpdateEvent.value)
            else -> {}
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]

        holder.binding.setAdjustState(item)
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // The callback is read once, when the holder is created, so assigning onItemClickListener
        // after rows exist does not reach those rows.
        val viewHolder = ItemViewHolder(
            binding = parent.inflate<AdjustItemBinding>(ResourceIds.item_adjust_list),
            onClickListener = onItemClickListener
        )

        return viewHolder
    }

    class ItemViewHolder(
        val binding: AdjustItemBinding,
        private val onClickListener: ((AdjustItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // A row clicked before any state has been bound to it is ignored.
                val viewState = binding.adjustState ?: return@setOnClickListener
                onClickListener?.invoke(viewState)
            }
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
