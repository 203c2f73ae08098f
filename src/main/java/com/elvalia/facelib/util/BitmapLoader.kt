/*
 * Turns a Glide bitmap request into a suspending call. A null or blank URL resumes with null at
 * once; otherwise a BitmapTarget resumes with the bitmap, or with null on failure, and cancelling
 * the coroutine clears the request.
 */
package com.elvalia.facelib.util

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.RequestBuilder
import kotlinx.coroutines.suspendCancellableCoroutine

class BitmapLoader(private val appContext: Context) {
    suspend fun loadFromUrl(imageUrl: String?): Bitmap? = suspendCancellableCoroutine { cont ->
        if (imageUrl.isNullOrBlank()) {
            cont.resume(null) {}
        } else {
            val requestBuilder: RequestBuilder<Bitmap> = Glide.with(appContext)
                .asBitmap()
                .load(imageUrl)

            val target = requestBuilder.into(BitmapTarget(cont))
            cont.invokeOnCancellation {
                // Glide's clear must run on the main thread, but the cancellation handler can run
                // on any thread, so the clear is posted to the main looper.
                Handler(Looper.getMainLooper()).post { Glide.with(appContext).clear(target) }
            }
        }
    }
}
