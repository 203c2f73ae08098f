/*
 * Redo step: moves the newest reverted filter back onto the applied list and shows its stored
 * image as both the before and the after picture.
 */
package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.redoCoroutine() {
    val revertedFilters = photoDataSource.data.first().revertedFilters
    if (revertedFilters.isNotEmpty()) {
        EventLogger.logEventWithData("editUndoRedoClick", Pair("btn", "redo"))

        val redoItem = revertedFilters.lastOrNull()
        val afterUrl = redoItem?.imageUrl
        val bitmap = bitmapLoader.loadFromUrl(imageUrl = afterUrl)

        // A null bitmap, such as from a failed load, makes both sides fall back to the original
        // bitmap and path.
        bitmapStateChannel.update {
            it.copy(
                beforeBitmap = bitmap ?: it.orgBitmap,
                beforePath = if (bitmap == null) it.orgPath else afterUrl,
                afterBitmap = bitmap ?: it.orgBitmap,
                afterPath = if (bitmap == null) it.orgPath else afterUrl
            )
        }

        // Example: applied [A] with reverted [B, C] becomes applied [A, C] with reverted [B].
        photoDataSource.updateData { processing ->
            val updatedUndoStack = processing.appliedFilters + processing.revertedFilters.last()
            val updatedRedoStack = processing.revertedFilters.dropLast(1)
            processing.copy(appliedFilters = updatedUndoStack, revertedFilters = updatedRedoStack)
        }
    }
    // This is reached even when nothing was reverted, so the flag is cleared on every normal
    // return.
    undoRedoRunning.set(false)
}
