/*
 * Writes a bitmap as a JPEG file into a Cosmo folder under the app cache directory, running on the
 * IO dispatcher, and returns that file. A recycled bitmap or an existing file with the same name
 * makes the call throw instead of writing.
 */
package com.elvalia.bodyeditorlib.utils

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object FileUtils {

    suspend fun saveBitmapToCache(
        context: Context,
        bitmap: Bitmap,
        fileName: String,
        quality: Int
    ): File = withContext(Dispatchers.IO) {
        val cacheDir = context.cacheDir.resolve("Cosmo")

        with(bitmap) {
            require(isRecycled.not()) { "Cannot save bitmap because it is recycled" }

            val extension = when (Bitmap.CompressFormat.JPEG) {
                Bitmap.CompressFormat.JPEG -> "jpg"
                Bitmap.CompressFormat.PNG -> "png"
                else -> "webp"
            }
            val file = cacheDir.resolve("$fileName.$extension").also {
                // Throws IllegalStateException rather than overwriting, so a repeated fileName
                // fails until the earlier file is removed.
                check(it.exists().not()) { "Cannot save bitmap because it already exists" }
            }.also {
                // Creates the Cosmo folder on the first save; outputStream then creates the file
                // itself.
                it.parentFile?.mkdirs()
            }
            file.outputStream().use {
                // quality is passed to compress unchanged, on the JPEG scale from 0 to 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            }

            file
        }
    }

}

/**
 * Saves [bitmap] to the cache at quality 100. The name is the current time in milliseconds, so
 * calls within the same millisecond get the same name.
 */
suspend fun saveBitmapToCache(context: Context, bitmap: Bitmap): File =
    FileUtils.saveBitmapToCache(context, bitmap, System.currentTimeMillis().toString(), 100)
