package com.elvalia.facelib.ui

import com.elvalia.facelib.ui.edit.EventLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Redo shows the newest redo entry as both before and after image, then moves that entry onto the
 * undo stack.
 */
internal suspend fun FaceLibFragmentViewModel.redoCoroutine() {
    val redoStack = photoDataSource.data.first().redoStack
    if (redoStack.isNotEmpty()) {
        EventLogger.logEventWithData("editUndoRedoClick", Pair("btn", "redo"))

        // The redo stack's last element is its top, and it is known non-empty here.
        val redoItem = redoStack.lastOrNull()
        val afterUrl = redoItem?.imageUrl
        val bitmap = bitmapLoader.loadFromUrl(url = afterUrl)

        // If the bitmap comes back null, both sides fall back to the original bitmap and path.
        bitmapState.update {
            it.copy(
                beforeBitmap = bitmap ?: it.orgBitmap,
                beforePath = if (bitmap == null) it.orgPath else afterUrl,
                afterBitmap = bitmap ?: it.orgBitmap,
                afterPath = if (bitmap == null) it.orgPath else afterUrl
            )
        }

        photoDataSource.updateData { processing ->
            val updatedUndoStack = processing.undoStack + processing.redoStack.last()
            val updatedRedoStack = processing.redoStack.dropLast(1)
            processing.copy(undoStack = updatedUndoStack, redoStack = updatedRedoStack)
        }
    }
    // Runs whether or not a step was redone.
    initialized.set(false)
}
