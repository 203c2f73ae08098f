package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun FaceLibFragmentViewModel.undoCoroutine() {
    val undoStack = photoDataSource.data.first().undoStack
    if (undoStack.isNotEmpty()) {
        EventLogger.logEventWithData("editUndoRedoClick", Pair("btn", "undo"))

        // The undo top is the state being undone, so the entry below it is shown. With one entry
        // the index is -1 and the URL is null.
        val undoItem = undoStack.getOrNull(undoStack.size - 2)
        val beforeUrl = undoItem?.imageUrl
        val bitmap = bitmapLoader.loadFromUrl(url = beforeUrl)

        // Only the before side falls back to the original bitmap. The after side keeps whatever
        // was loaded, even null.
        bitmapState.update {
            it.copy(
                beforeBitmap = bitmap ?: it.orgBitmap,
                beforePath = if (bitmap == null) it.orgPath else beforeUrl,
                afterBitmap = bitmap,
                afterPath = beforeUrl
            )
        }

        // Moves the undo top onto the redo stack so redo can restore it.
        photoDataSource.updateData { processing ->
            val processingRedoStack = processing.redoStack
            val updatedRedoStack = processingRedoStack + processing.undoStack.last()
            processing.copy(undoStack = processing.undoStack.dropLast(1), redoStack = updatedRedoStack)
        }
    }
    initialized.set(false)
}
