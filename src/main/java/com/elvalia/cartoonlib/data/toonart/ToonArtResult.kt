/*
 * Outcome of one request: either the result bitmap with a duration, or a wrapped Error.
 */
package com.elvalia.cartoonlib.data.toonart

import android.graphics.Bitmap
import com.elvalia.cartoonlib.data.common.Error

sealed interface ToonArtResult {

    data class Success(val responseBitmap: Bitmap, val duration: Long) : ToonArtResult
    data class Failure(val error: Error) : ToonArtResult
}
