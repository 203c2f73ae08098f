package selectionstate

import app.background.BackgroundItemViewState

/** The items of one background category after one of them changed (-1: the list as a whole). */
data class BackgroundItemsUpdate(
    val categoryId: Int,
    val changedPosition: Int,
    val backgroundItemViewStateList: List<BackgroundItemViewState>
)

/** A new choice in the background list: which item was selected before and which is now. */
data class BackgroundSelectionState(
    val categoryId: Int,
    val backgroundItemsUpdate: BackgroundItemsUpdate,
    val previousSelectedIndex: Int,
    val selectedIndex: Int,
    val isPro: Boolean
)

/** The chosen background item whose load is done, ready to be drawn. */
data class BackgroundLoadHolder(val backgroundItemViewState: BackgroundItemViewState)
