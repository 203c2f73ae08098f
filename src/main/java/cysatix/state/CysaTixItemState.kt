/*
 * Bundles a filter view state with two item positions and a selection flag.
 */
package cysatix.state

import com.elvalia.popartlib.ui.FilterViewState

class CysaTixItemState(
    val viewState: FilterViewState,
    val changedPosition: Int,
    val unselectedPosition: Int,
    val selected: Boolean
)
