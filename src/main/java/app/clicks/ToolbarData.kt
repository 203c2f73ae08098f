/*
 * Immutable toolbar state: two bitmap flags defaulting to false, and an InfoState defaulting to
 * Gone.
 */
package app.clicks

import com.elvalia.cartoonlib.ui.eraser.view.infoview.InfoState

data class ToolbarData(
    val isBitmapCreated: Boolean = false,
    val isBitmapSaving: Boolean = false,
    val infoState: InfoState = InfoState.Gone
)
