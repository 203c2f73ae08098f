package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.compare.CompareState

internal fun FaceLibFragmentViewModel.updateCompareState(
    editUiState: EditUiState,
    bitmapState: EditBitmapState,
    isCompareAlreadyUsed: Boolean
) {
    // Order matters: blocking or hidden states override everything, and FIRST_TIME is reached only
    // when an after bitmap exists and compare isn't active. A running process blocks the screen;
    // picking a face hides compare, and category selection shows it without the tip.
    val state =
        when {
            editUiState.process != null -> CompareState.HIDDEN
            editUiState.isFaceSelection -> CompareState.HIDDEN
            bitmapState.afterBitmap == null -> CompareState.PASSIVE
            editUiState.isCategorySelection -> CompareState.ACTIVE
            !isCompareAlreadyUsed -> CompareState.FIRST_TIME
            else -> CompareState.ACTIVE
        }
    compareStateChannel.value = state
}
