/*
 * Ends a face edit by discarding or committing the pending filter, resets the bitmap state to
 * match, then returns the UI to face selection.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.facelib.ui.edit.EditUiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.confirmFace(saveChanges: Boolean) {
    // Discard: drop the pending filter and restore the before image from the original.
    if (!saveChanges) {
        photoDataSource.updateData {
            it.copy(
                selectedFilterId = null,
                appliedFilter = null
            )
        }
        bitmapStateChannel.update {
            it.copy(
                beforeBitmap = it.orgBitmap,
                beforePath = it.orgPath,
                afterBitmap = null,
                afterPath = null
            )
        }
    } else {
        // Commit: the pending filter, when non-null, is appended to the applied list.
        photoDataSource.updateData {
            it.copy(
                selectedFilterId = null,
                appliedFilters = it.appliedFilters +
                    listOfNotNull(it.appliedFilter),
                appliedFilter = null
            )
        }
        // The edited bitmap, if any, becomes the new base
        bitmapStateChannel.update {
            val bitmap = it.afterBitmap ?: it.orgBitmap
            val path = it.afterPath ?: it.orgPath
            // The bitmap and path are passed twice, and both trailing fields are null.
            EditBitmapState(bitmap, path, bitmap, path, null, null)
        }
    }
    // Retries until the UI state is swapped with no concurrent change; isOrgBitmapChanged is true
    // once any filter is applied.
    do {
        val oldState = uiStateChannel.value
        val oldPhotoData = photoDataSource.data.first()
        val newState = oldState.copy(
            isOrgBitmapChanged = oldPhotoData.appliedFilters.isNotEmpty(),
            state = EditUiState.State.FaceSelection
        )
    } while (!uiStateChannel.compareAndSet(oldState, newState))
}
