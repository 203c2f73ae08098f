/*
 * Custom view that hosts the adjustment RecyclerView and keeps its own copy of the item list.
 * setAdjustListViewState passes the state to the layout binding, refreshes the local list and
 * forwards the event to the adapter. A click marks the clicked item selected and redraws the whole
 * list.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.filter.ui.AdjustListViewBinding
import com.elvalia.imagefilterlib.ResourceIds
import app.result2.AdjustListUpdateEvent
import app.ext.inflateAndAttach
import app.adjust.AdjustListViewState

class AdjustListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var onItemSelectedListener: ((AdjustItemViewState) -> Unit)? = null
    var onAdjustValueChanged: ((AdjustItemViewState) -> Unit)? = null
    private val binding = inflateAndAttach(ResourceIds.view_adjust_list) as AdjustListViewBinding
    internal val adapter = AdjustListAdapter()
    internal val items = ArrayList<AdjustItemViewState>()

    init {
        binding.recyclerView.adapter = adapter
        // With no item animator, changed rows are redrawn without the default change animation.
        binding.recyclerView.itemAnimator = null
        adapter.updateItems(items, AdjustListUpdateEvent.Empty.instance)
        // The outside listener runs before the selection flags change. Flags are then set on the
        // same AdjustItemViewState objects the caller supplied, comparing by data-class equality,
        // and the list is fully redrawn.
        adapter.onItemClickListener = {
            onItemSelectedListener?.invoke(it)
            items.forEach { item ->
                item.isSelected = item == it
            }
            adapter.updateItems(items, AdjustListUpdateEvent.Empty.instance)
        }
    }

    fun hasModifiedItems(): Boolean {
        return items.any { it.isModified }
    }

    fun setAdjustListViewState(adjustListViewState: AdjustListViewState) {
        binding.setAdapterState(adjustListViewState)
        binding.executePendingBindings()

        items.clear()
        // Holds references, not copies, so changes to isSelected here show up in the caller's
        // state objects.
        items.addAll(adjustListViewState.adjustItemViewStateList)

        adapter.updateItems(adjustListViewState.adjustItemViewStateList, adjustListViewState.adjustListUpdateEvent)
    }
}
