package app.poster.state

import com.elvalia.imageposterlib.ui.ItemSelectionViewState

/**
 * Holds a view state with its pixel size and selection flag.
 */
class PosterItemState(
    val viewState: ItemSelectionViewState,
    val width: Int,
    val height: Int,
    val selected: Boolean
)
