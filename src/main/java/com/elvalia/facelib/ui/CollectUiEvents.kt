/*
 * Starts two collections in viewModelScope and returns right away. Each refreshes derived screen
 * state when the UI state or the photo state changes.
 */
package com.elvalia.facelib.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch

suspend fun FaceLibFragmentViewModel.createUiEvents() {
    // combine waits until each flow has emitted once. The first UI state must therefore carry a
    // process or an event, because FilteredUiStateFlow drops the rest.
    combine(
        FilteredUiStateFlow(uiState),
        processingPhotoDataSource.data
    ) { uiState, photoState ->
        updatePage(uiState)
        updateHeader(photoState, uiState)

        updateGenderState(photoState, uiState)
        // This runs in its own coroutine, so it may finish after the updates below it.
        viewModelScope.launch {
            updateCategoryState(photoState, uiState)
        }
        updateSubCategoriesState(photoState)

        updateBottomBarButton(photoState, uiState)

        handleResetButtonClick()

        updateIsProcessing(uiState)
        updateIsCutoutMoreInfoDialogShown()

    }.launchIn(viewModelScope)

    // This one uses the unfiltered uiState.
    combine(
        uiState,
        photoState,
        compareSource.isTipShowed
    ) { uiState, photoState, isTipShowed ->
        updateUiEvents(uiState, photoState, isTipShowed)

    }.launchIn(viewModelScope)
}
