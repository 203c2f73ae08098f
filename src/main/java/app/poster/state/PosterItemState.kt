package app.poster.state

import com.elvalia.imageposterlib.ui.ItemSelectionViewState

/**
 * A change of the selected poster item: the list, the previous and the new selected index (-1
 * for none), and whether the list should scroll to the new one.
 */
class PosterItemState(
    val viewState: ItemSelectionViewState,
    val previousSelectedIndex: Int,
    val selectedIndex: Int,
    val isNotified: Boolean
)
