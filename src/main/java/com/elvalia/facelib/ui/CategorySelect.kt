/*
 * Switches the editor to filter selection for a category: marks tips shown, updates the UI state,
 * then stores the category with no filter selected.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.views.compare.CompareState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.selectCategory(categoryId: String) {
    // The compare tip is marked only while it is in its first-time state.
    if (compareStateChannel.value == CompareState.FIRST_TIME) {
        compareSource.setTipShowed()
    }
    genderSwapSource.setTipShowed()
    uiStateChannel.update {
        it.copy(
            state = EditUiState.State.FilterSelection
        )
    }
    photoDataSource.updateData {
        it.copy(
            selectedCategory = categoryId,
            selectedFilterId = null
        )
    }
}
