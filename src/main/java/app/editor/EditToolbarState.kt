/*
 * Holds the toolbar's display state. By default, save is disabled, back is hidden and the
 * change-face control is hidden.
 */
package app.editor

import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState

data class EditToolbarState(
    val isSaveEnabled: Boolean = false,
    val isBackVisible: Boolean = false,
    val changeFaceState: ChangeFaceState = ChangeFaceState.HIDDEN
)
