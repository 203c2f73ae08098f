/*
 * Outcome of a cartoon job: Success carries the bitmap, sdMaxSize and duration, and Failure wraps
 * an Error.
 */
package com.elvalia.cartoonlib.data.cartoon

import android.graphics.Bitmap
import com.elvalia.cartoonlib.data.common.Error

sealed interface CartoonResult {
    data class Success(val bitmap: Bitmap, val sdMaxSize: Int, val duration: Long) : CartoonResult {

    }

    data class Failure(val error: Error) : CartoonResult
}
