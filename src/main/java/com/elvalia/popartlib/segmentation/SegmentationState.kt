/*
 * Sealed set of states a segmentation run emits: repeated Progress ticks while the mask is being
 * generated, then one Success or Failure.
 */
package com.elvalia.popartlib.segmentation

import android.graphics.Bitmap

/**
 * States emitted while segmenting an image.
 */
sealed class SegmentationState {
    class Progress : SegmentationState()
    /**
     * maskFilePath is the cached PNG location the mask was read from or just saved to.
     */
    class Success(val sourceBitmap: Bitmap?, val maskBitmap: Bitmap?, val maskFilePath: String) :
        SegmentationState()

    class Failure(throwable: Exception) : SegmentationState() {
        val error: Throwable = throwable
    }
}
