package overlay

/**
 * An entry of the overlay list; the provider marks the chosen one selected.
 */
abstract class ItemState {
    var isSelected: Boolean = false
}
