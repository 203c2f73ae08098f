package com.elvalia.imagefilterlib.ui.filter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.imagefilterlib.ResourceIds
import app.filter.ui.ItemBinding
import app.filter.ui.OverlayItemBinding
import app.ext.inflate
import state.PageState
import app.model.state.FilterItemViewState
import app.model.state.NoneFilterItem
import app.model.state.ToggleState

/**
 * Adapter for the filter list view. Operating on [ToggleState] objects.
 */
internal class FilterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole on every update; it holds its own copy of the elements, so later changes
     * to the caller's list only show after the next update.
     */
    private val filterItems = ArrayList<ToggleState>()
    var onItemSelectedCallback: ((FilterItemViewState) -> Unit)? = null
    var onItemReselectedCallback: ((FilterItemViewState) -> Unit)? = null
    var onNoneSelectedCallback: ((NoneFilterItem) -> Unit)? = null

    /**
     * Updates the filter list with the given items and update event.
     * The items are updated on the adapter, and the update event
     * determines which items should be updated on the list.
     *
     * @param filterItemList the new items to be shown on the list
     * @param filterListUpdateEvent the update event to handle
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateFilterList(
        filterItemList: ArrayList<ToggleState>, filterListUpdateEvent: PageState
    ) {
        // The list is always replaced; events that name no row rebind every row.
        filterItems.clear()
        filterItems.addAll(filterItemList)

        when (filterListUpdateEvent) {
            is PageState.LoadingState -> {
                // A loading event may change the size or the order of the list, so every row is
                // rebound.
                notifyDataSetChanged()
            }

            is PageState.FailureState -> {
                // Each value read from an event is used as an adapter position and must lie within
                // 0 until itemCount.
                notifyItemChanged(filterListUpdateEvent.reason)
            }

            is PageState.ProgressState -> {
                notifyItemChanged(filterListUpdateEvent.percent)
            }

            is PageState.RetryState -> {
                notifyItemChanged(filterListUpdateEvent.position)
            }

            is PageState.SelectionState -> {
                // Both values are notified as positions; when they are equal the same row is
                // rebound twice.
                notifyItemChanged(filterListUpdateEvent.row)
                notifyItemChanged(filterListUpdateEvent.column)
            }

            is PageState.ErrorState -> {
                notifyItemChanged(filterListUpdateEvent.code)
            }

            else -> notifyDataSetChanged()
        }

    }

    /**
     * Returns the number of items to be shown on the filter list.
     *
     * @return the size of the filter items list
     */
    override fun getItemCount(): Int {
        return filterItems.size
    }

    /**
     * Returns the type of view corresponding to a certain position.
     * Operation is handled according to the corresponding [ToggleState] on the position.
     *
     * @param position the position of view to lookup
     * @return the view type corresponding to a certain position
     */
    override fun getItemViewType(position: Int): Int {
        // The list may hold only FilterItemViewState and NoneFilterItem; any other ToggleState
        // throws here.
        return when (filterItems[position]) {
            is FilterItemViewState -> {
                FilterItemViewHolder.VIEW_TYPE_ITEM
            }

            is NoneFilterItem -> {
                FilterItemNoneViewHolder.VIEW_TYPE_NONE
            }

            else -> throw IllegalStateException("Can not handle this type in filter list")
        }
    }

    /**
     * Actually updates the items on the list.
     * Operation is handled with the corresponding item state (view, adapter state..)
     * on the position of the holder item.
     *
     * @param holder the holder item to bind
     * @param position the position of the holder item on the list
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type follows getItemViewType for the same position, so the casts below hold
        // as long as the list does not change between the two calls.
        when (holder) {
            is FilterItemViewHolder -> {
                val viewState = filterItems[position] as FilterItemViewState
                // executePendingBindings applies the new state at once, so the row is measured and
                // drawn with this item and not the one it showed before.
                holder.binding.setItemState(viewState)
                holder.binding.executePendingBindings()
            }

            is FilterItemNoneViewHolder -> {
                holder.binding.setItem(filterItems[position] as NoneFilterItem)
                holder.binding.executePendingBindings()
            }
        }
    }

    //region Instantiation

    /**
     * Creates the corresponding holder view according to the view type.
     * Operation is handled according to the corresponding [ToggleState] view type.
     *
     * @param parent the viewgroup of the list
     * @param viewType the view type of the holder item to be created
     * @return the created view holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Callbacks are read when a holder is created; assigning them after holders exist does
            // not reach those holders.
            FilterItemNoneViewHolder.VIEW_TYPE_NONE -> FilterItemNoneViewHolder.create(
                binding = parent.inflate<ItemBinding>(
                    ResourceIds.item_filter_list_none
                ), onNoneSelectedCallback = onNoneSelectedCallback
            )
            FilterItemViewHolder.VIEW_TYPE_ITEM -> FilterItemViewHolder.create(
                binding = parent.inflate<OverlayItemBinding>(ResourceIds.item_filter_list),
                onItemSelectedCallback = onItemSelectedCallback,
                onItemReselectedCallback = onItemReselectedCallback
            )
            else -> throw IllegalStateException("Can not handle this type in filter list")
        }
    }
    //endregion

    /**
     * [RecyclerView.ViewHolder] for [FilterItemViewState].
     * Knows the item structure according to the view [binding].
     * Handles the selection on a list, if a callback is defined.
     */
    internal class FilterItemViewHolder private constructor(
        val binding: OverlayItemBinding,
        private val onItemSelectedCallback: ((FilterItemViewState) -> Unit)? = null,
        private val onItemReselectedCallback: ((FilterItemViewState) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Creates the ViewHolder of [RecyclerView] with the given arguments.
         */
        companion object {
            /**
             * Must differ from VIEW_TYPE_NONE, since the two view types share one adapter.
             */
            const val VIEW_TYPE_ITEM = 1

            fun create(
                binding: OverlayItemBinding,
                onItemSelectedCallback: ((FilterItemViewState) -> Unit)? = null,
                onItemReselectedCallback: ((FilterItemViewState) -> Unit)? = null
            ): FilterItemViewHolder {
                return FilterItemViewHolder(
                    binding = binding,
                    onItemSelectedCallback = onItemSelectedCallback,
                    onItemReselectedCallback = onItemReselectedCallback
                )
            }
        }

        /**
         * Forwards clicks on the item's root view to the given callbacks.
         */
        init {
            binding.root.setOnClickListener {
                // A click before any state has been bound is ignored.
                val item = binding.itemState ?: return@setOnClickListener

                val wasEnabled = item.enabled

                // The selected callback runs on every click, even for an item that is not enabled.
                onItemSelectedCallback?.invoke(item)

                if (!wasEnabled) {
                    return@setOnClickListener
                }

                // Reached only when the item was enabled before the click, and always after the selected callback.
                onItemReselectedCallback?.invoke(item)
            }
        }
    }

    /**
     * [RecyclerView.ViewHolder] for [NoneFilterItem].
     * Knows the item structure according to the view [binding].
     * Handles the selection on a list, if a callback is defined.
     */
    internal class FilterItemNoneViewHolder private constructor(
        val binding: ItemBinding,
        private val onNoneSelectedCallback: ((NoneFilterItem) -> Unit)? = null
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Creates the ViewHolder of [RecyclerView] with the given arguments.
         */
        companion object {
            const val VIEW_TYPE_NONE = 0

            fun create(
                binding: ItemBinding, onNoneSelectedCallback: ((NoneFilterItem) -> Unit)? = null
            ): FilterItemNoneViewHolder {
                return FilterItemNoneViewHolder(
                    binding = binding, onNoneSelectedCallback = onNoneSelectedCallback
                )
            }
        }

        /**
         * Forwards clicks on the item's root view to the given callback.
         */
        init {
            binding.root.setOnClickListener {
                // A click before any item has been bound is ignored.
                val item = binding.item ?: return@setOnClickListener
                onNoneSelectedCallback?.invoke(item)
            }
        }
    }
}
