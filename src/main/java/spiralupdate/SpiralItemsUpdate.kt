package spiralupdate

import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewState
import spiral2.SpiralItemViewState

/** A new choice in the spiral list: the category's items, and which one was selected before and is now. */
data class SpiralItemsUpdate(
    val categoryId: Int,
    val viewState: ImageSpiralViewState,
    val previousSelectedIndex: Int,
    val selectedIndex: Int,
    val fromSavedState: Boolean
)

/** The chosen spiral item whose layers are loaded, ready to be drawn. */
data class SelectedItemUpdate(val spiralItemViewState: SpiralItemViewState)
