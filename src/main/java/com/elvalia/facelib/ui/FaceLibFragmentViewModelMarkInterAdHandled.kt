/*
 * Resets stateChannel to the shared UiState.Idle instance, replacing whatever state it held.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.util.UiState

internal fun FaceLibFragmentViewModel.markInterAdHandled() {
    stateChannel.value = UiState.Idle.instance
}
