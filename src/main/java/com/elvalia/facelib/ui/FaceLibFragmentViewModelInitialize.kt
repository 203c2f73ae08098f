package com.elvalia.facelib.ui

import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState

/**
 * Initial processing photo state for a fresh editing session.
 */
internal fun initializeDefaultProcessingPhotoState(): ProcessingPhotoState {
    // Later steps, such as withOrgBitmap, build on this value through copy.
    return ProcessingPhotoState()
}
