package com.elvalia.android_core.bitmapsaver.internal

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Bitmap saver.
 *
 * @param context Context.
 */
class InternalBitmapSaver(context: Context) {

    /**
     * Application context.
     */
    private val appContext = context.applicationContext

    /**
     * Saves bitmap on IO thread.
     */
    suspend fun saveBitmap(request: InternalBitmapSaveRequest): String? {

        /**
         * Bitmap can not be null or recycled.
         */
        request.bitmap ?: return null
        // A recycled bitmap cannot be compressed, so it is rejected before any file work.
        if (request.bitmap.isRecycled) return null

        /**
         * Check if file exists before writing a new one.
         * If file exists return null.
         */
        val outPath = request.buildFilePath(appContext)
        // An existing file is never overwritten; the caller gets null and must choose another file
        // name.
        if (File(outPath).exists()) {
            return null
        }

        /**
         * Save bitmap on IO.
         */
        return withContext(Dispatchers.IO) {
            // Any failure while opening, compressing or closing the stream is returned as null
            // instead of thrown.
            runCatching {
                /**
                 * try to write bitmap to file.
                 */
                writeBitmap(request = request)
            }.getOrNull()
        }
    }

    private fun writeBitmap(request: InternalBitmapSaveRequest): String {
        /**
         * Create output path.
         */
        val outPath = request.buildFilePath(appContext)
        val outFile = File(outPath)
        // Missing parent directories are created; a failed mkdirs shows up when the stream is
        // opened.
        outFile.parentFile?.mkdirs()

        /**
         * Create output stream.
         */
        val outputStream = FileOutputStream(outFile)
        try {

        /**
         * Compress bitmap.
         */
        when (request.fileExtension) {
            FileExtension.JPEG -> {
                request.bitmap!!.compress(Bitmap.CompressFormat.JPEG, request.quality, outputStream)
            }
            FileExtension.PNG -> {
                // PNG is lossless, so the request quality is not used here.
                request.bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            }
            else -> Unit
        }

        /**
         * Flush and close outputstream
         */
        outputStream.flush()
        outputStream.close()
        } catch (e: Exception) {
            outputStream.close()
            outFile.delete()
            throw e
        }

        /**
         * Return out path.
         */
        return outPath
    }
}
