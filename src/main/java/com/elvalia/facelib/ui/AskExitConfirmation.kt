package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.update

/**
 * Asks the user to confirm leaving the screen.
 */
internal fun FaceLibFragmentViewModel.askExitConfirmation() {
    // Only process changes; copy keeps every other field.
    uiStateChannel.update { it.copy(process = EditUiState.Process.Confirmation.Exit) }
}
