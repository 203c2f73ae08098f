package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.compare.CompareState

internal fun FaceLibFragmentViewModel.updateCompareState(
    editUiState: EditUiState,
    faceLibFragmentEditUiState: EditBitmapState,
    isCompareAlreadyUsed: Boolean
) {
    // Order matters: blocking or hidden states override everything, and FIRST_TIME is reached only
    // when an after bitmap exists and compare isn't active.
    val state =
        when {
            editUiState.blockingState != null -> CompareState.HIDDEN
            editUiState.isCompareHidden() -> CompareState.HIDDEN
            faceLibFragmentEditUiState.afterBitmap == null -> CompareState.PASSIVE
            editUiState.isCompareActive() -> CompareState.ACTIVE
            !isCompareAlreadyUsed -> CompareState.FIRST_TIME
            else -> CompareState.ACTIVE
        }
    compareState.value = state
}
