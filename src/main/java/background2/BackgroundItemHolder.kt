package background2

import com.elvalia.imagedriplib.view.background.selection.BackgroundItem

/**
 * Holds one background item and adds no behaviour of its own.
 */
class BackgroundItemHolder(
    val backgroundItemViewState: BackgroundItem
) {
}
