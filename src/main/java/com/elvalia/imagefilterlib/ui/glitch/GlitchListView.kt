/*
 * Shows glitch toggles in a RecyclerView and keeps one enabled selection in sync with the adapter.
 * setGlitchListViewState copies the incoming items into glitchItems and forwards them to the
 * adapter. Adapter clicks first notify the public listeners, then go through updateSelection.
 * updateSelection mutates those shared item objects in place and triggers a full adapter refresh.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.elvalia.imagefilterlib.ResourceIds
import com.elvalia.imagefilterlib.ui.FilterValue
import app.filter.ui.GlitchListViewBinding
import event.GlitchListUpdateEvent
import app.ext.inflateAndAttach
import app.toggle.BaseToggle
import app.toggle.GlitchFilterItemState
import app.toggle.GlitchListViewState
import app.toggle.SimpleToggle

/**
 * Shows the glitch items in a recycler view and reports the user's selections to its listeners.
 */

internal class GlitchListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    companion object {
        /**
         * Enables only the items equal to newBaseToggle and disables the rest; passing null
         * disables them all. With items [none, a, b] and b clicked, enabled becomes [false, false,
         * true]. Every glitch item's value is reset, the clicked one included.
         */
        fun updateSelection(
            glitchListView: GlitchListView,
            newBaseToggle: BaseToggle?
        ) {
            // update the toggle state of every item
            glitchListView.glitchItems.forEach { glitchItem ->
                run {
                    // reset each glitch item to its default value
                    if (glitchItem is GlitchFilterItemState) {
                        glitchItem.filterValue = glitchItem.defaultFilterValue.copy()
                    }
                    // Matching uses equals, so every item equal to newBaseToggle ends up enabled.
                    glitchItem.enabled = glitchItem == newBaseToggle
                }
            }
            // sync adapter list with new selection
            val filterListUpdateEvent = GlitchListUpdateEvent.FullRefreshEvent
            glitchListView.adapter.updateList(
                glitchListView.glitchItems, filterListUpdateEvent,
            )
        }
    }


    /**
     * Called before updateSelection, so it sees the item's enabled flag and filter value as they
     * were before the reset.
     */
    var onItemSelectedListener: ((GlitchFilterItemState) -> Unit)? = null
    var onItemReselectedListener: ((GlitchFilterItemState) -> Unit)? = null
    var onGlitchValueChanged: ((GlitchFilterItemState) -> Unit)? = null
    var onGlitchNoneSelected: (() -> Unit)? = null

    /**
     * Inflated and attached to this FrameLayout during construction, before the init block wires
     * up its recycler view.
     */
    private val binding: GlitchListViewBinding =
        inflateAndAttach<GlitchListViewBinding>(ResourceIds.view_glitch_list)

    internal val adapter = GlitchListAdapter()

    /**
     * Reads the first enabled item. A SimpleToggle, which this view uses as the none choice,
     * yields "glitch_none". No enabled item, or another type, yields "".
     */
    val selectedGlitchName: String
        get() {
            return when (val item = glitchItems.firstOrNull { it.enabled }) {
                is GlitchFilterItemState -> item.glitchModel.filterName
                is SimpleToggle -> "glitch_none"
                else -> ""
            }
        }
    /**
     * Holds the same objects given to the adapter, so in-place changes made by updateSelection
     * show up on the next refresh.
     */
    internal val glitchItems = ArrayList<BaseToggle>()

    fun setGlitchListViewState(glitchListViewState: GlitchListViewState) {
        binding.setAdapterState(glitchListViewState)
        binding.executePendingBindings()

        this.glitchItems.clear()
        this.glitchItems.addAll(glitchListViewState.glitchItemViewStateList)

        adapter.updateList(
            glitchItemList = glitchListViewState.glitchItemViewStateList,
            glitchListUpdateEvent = glitchListViewState.glitchListUpdateEvent
        )

        // Only an item update scrolls the list to the first enabled item. Other events leave the
        // scroll position unchanged.
        when (glitchListViewState.glitchListUpdateEvent) {
            is GlitchListUpdateEvent.ItemUpdatedEvent -> {
                val page = glitchItems.indexOfFirst { it.enabled }
                binding.recyclerView.scrollToPosition(page)
            }
            else -> Unit
        }
    }

    /**
     * glitchItems is still empty here, so the adapter starts with an empty list.
     */
    init {
        binding.recyclerView.adapter = adapter
        // With no item animator, full refreshes redraw rows without change animations.
        binding.recyclerView.itemAnimator = null

        // initial full refresh with the current items
        adapter.updateList(glitchItems, GlitchListUpdateEvent.FullRefreshEvent)

        // When user selected a item
        adapter.onItemClick = { state ->
            onItemSelectedListener?.invoke(state)
            updateSelection(this, state)
        }

        // When user selected a item repeatedly
        adapter.onItemSelect = { state: GlitchFilterItemState ->
            val enable = state.filterValue
            if (enable !is FilterValue.Single) {
                // Reselection is reported only for items whose value is not FilterValue.Single.
                onItemReselectedListener?.invoke(state)
            }
        }

        // When user selected none item
        adapter.onNoneClick = { state: SimpleToggle ->
            onGlitchNoneSelected?.invoke()
            updateSelection(this, state)
        }
    }
}
