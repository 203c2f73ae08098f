/*
 * Copies the source bitmap onto a new ARGB_8888 bitmap of the same size and draws a scaled
 * watermark drawable over it. Returns null if the drawable cannot be decoded.
 */
package com.elvalia.superapplib.ui.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.elvalia.superapplib.R

internal class ApplyWatermarkTask(
    private val rawBitmap: Bitmap,
    private val appContextHolder: AppContextHolder
) {

    operator fun invoke(): Bitmap? {
        val margin = rawBitmap.width * 0.04f
        val paddingBottom = rawBitmap.width * 0.03f
        val newBitmap =
            Bitmap.createBitmap(rawBitmap.width, rawBitmap.height, Bitmap.Config.ARGB_8888)
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            // Decodes at half size per side. The scale factor below is computed from the decoded
            // width, so the final watermark size does not depend on this setting.
            inSampleSize = 2
        }
        val overlay = BitmapFactory.decodeResource(
            appContextHolder.context.resources,
            R.drawable.superapp_watermark,
            options
        )
            ?: return null

        // Watermark is scaled to 30% of the image width and placed at the bottom-right corner
        val scale = (rawBitmap.width * 0.3f) / overlay.width
        val overlayMatrix = Matrix()
        overlayMatrix.setScale(scale, scale)
        // Translation is applied after scaling, so the offsets use scaled sizes. For a 1000x800
        // image and a 150x50 decoded overlay, scale is 2, giving a 300x100 overlay at
        // x=1000-300-40=660, y=800-100-30=670.
        overlayMatrix.postTranslate(
            rawBitmap.width - overlay.width * scale - margin,
            rawBitmap.height - overlay.height * scale - paddingBottom
        )
        val originalBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val overlayBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        overlayBitmapPaint.isFilterBitmap = true
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(rawBitmap, 0F, 0F, originalBitmapPaint)
        canvas.drawBitmap(overlay, overlayMatrix, overlayBitmapPaint)

        return newBitmap
    }
}
