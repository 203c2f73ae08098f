package background2

import com.elvalia.imagedriplib.view.background.ImageBackgroundViewState

/**
 * Wraps a background view state with the previous and current selected positions and whether the
 * change is forced.
 */
class BackgroundViewState(
    val currentViewState: ImageBackgroundViewState,
    val prevSelectedIndex: Int,
    val currentSelectedIndex: Int,
    val force: Boolean)
