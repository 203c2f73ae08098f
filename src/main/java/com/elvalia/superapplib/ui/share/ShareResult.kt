package com.elvalia.superapplib.ui.share

import android.graphics.Bitmap

/**
 * Share result.
 */
sealed class ShareResult {

    /**
     * These default to null. Only ReadyToSave and Saved override them, so EmptyResult and
     * Failed report null for both.
     */
    open val bitmap: Bitmap? = null
    open val path: String? = null

    data class ReadyToSave(override val bitmap: Bitmap, override val path: String?) : ShareResult()

    data class Saved(override val bitmap: Bitmap, override val path: String, val isPro: Boolean) :
        ShareResult()

    object EmptyResult : ShareResult()

    data class Failed(val error: Throwable) : ShareResult()
}
