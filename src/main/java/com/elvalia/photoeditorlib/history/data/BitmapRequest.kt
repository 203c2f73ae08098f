/*
 * Wraps a plain bitmap as a Cacheable whose key comes from the current time.
 */
package com.elvalia.photoeditorlib.history.data

import android.graphics.Bitmap

data class BitmapRequest(val bitmap: Bitmap) : Cacheable {

    /**
     * Each conversion reads the clock again, so converting one request twice gives two keys.
     */
    override fun toCachedData() =
        CachedData(
            bitmap = bitmap,
            cachedInfo = CachedInfo(
                bitmapKey = "bitmap_${System.currentTimeMillis()}"
            )
        )

    companion object {

        fun create(bitmap: Bitmap): BitmapRequest {
            return BitmapRequest(bitmap)
        }
    }
}
