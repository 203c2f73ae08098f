/*
 * Each event tells the adapter what to redraw: the whole list, a single row by its index, or a
 * pair of rows.
 */
package overlayevent

/**
 * What changed in the overlay list since the last state: the adapter redraws those rows.
 */
sealed class OverlayListUpdateEvent {
    object ListCleared : OverlayListUpdateEvent()
    object ListReplaced : OverlayListUpdateEvent()
    object Loading : OverlayListUpdateEvent()
    class ItemRefreshed(val index: Int) : OverlayListUpdateEvent()
    class ItemRemoved(val index: Int) : OverlayListUpdateEvent()
    /**
     * Carries both the previously selected row and the newly selected row, so one event redraws
     * the two of them.
     */
    class ItemPairChanged(
        val prevIndex: Int,
        val selectedIndex: Int,
        val isRefreshed: Boolean
    ) : OverlayListUpdateEvent()
    class ItemUpdated(val index: Int) : OverlayListUpdateEvent()
    class ItemSelectionChanged(val index: Int) : OverlayListUpdateEvent()
    class ItemStateChanged(val index: Int) : OverlayListUpdateEvent()
    class ItemLoaded(val index: Int) : OverlayListUpdateEvent()
}
