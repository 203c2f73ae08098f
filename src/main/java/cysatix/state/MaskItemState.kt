/*
 * Wraps a single filter item view state as one immutable value.
 */
package cysatix.state

import com.elvalia.popartlib.ui.selection.FilterItemViewState

class MaskItemState(
    val item: FilterItemViewState
)
