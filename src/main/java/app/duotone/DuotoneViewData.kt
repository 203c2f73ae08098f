package app.duotone

import com.elvalia.duotonelib.ui.ItemChangeViewState

/**
 * A plain class, so two instances are equal only by identity.
 */
class DuotoneViewData(
    val viewState: ItemChangeViewState,
    val width: Int,
    val height: Int,
    val visible: Boolean
)
