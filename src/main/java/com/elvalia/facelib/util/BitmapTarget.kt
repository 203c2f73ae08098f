/*
 * Connects Glide's target callbacks to a suspended coroutine, resuming it with the loaded bitmap
 * or with null when loading fails.
 */
package com.elvalia.facelib.util

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.CancellableContinuation

/**
 * Built without a size, so Glide loads the image at its original dimensions.
 */
internal class BitmapTarget(
    private val cont: CancellableContinuation<Bitmap?>
) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // The empty cancellation handler means a bitmap that arrives after cancellation is simply
        // dropped.
        cont.resume(resource) {}
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        //No-Op
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        cont.resume(null) {}
    }
}
