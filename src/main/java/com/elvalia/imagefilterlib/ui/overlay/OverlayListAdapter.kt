/*
 * Binds a list of ItemState entries to RecyclerView rows of two kinds: overlay filter rows and a
 * none row. updateOverlayList replaces the shared items list, then uses the update event to choose
 * a full refresh or refreshes of single positions. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all read that same list. Click callbacks are stored on the adapter and copied
 * into each holder when it is created.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.R
import app.filter.ui.OverlayBinding
import app.filter.ui.OverlayStateBinding
import app.ext.inflate
import overlay.ItemState
import overlay.NoneOverlayItem
import overlay.OverlayFilterItemViewState
import overlayevent.OverlayListUpdateEvent

class OverlayListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holders copy these values when they are created, so assigning them after rows exist leaves
     * those holders with the old callbacks.
     */
    var onItemClick: ((item: OverlayFilterItemViewState) -> Unit)? = null
    var onItemActionClick: ((item: OverlayFilterItemViewState) -> Unit)? = null

    var onNoneItemClick: ((item: NoneOverlayItem) -> Unit)? = null

    val items = ArrayList<ItemState>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateOverlayList(
        overlayItemList: List<ItemState>,
        overlayListUpdateEvent: OverlayListUpdateEvent
    ) {
        // The list is always replaced in full; the event below only decides which rows
        // RecyclerView redraws.
        items.clear()
        items.addAll(overlayItemList)

        when (overlayListUpdateEvent) {
            OverlayListUpdateEvent.ListReplaced -> notifyDataSetChanged()
            is OverlayListUpdateEvent.ItemPairChanged -> {
                // Selection moved, so both the old and the new row rebind; for example, prevIndex
                // 2 and selectedIndex 5 redraw rows 2 and 5.
                notifyItemChanged(overlayListUpdateEvent.prevIndex)
                notifyItemChanged(overlayListUpdateEvent.selectedIndex)
            }
            is OverlayListUpdateEvent.ItemUpdated -> {
                notifyItemChanged(overlayListUpdateEvent.index)
            }
            is OverlayListUpdateEvent.ItemRefreshed -> {
                notifyItemChanged(overlayListUpdateEvent.index)
            }
            is OverlayListUpdateEvent.ItemSelectionChanged -> {
                notifyItemChanged(overlayListUpdateEvent.index)
            }
            is OverlayListUpdateEvent.ItemStateChanged -> {
                notifyItemChanged(overlayListUpdateEvent.index)
            }
            else -> Unit
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Maps each item's runtime type to a holder constant: filter state to 1 and none to 0. Any
     * other ItemState subtype throws.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is OverlayFilterItemViewState -> OverlayItemViewHolder.VIEW_TYPE
            is NoneOverlayItem -> OverlayItemNoneViewHolder.VIEW_TYPE
            else -> throw IllegalStateException("Can not handle this type in overlay list")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts hold because the holder was created for the view type that getItemViewType
        // derived from this same position.
        when (holder) {
            is OverlayItemViewHolder -> holder.bind(items[position] as OverlayFilterItemViewState)
            is OverlayItemNoneViewHolder -> holder.bind(items[position] as NoneOverlayItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            OverlayItemViewHolder.VIEW_TYPE -> {
                OverlayItemViewHolder(
                    binding = parent.inflate(R.layout.item_overlay_list),
                    onItemClick = onItemClick,
                    onItemActionClick = onItemActionClick,
                )
            }
            OverlayItemNoneViewHolder.VIEW_TYPE -> {
                OverlayItemNoneViewHolder(
                    binding = parent.inflate(R.layout.item_overlay_list_none),
                    onClick = onNoneItemClick
                )
            }
            else -> throw IllegalStateException("Can not handle this type in overlay list")
        }
    }

    internal class OverlayItemViewHolder(
        private val binding: OverlayStateBinding,
        private val onItemClick: ((OverlayFilterItemViewState) -> Unit)?,
        private val onItemActionClick: ((OverlayFilterItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // The listener is set once and reads the item from the binding, so a recycled
                // holder reports whichever item it last bound.
                onItemClick?.invoke(binding.overlayState!!)
            }
        }

        fun bind(overlayItemViewState: OverlayFilterItemViewState) {
            binding.setOverlayState(overlayItemViewState)
            // Applies the new state to the views now instead of on the next frame, so the row is
            // correct when RecyclerView measures it.
            binding.executePendingBindings()
        }

        companion object {
            /**
             * Must differ from OverlayItemNoneViewHolder.VIEW_TYPE, because getItemViewType and
             * onCreateViewHolder both switch on these values.
             */
            const val VIEW_TYPE = 1
        }
    }


    internal class OverlayItemNoneViewHolder(
        private val binding: OverlayBinding,
        private val onClick: ((NoneOverlayItem) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                onClick?.invoke(binding.overlayItem!!)
            }
        }

        fun bind(viewState: NoneOverlayItem) {
            binding.setOverlayItem(viewState)
            binding.executePendingBindings()
        }

        companion object {
            const val VIEW_TYPE = 0
        }
    }
}
