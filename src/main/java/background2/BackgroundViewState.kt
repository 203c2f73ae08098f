package background2

import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState

/**
 * Wraps a background view state with its position, count and selection flag.
 */
class BackgroundViewState(
    val viewState: ImageBackgroundViewState,
    val position: Int,
    val count: Int,
    val selected: Boolean)
