/*
 * Carries an item change state, the old and new selected indexes, and a scroll flag.
 */
package app.duotone

import com.elvalia.duotonelib.ui.ItemChangeViewState

class DuotoneViewData(
    val viewState: ItemChangeViewState,
    val oldSelectedIndex: Int,
    val newSelectedIndex: Int,
    val scrollToSelected: Boolean
)
