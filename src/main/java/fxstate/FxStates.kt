package fxstate

import com.elvalia.imagefxlib.ImageFxRequestData
import com.elvalia.imagefxlib.ImageFxViewState
import com.elvalia.imagefxlib.selection.SelectionItem

/**
 * The selected fx item (null: nothing selected), as the selection view's binding shows it.
 */
data class SelectedFxViewState(val selectedItem: SelectionItem?)

/**
 * An fx item whose overlay finished loading, with the request that asked for it (alpha, matrix).
 */
data class LoadedItemState(
    val itemViewState: SelectionItem,
    val requestData: ImageFxRequestData?
)

/**
 * A selection moved from previousPosition to currentPosition in fxViewState's list; smoothScroll
 * when the user chose it.
 */
data class SelectionChangeState(
    val fxViewState: ImageFxViewState,
    val previousPosition: Int,
    val currentPosition: Int,
    val smoothScroll: Boolean
) {
    val selected: SelectionItem?
        get() = fxViewState.viewStateListFx.getOrNull(currentPosition)

    val newSelectedItemModel: SelectionItem?
        get() = selected
}
