package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.compare.CompareState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.selectCategory(categoryId: String) {
    // The compare tip is marked as shown only while it is still in its first-time state.
    if (_compareStateFlow.first() == CompareState.FIRST_TIME) {
        compareSource.value.setTipShowed()
    }
    genderSwapSource.value.setTipShowed()
    // Clears the selected filter so the new category starts with none chosen.
    _uiState.update {
        it.copy(
            state = EditUiState.State.FilterSelection,
            selectedFilterId = null
        )
    }
    photoDataSource.updateData {
        it.copy(
            categoryId = categoryId
        )
    }
}
