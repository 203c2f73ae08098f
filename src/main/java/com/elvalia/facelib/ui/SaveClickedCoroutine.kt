/*
 * Handles the save action. It logs one event for each entry in the applied list, plus one for the
 * current applied filter when it is non-null, then marks the UI state as saved.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.saveClickedCoroutine() {
    with(photoDataSource.data.first()) {
        (appliedFilters + listOfNotNull(appliedFilter)).forEach { filter ->
            EventLogger.logEventWithData(
                "appSavedFilter",
                Pair("filterId", filter.filterId),
                Pair("variantId", filter.variantId),
                Pair("catId", filter.categoryId)
            )
        }
        uiStateChannel.update {
            it.copy(isSaved = true)
        }
    }
}
