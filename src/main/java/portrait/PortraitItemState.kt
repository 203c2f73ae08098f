package portrait

import com.elvalia.portraitlib.view.portrait.ImagePortraitViewState

/**
 * Carries the item's position and the total item count alongside its view state.
 */
class PortraitItemState(
    val viewState: ImagePortraitViewState,
    val position: Int,
    val itemCount: Int,
    val isSelected: Boolean
)
