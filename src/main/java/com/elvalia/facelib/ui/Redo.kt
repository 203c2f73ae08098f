package com.elvalia.facelib.ui

import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState

/**
 * Returns a new state and leaves the receiver unchanged.
 */
internal fun ProcessingPhotoState.applyRedo(): ProcessingPhotoState {
    return copy(
        // Move the next face from the redo list back to the processed faces
        processedFaces = (processedFaces + redoList.take(1)),
        redoList = redoList.drop(1)
    )
}
