package com.elvalia.popartlib.hdr

import android.graphics.Bitmap

/**
 * Result states emitted by [HdrFilterLoader].
 */
sealed class HdrFilterResult {

    //region States

    /**
     * Initial state.
     */
    object Idle : HdrFilterResult()

    /**
     * Success state.
     */
    class Success(
        val hdrBitmap: Bitmap?,
        val maskBitmap: Bitmap?,
        val segmentedBitmap: Bitmap?,
        val maskFilePath: String
    ) : HdrFilterResult()

    /**
     * Failure state.
     */
    class Failure(val throwable: Throwable) : HdrFilterResult()

    //endregion
}
