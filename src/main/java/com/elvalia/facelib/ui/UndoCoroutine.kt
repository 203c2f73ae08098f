package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.undoCoroutine() {
    val photo = photoDataSource.data.first()
    val appliedFilters = photo.appliedFilters
    if (appliedFilters.isNotEmpty()) {
        EventLogger.logEventWithData("editUndoRedoClick", Pair("btn", "undo"))

        // The undo top is the state being undone, so the entry below it is shown. With one entry
        // it is the stored original photo, since applying made the result the base bitmap.
        val undoItem = appliedFilters.getOrNull(appliedFilters.size - 2)
        val beforeUrl = undoItem?.imageUrl ?: photo.sampledImage?.path
        val bitmap = bitmapLoader.loadFromUrl(imageUrl = beforeUrl)

        // Only the before side falls back to the original bitmap. The after side keeps whatever
        // was loaded, even null.
        bitmapStateChannel.update {
            it.copy(
                beforeBitmap = bitmap ?: it.orgBitmap,
                beforePath = if (bitmap == null) it.orgPath else beforeUrl,
                afterBitmap = bitmap,
                afterPath = beforeUrl
            )
        }

        // Moves the undo top onto the redo stack so redo can restore it.
        photoDataSource.updateData { processing ->
            val processingRedoStack = processing.revertedFilters
            val updatedRedoStack = processingRedoStack + processing.appliedFilters.last()
            processing.copy(appliedFilters = processing.appliedFilters.dropLast(1), revertedFilters = updatedRedoStack)
        }
    }
    undoRedoRunning.set(false)
}
