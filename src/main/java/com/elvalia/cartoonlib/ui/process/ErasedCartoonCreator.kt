package com.elvalia.cartoonlib.ui.process

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.elvalia.cartoonlib.core.data.ToonAppData
import ext.bitmapLet as onSuccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ErasedCartoonCreator(private val toonAppData: ToonAppData) {

    ////////////////////
    ////////////////////  ERASED BITMAP
    ////////////////////

    /**
     * Create final erased bitmap
     *
     * @return Final erased bitmap, or null if nothing was erased
     */
    suspend fun create(cartoonBitmap: Bitmap): Bitmap? = withContext(Dispatchers.Default) {
        ////////////////////
        //// RESIZE THINGS TO WORK ON CARTOON'S BITMAP SIZE
        ////////////////////

        toonAppData.editViewData?.cartoonBitmapWidth?.toFloat()?.let { width ->
            if (width > 1f) {
                // Calculate scale according to current cartoon width and given cartoon width
                val scaleDifference = cartoonBitmap.width / width

                // Create scale matrix to apply changes to data like path and stroke width
                val scaleMatrix = Matrix().apply {
                    // Example: paths stored for a 500 px wide cartoon, with a 1000 px wide bitmap,
                    // give a scale of 2.
                    setScale(scaleDifference, scaleDifference)
                }

                // If user erased something then do erase transformations on those data
                toonAppData.eraserResultData?.eraserData?.let { eraserData ->
                    eraserData.currentDrawingDataList.forEach {
                        it.path.transform(scaleMatrix)
                        // mapRadius scales the stroke width by the same factor, so a 10 px stroke
                        // becomes 20 px.
                        it.strokeWidth = scaleMatrix.mapRadius(it.strokeWidth)
                    }

                    // Redo strokes are scaled too, so both lists share the bitmap's coordinates.
                    eraserData.currentRedoDrawingDataList.forEach {
                        it.path.transform(scaleMatrix)
                        it.strokeWidth = scaleMatrix.mapRadius(it.strokeWidth)
                    }

                    eraserData.eraserMatrixData = null
                }

                // Merge with cartoon matrix
                toonAppData.editViewData?.cartoonMatrix?.apply {
                    val scaleFixer = Matrix().apply {
                        setScale(1 / scaleDifference, 1 / scaleDifference)
                    }
                    // The inverse scale is applied before the cartoon matrix, so the matrix
                    // accepts bitmap-sized coordinates and still gives the same result.
                    this.preConcat(scaleFixer)
                }

                // Stored data is now in the bitmap's coordinates, so keep the width in step
                toonAppData.editViewData?.cartoonBitmapWidth = cartoonBitmap.width
            }
        }

        ////////////////////
        //// TRY TO CREATE ERASING BITMAP ACCORDINGLY
        ////////////////////

        // Get eraser data correctly
        val eraseDataList = toonAppData.eraserResultData?.eraserData?.currentDrawingDataList

        // If erasing done, Create a bitmap and draw path on this, so this bitmap will be eaten by mask
        if (eraseDataList != null && eraseDataList.isNotEmpty()) {
            // Erase canvas
            // We will draw path on this canvas
            // To know where to delete
            val canvasErased = Canvas()

            // Declare a bitmap that will hold the erased paths
            val drawBitmap = Bitmap.createBitmap(
                cartoonBitmap.width,
                cartoonBitmap.height,
                Bitmap.Config.ALPHA_8
            )

            // Bind canvas with bitmap
            canvasErased.setBitmap(drawBitmap)

            // Only alpha is kept in the ALPHA_8 mask, so the paint color does not matter. Round
            // caps and joins give rounded stroke ends and corners.
            val paintErased = Paint(ANTI_ALIAS_FLAG).apply {
                isDither = true
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }

            eraseDataList.forEach { eraserData ->

                // Apply size to paint
                paintErased.strokeWidth = eraserData.strokeWidth

                // Draw path
                canvasErased.drawPath(
                    eraserData.path,
                    paintErased
                )
            }

            // Start erasing
            val canvas = Canvas()
            val bitmapFinish = Bitmap.createBitmap(
                cartoonBitmap.width,
                cartoonBitmap.height,
                Bitmap.Config.ARGB_8888
            )

            val maskPaint = Paint(ANTI_ALIAS_FLAG)
            // DST_OUT clears the cartoon wherever the mask is opaque, leaving those pixels
            // transparent.
            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)

            canvas.setBitmap(bitmapFinish)

            // Create a new layer
            val layer = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)

            // Draw the original bitmap in the layer
            cartoonBitmap.onSuccess {
                // The cartoon must be drawn before the mask, because DST_OUT removes from what is
                // already in the layer.
                canvas.drawBitmap(it, 0f, 0f, null)
            }

            // Draw mask bitmap to layer
            drawBitmap.onSuccess {
                canvas.drawBitmap(it, 0f, 0f, maskPaint)
            }

            // Merge with initial layer
            canvas.restoreToCount(layer)

            return@withContext bitmapFinish
        }

        // Reached when there are no erase strokes, even if the scaling above has already changed
        // the stored data.
        null
    }

    companion object {
        /**
         * Category and item ids (joined) of the editor items already reported as viewed in this
         * run; the editor clears it on a fresh start.
         */
        val erasedIds = HashSet<String>()
    }
}
