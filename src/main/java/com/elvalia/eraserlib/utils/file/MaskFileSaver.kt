/*
 * Turns a bitmap into a mask image and stores it as a JPEG in the library's cache folder through
 * InternalBitmapSaver, returning the saved path or null for a null input.
 */
package com.elvalia.eraserlib.utils.file

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.eraserlib.EraserlibConstants

class MaskFileSaver(private val context: Context) {

    private val bitmapSaver = InternalBitmapSaver(context)

    /**
     * Save given bitmap to internal storage
     */
    suspend fun saveBitmap(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }

        val bitmapCopyResult = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapCopyResult)

        // The canvas is filled before drawing, so transparent areas of the source end up black;
        // JPEG has no alpha, so this flattened copy is what gets saved.
        canvas.drawColor(Color.BLACK)
        canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
        })

        // The file name is the current time in milliseconds, and the quality is 100.
        val internalBitmapSaveRequest = InternalBitmapSaveRequest(
            bitmapCopyResult,
            FileExtension.JPEG,
            EraserlibConstants.eraserlib_cache_folder_name,
            System.currentTimeMillis().toString(),
            100
        )

        val savedPath = bitmapSaver.saveBitmap(internalBitmapSaveRequest)
        // Only the working copy is recycled; the caller's bitmap is left as it was.
        bitmapCopyResult.recycle()

        return savedPath
    }
}
