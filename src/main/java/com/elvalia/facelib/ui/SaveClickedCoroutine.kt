package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.saveClickedCoroutine() {
    with(photoDataSource.data.first()) {
        (appliedFilters + undoStack + listOfNotNull(baseFilters)).forEach { filter ->
            EventLogger.logEventWithData(
                "appSavedFilter",
                Pair("filterId", filter.filterId),
                Pair("variantId", filter.variantId),
                Pair("catId", filter.categoryId)
            )
        }
        uiState.update {
            it.copy(isSaved = true)
        }
    }
}
