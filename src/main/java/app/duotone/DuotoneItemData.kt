/*
 * Wraps a single ItemViewState in a class with no other fields.
 */
package app.duotone

import com.elvalia.duotonelib.ui.selection.ItemViewState

class DuotoneItemData(
    val itemViewState: ItemViewState,
)
