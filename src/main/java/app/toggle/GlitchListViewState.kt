/*
 * Pairs the list of toggle items with the update event that produced it, and resolves the item
 * that event points at as the selected glitch filter.
 */
package app.toggle

import com.elvalia.filterdatalib.zalvevex.model.FilterMetaDataModel
import event.GlitchListUpdateEvent

data class GlitchListViewState(
        val glitchItemViewStateList: List<BaseToggle>,
        val glitchListUpdateEvent: GlitchListUpdateEvent
) {

    /**
     * The index comes from the position field of the event, so an index outside the list throws
     * IndexOutOfBoundsException, while refresh and empty events select nothing.
     */
    fun getSelectedItem(): GlitchFilterItemState? {
        val selectedItem = when (glitchListUpdateEvent) {
            GlitchListUpdateEvent.FullRefreshEvent -> null
            GlitchListUpdateEvent.EmptyEvent -> null
            is GlitchListUpdateEvent.ItemUpdatedEvent -> glitchItemViewStateList[glitchListUpdateEvent.currentIndex]
            is GlitchListUpdateEvent.ItemSwappedEvent -> glitchItemViewStateList[glitchListUpdateEvent.position]
            is GlitchListUpdateEvent.ItemChangedEvent -> glitchItemViewStateList[glitchListUpdateEvent.position]
            is GlitchListUpdateEvent.ItemMovedEvent -> glitchItemViewStateList[glitchListUpdateEvent.position]
            is GlitchListUpdateEvent.ItemAddedEvent -> glitchItemViewStateList[glitchListUpdateEvent.position]
            is GlitchListUpdateEvent.ItemRemovedEvent -> glitchItemViewStateList[glitchListUpdateEvent.position]
        }

        // An item at that index that is not a GlitchFilterItemState also yields null.
        return selectedItem as? GlitchFilterItemState
    }

    fun getSelectedFilterMetaData(): FilterMetaDataModel {
        // Falls back to FilterMetaDataModel.empty() when nothing is selected, so callers never
        // receive null.
        return getSelectedItem()?.glitchModel?.filterMetaData ?: FilterMetaDataModel.empty()
    }
}
