/*
 * Shows the filter list in a RecyclerView and keeps the selection state for its rows. One mutable
 * `items` list is shared by both update paths and handed to the adapter each time.
 * `setFilterListViewState` swaps in the rows from a pushed state. The adapter's selection
 * callbacks first change the rows locally, then call the public listeners.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.ResourceIds
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter.ui.FilterListViewBinding
import app.ext.inflateAndAttach
import state.PageState.LoadingState
import state.PageState.SelectionState
import app.model.state.FilterItemViewState
import app.model.state.FilterListViewState
import app.model.state.NoneFilterItem
import app.model.state.ToggleState

class FilterListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = inflateAndAttach(ResourceIds.view_filter_list) as FilterListViewBinding
    internal val adapter: FilterListAdapter = FilterListAdapter()
    /**
     * The same list instance is kept. `setFilterListViewState` clears and refills it,
     * `updateSelection` changes its elements in place, and both then hand this instance to the
     * adapter.
     */
    internal val items = ArrayList<ToggleState>()

    var onItemSelectedListener: ((FilterItemViewState) -> Unit)? = null
    var onItemReselectedListener: ((FilterItemViewState) -> Unit)? = null
    var onFilterValueChanged: ((FilterItemViewState) -> Unit)? = null
    var onFilterNoneSelected: (() -> Unit)? = null

    init {
        binding.recyclerView.adapter = adapter
        // With no animator, rows that are rebound after each selection or state push update
        // without RecyclerView's default change animation.
        binding.recyclerView.itemAnimator = null

        // The adapter starts with an empty list in the loading state until the first
        // `setFilterListViewState` call.
        adapter.updateFilterList(items, LoadingState.instance)

        // Local selection runs before the external listener, so the listener already sees the new
        // enabled flags and the values reset to their defaults.
        adapter.onItemSelectedCallback = {
            updateSelection(it)
            onItemSelectedListener?.invoke(it)
        }
        // Reselecting a row whose default value is `FilterValue.Single` is swallowed. Only rows
        // with an adjustable value reach the reselect listener.
        adapter.onItemReselectedCallback = {
            if (it.defaultFilterValue !is FilterValue.Single) {
                onItemReselectedListener?.invoke(it)
            }
        }
        adapter.onNoneSelectedCallback = {
            updateSelection(it)
            onFilterNoneSelected?.invoke()
        }
    }

    val selectedFilterName: String
        get() {
            // The first enabled row decides the name. A `NoneFilterItem` gives "filter_none", and
            // an empty string is returned when no row is enabled or the row has another type.
            items.firstOrNull { it.enabled }?.let {
                return when (it) {
                    is FilterItemViewState -> {
                        it.filterModel.filterName
                    }
                    is NoneFilterItem -> {
                        "filter_none"
                    }
                    else -> ""
                }
            }
            return ""
        }

    fun setFilterListViewState(filterListViewState: FilterListViewState) {
        binding.setAdapterState(filterListViewState)
        binding.executePendingBindings()

        items.clear()
        items.addAll(filterListViewState.filterItemViewStateList)

        val pageState = filterListViewState.pageState
        adapter.updateFilterList(items , pageState)

        // Only a selection state scrolls the list, to the first enabled row.
        if (pageState is SelectionState) {
            val newSelectedItemIndex = items.indexOfFirst { it.enabled }
            binding.recyclerView.scrollToPosition(newSelectedItemIndex)
        }
    }

    /**
     * Any selection resets every filter's current value to its default value, so earlier edits are
     * dropped.
     */
    private fun updateSelection(selected: ToggleState) {
        for (item in items) {
            (item as? FilterItemViewState)?.let {
                it.filterValue = it.defaultFilterValue
            }
            // Equality decides which row is enabled, so exactly the rows equal to `selected` are
            // enabled and all others are disabled.
            item.enabled = (item == selected)
        }
        // The update is pushed with `LoadingState`, not `SelectionState`, so no scroll happens on
        // a tap.
        adapter.updateFilterList(items , LoadingState.instance)
    }
}
