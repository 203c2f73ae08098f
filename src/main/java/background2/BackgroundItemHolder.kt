/*
 * Holds one background item's view state as a read-only property.
 */
package background2

import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState

class BackgroundItemHolder(
    val backgroundItemViewState: BackgroundItemViewState
) {
}
