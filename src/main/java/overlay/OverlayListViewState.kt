/*
 * Pairs the overlay item list with the event that last changed it, and works out the selected item
 * from that event. The event's index picks an item, which counts as selected only if it is an
 * overlay filter item. getSelectedFilterMetaData builds on that lookup and falls back to empty
 * metadata.
 */
package overlay

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import overlayevent.OverlayListUpdateEvent
import overlayevent.OverlayListUpdateEvent.ItemPairChanged
import overlayevent.OverlayListUpdateEvent.ItemRefreshed
import overlayevent.OverlayListUpdateEvent.ItemRemoved
import overlayevent.OverlayListUpdateEvent.ItemSelectionChanged
import overlayevent.OverlayListUpdateEvent.ItemStateChanged
import overlayevent.OverlayListUpdateEvent.ItemUpdated
import overlayevent.OverlayListUpdateEvent.ListCleared
import overlayevent.OverlayListUpdateEvent.ListReplaced
import overlayevent.OverlayListUpdateEvent.Loading
import overlayevent.OverlayListUpdateEvent.ItemLoaded

data class OverlayListViewState(
    val overlayItemViewStateList: List<ItemState>,
    val overlayListUpdateEvent: OverlayListUpdateEvent
) {

    /**
     * Returns the selected overlay's filter metadata, or FilterMetaDataModel.empty() when no
     * overlay filter item is selected or its model yields no metadata.
     */
    fun getSelectedFilterMetaData(): FilterMetaDataModel {
        val selectedOverlayItemViewState = findSelectedItemViewState()
        return selectedOverlayItemViewState?.overlayModel?.filterMetaData
            ?: FilterMetaDataModel.empty()
    }

    fun findSelectedItemViewState(): OverlayFilterItemViewState? {
        // The event stands in for the selection. List-wide events (cleared, replaced, loading)
        // carry no index and select nothing, each item event names the index to read, and
        // ItemPairChanged uses its selectedIndex. The list must hold that index, or the lookup
        // throws IndexOutOfBoundsException. The when has no else branch, so each new event subtype
        // must be added here.
        val selectedItemState = when (val event = overlayListUpdateEvent) {
            ListCleared, ListReplaced, Loading -> null
            is ItemRefreshed -> overlayItemViewStateList[event.index]
            is ItemRemoved -> overlayItemViewStateList[event.index]
            is ItemPairChanged -> overlayItemViewStateList[event.selectedIndex]
            is ItemUpdated -> overlayItemViewStateList[event.index]
            is ItemSelectionChanged -> overlayItemViewStateList[event.index]
            is ItemStateChanged -> overlayItemViewStateList[event.index]
            is ItemLoaded -> overlayItemViewStateList[event.index]
        }

        // Items of other ItemState kinds yield null; for example, an ItemUpdated at index 2 that
        // points to a non-filter item selects nothing.
        return if (selectedItemState is OverlayFilterItemViewState) {
            selectedItemState
        } else {
            null
        }
    }
}
