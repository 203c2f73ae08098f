package event

/**
 * What changed in the glitch list since the last state: the adapter redraws those rows.
 */
sealed class GlitchListUpdateEvent {
    object FullRefreshEvent : GlitchListUpdateEvent()
    object EmptyEvent : GlitchListUpdateEvent()
    class ItemUpdatedEvent(
        val previousIndex: Int,
        val currentIndex: Int,
        val isImmediateUpdate: Boolean
    ) : GlitchListUpdateEvent()
    class ItemSwappedEvent(val position: Int) : GlitchListUpdateEvent()
    class ItemChangedEvent(val position: Int) : GlitchListUpdateEvent()
    class ItemMovedEvent(val position: Int) : GlitchListUpdateEvent()
    class ItemAddedEvent(val position: Int) : GlitchListUpdateEvent()
    class ItemRemovedEvent(val position: Int) : GlitchListUpdateEvent()
}
