/*
 * Turns a Glide bitmap load into a suspending call: ResourceListener resumes the coroutine with
 * the bitmap, or with null on failure. On timeout or cancellation the pending request is cleared
 * on the main thread.
 */
package com.elvalia.superapplib.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class BitmapLoader(
    val appContext: Context
) {

    // Gives up after 30 seconds; a null or blank url yields null.
    suspend fun loadFromUrl(url: String?): Bitmap? = withTimeout(30000L) {
        suspendCancellableCoroutine { continuation ->
            if (url.isNullOrBlank()) {
                continuation.resume(null) {}
            } else {
                val target = Glide.with(appContext)
                    .asBitmap()
                    .load(url)
                    .listener(ResourceListener(continuation))
                    .submit()
                // withTimeout cancels this continuation when time runs out, so that path clears
                // the request too.
                continuation.invokeOnCancellation {
                    Handler(Looper.getMainLooper()).post { Glide.with(appContext).clear(target) }
                }
            }
        }
    }
}
