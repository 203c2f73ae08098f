/*
 * Bridges Glide's request callbacks to a suspended coroutine's continuation.
 */
package com.elvalia.superapplib.util

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.CancellableContinuation

// Resumes the continuation with the loaded bitmap, or with null when loading fails.
internal class ResourceListener(
    private val continuation: CancellableContinuation<Bitmap?>
) : RequestListener<Bitmap> {

    override fun onResourceReady(
        resource: Bitmap,
        model: Any?,
        target: Target<Bitmap>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        continuation.resume(resource) {}
        // Returning true marks the result as handled, so Glide does not also deliver it to the
        // target.
        return true
    }

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target<Bitmap>?,
        isFirstResource: Boolean
    ): Boolean {
        // Failure details are dropped: the caller only sees null, the same as for a blank url.
        continuation.resume(null) {}
        return true
    }
}
