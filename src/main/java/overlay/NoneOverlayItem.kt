package overlay

/**
 * The "none" entry that heads the overlay list.
 */
class NoneOverlayItem : ItemState()
