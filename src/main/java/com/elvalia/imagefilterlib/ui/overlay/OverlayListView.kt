/*
 * Shows the overlay choices in a RecyclerView, driven by a local list of item states. A host
 * pushes each new state through setOverlayListViewState, which refreshes the binding, copies the
 * items and forwards the update event to the adapter. Adapter clicks run the matching listener
 * first and then selectItem, which resets filter values, marks the selection and resends the list.
 * getSelectedOverlayName reads the selection back from that same list.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter.ui.FilterStateListBinding
import app.ext.inflateAndAttach
import overlayevent.OverlayListUpdateEvent
import overlay.ItemState
import overlay.NoneOverlayItem
import overlay.OverlayFilterItemViewState
import overlay.OverlayListViewState

class OverlayListView @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {

    /**
     * Runs before selectItem, so the listener sees the clicked item with its old selection flag
     * and its not-yet-reset filter value.
     */
    var onItemSelectedListener: ((OverlayFilterItemViewState) -> Unit)? = null
    /**
     * Fires only for items whose value is not FilterValue.Single, which the data provider creates
     * when the metadata minimum equals the maximum.
     */
    var onItemReselectedListener: ((OverlayFilterItemViewState) -> Unit)? = null
    var onOverlayValueChanged: ((OverlayFilterItemViewState) -> Unit)? = null
    var onOverlayNoneSelected: (() -> Unit)? = null

    private val overlayListBinding: FilterStateListBinding

    internal val adapter = OverlayListAdapter()
    /**
     * Holds the same element objects as the last state passed in, so changes made by selectItem to
     * isSelected and filterValue also show through that state.
     */
    internal val items = mutableListOf<ItemState>()

    init {
        overlayListBinding = inflateAndAttach(R.layout.view_overlay_list) as FilterStateListBinding

        overlayListBinding.recyclerView.adapter = adapter
        overlayListBinding.recyclerView.itemAnimator = null

        // The adapter starts out with the list, which is still empty here.
        adapter.updateOverlayList(items, OverlayListUpdateEvent.ListReplaced)
        adapter.onItemClick = { item ->
            onItemSelectedListener?.invoke(item)
            selectItem(this, item)
        }
        adapter.onItemActionClick = { item ->
            if (item.filterValue !is FilterValue.Single) {
                onItemReselectedListener?.invoke(item)
            }
        }
        adapter.onNoneItemClick = {
            onOverlayNoneSelected?.invoke()
            selectItem(this, it)
        }
    }

    fun setOverlayListViewState(overlayListViewState: OverlayListViewState) {
        overlayListBinding.setAdapterState(overlayListViewState)
        overlayListBinding.executePendingBindings()

        items.clear()
        items.addAll(overlayListViewState.overlayItemViewStateList)

        val event = overlayListViewState.overlayListUpdateEvent
        adapter.updateOverlayList(overlayListViewState.overlayItemViewStateList, event)

        // Only a change of selection scrolls the list, and it scrolls to the first item marked
        // selected.
        if (event is OverlayListUpdateEvent.ItemPairChanged) {
            val selectedIndex = items.indexOfFirst { it.isSelected }
            overlayListBinding.recyclerView.scrollToPosition(selectedIndex)
        }
    }

    /**
     * The None entry maps to overlay_none, and an empty string comes back when nothing is
     * selected.
     */
    fun getSelectedOverlayName(): String {
        val item = items.firstOrNull { it.isSelected }
        return when (item) {
            is OverlayFilterItemViewState -> item.overlayModel.filterName
            is NoneOverlayItem -> "overlay_none"
            else -> ""
        }
    }

    companion object {
        fun selectItem(
            view: OverlayListView,
            item: ItemState
        ) {
            view.items.forEach {
                // Filter items fall back to their default value before the new selection is marked
                if (it is OverlayFilterItemViewState) {
                    // A copy, so later edits to the selected item's value leave its default
                    // untouched.
                    it.filterValue = it.defaultFilterValue.copy()
                }

                // Selection uses equality, so a clicked item that is not in the list leaves
                // nothing selected.
                it.isSelected = it == item
            }

            val event = OverlayListUpdateEvent.ListReplaced
            val overlayItemViewStateList = view.items
            // After every click the whole list is resent as ListReplaced, not as a single-item
            // change.
            view.adapter.updateOverlayList(overlayItemViewStateList, event)
        }
    }
}
