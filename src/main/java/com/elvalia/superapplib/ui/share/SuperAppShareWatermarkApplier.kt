package com.elvalia.superapplib.ui.share

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws the app watermark on a copy of the bitmap off the main thread. Returns null when the
 * watermark cannot be drawn.
 */
class SuperAppShareWatermarkApplier(appContext: Context) {

    private val appContextHolder = AppContextHolder(appContext)

    suspend fun applyWatermark(rawBitmap: Bitmap): Bitmap? = withContext(Dispatchers.Default) {
        ApplyWatermarkTask(rawBitmap, appContextHolder).invoke()
    }
}
