/*
 * Renders the current collage off-screen at a memory-bounded resolution and saves it as a JPEG,
 * returning the saved path or null. The output size is derived from available memory, then one
 * canvas is drawn in stages. The background (solid paint, blurred bitmap, or blurred bitmap with
 * nested divider rectangles) is drawn in unscaled view coordinates. Next come the cells under the
 * collage's zoom and pan, then stickers and text with their own matrices. The canvas matrix
 * changes between these stages, so their order matters.
 */
package com.elvalia.collagelib

import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.sticker.StickerView
import app.ext.withBitmap
import app.bitmap.util.BitmapUtils
import util.UriUtils
import app.icons.ScrapbookParams
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.Callable
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class SaveCollageCallable(
    private val collageFragment: CollageFragment,
) : Callable<String?> {

    @Suppress("NestedBlockDepth")
    override fun call(): String? {
        // collageView must already exist; the !! throws if the collage was never shown.
        val collageView = collageFragment.collageView!!
        val stickerViewContainer = collageFragment.binding.stickerViewContainer

        val available = collageView.context.run {
            val activityManager: ActivityManager? =
                (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)
            // Low-RAM devices divide the memory figure by 120 instead of 12, giving a smaller
            // budget.
            val memoryConstant = if (activityManager?.isLowRamDevice == true) {
                120f
            } else {
                12f
            }
            BitmapUtils.getAvailableMemory(this) / memoryConstant
        }
        // The square root turns the memory budget into a longest-side limit capped at 2500; a
        // budget of 4,000,000 gives 2000, and a non-positive result falls back to 2500.
        val maxRatio = sqrt(available.toDouble()).toInt().let {
            if (it > 0) min(it.toFloat(), 2500f).toInt() else 2500
        }
        val viewWidth = collageView.cellWidth.toFloat()
        var w = (collageView.viewRatioX * viewWidth).toInt()
        var h = (collageView.ratioY * viewWidth).toInt()
        // sfactor scales the view-sized layout so its longer side equals maxRatio: a 1000x800
        // layout with maxRatio 2000 gives sfactor 2 and a 2000x1600 bitmap, so it can enlarge as
        // well as shrink.
        val sfactor = maxRatio.toFloat() / max(w, h)
        // Unscaled output size, used for the background drawing
        val endImageX = w.toFloat()
        val endImageY = h.toFloat()
        val scaledW = (sfactor * endImageX).toInt()
        val scaledH = (sfactor * endImageY).toInt()
        // A non-positive scaled size keeps the unscaled value instead.
        if (scaledW > 0) w = scaledW
        if (scaledH > 0) h = scaledH
        val tempBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(tempBitmap)
        val collageLayout = collageView.collageLayouts[collageView.currentCollageIndex]

        val matrix = Matrix()
        matrix.reset()
        val scaleFactor = sfactor
        // The pre-scale lets the background below be drawn in unscaled coordinates while still
        // filling the whole bitmap.
        matrix.preScale(scaleFactor, scaleFactor)
        canvas.matrix = matrix

        if (collageView.backgroundMode == 0) {
            canvas.drawRect(0f, 0f, endImageX, endImageY, collageView.paint)
        }
        if (collageView.backgroundMode == 1 ||
            collageView.backgroundMode == 2
        ) {
            if (collageView.backgroundMode == 2) {
                // Divider rects are nested insets stepping by a quarter of the size split into
                // rectCount+1 parts. With width 1000 and rectCount 3 the step is 62.5, so rect 0
                // is inset 62.5 on each side, rect 1 by 125 and rect 2 by 187.5.
                val startPosX = (endImageX / 4f) / (collageView.rectCount + 1)
                val startPosY = (endImageY / 4f) / (collageView.rectCount + 1)
                for (i in 0 until collageView.rectCount) {
                    val item = collageView.dividerRects[i]
                    item.set(
                        startPosX * (i + 1), startPosY * (i + 1),
                        endImageX - startPosX * (i + 1), endImageY - startPosY * (i + 1)
                    )
                }
            }
            // The full blurred background is drawn first; in mode 2 each divider rect is then
            // drawn on top of it.
            collageView.blurBitmap.withBitmap(
                CollageViewSaveBitmapRect(
                    canvas, collageView, RectF(
                        0f, 0f,
                        endImageX, endImageY
                    )
                )
            )
            if (collageView.backgroundMode == 2) {
                for (i in 0 until collageView.rectCount) {
                    collageView.blurBitmap.withBitmap(
                        CollageViewSaveBitmapDivider(
                            canvas,
                            collageView, i
                        )
                    )
                }
            }
        }
        // postScale applies the collage zoom around the output centre after the size scale, and
        // preTranslate shifts by the pan offset before both.
        matrix.postScale(
            collageView.scale, collageView.scale,
            w / 2f, h / 2f
        )
        matrix.preTranslate(-collageView.offsetX, -collageView.offsetY)
        canvas.matrix = matrix

        var left = -collageView.cellWidth.toFloat()
        var top = -collageView.viewHeight.toFloat()
        val right = viewWidth
        val bottom = collageView.viewHeight.toFloat()
        val scale = collageView.scale
        // The layer bounds are the view extents divided by the zoom and widened by the offsets;
        // restoreToCount merges the cells back before stickers are drawn.
        val saved = canvas.saveLayer(
            left / scale, top / scale, (right / scale) + collageView.offsetX,
            (bottom / scale) + collageView.offsetY, null, Canvas.ALL_SAVE_FLAG
        )

        for (k in 0 until collageLayout.cells.size) {
            collageLayout.cells[k].run {
                val selected = k == collageLayout.selectedIndex
                // Scrapbook cells draw through drawIcon; other layouts use drawCell, which also
                // receives the layer id and whether this is the only cell.
                if (CollageFragment.isScrapBook) {
                    drawIcon(
                        canvas, false, false, ScrapbookParams.iconColor,
                        ScrapbookParams.iconSize.toInt(), collageView.isDrawingEnabled
                    )
                } else {
                    drawCell(
                        canvas, w, h,
                        saved, selected, true, collageLayout.cells.size == 1
                    )
                }
            }
        }
        canvas.restoreToCount(saved)
        val savedSticker = canvas.saveLayer(
            left / collageView.scale, top / collageView.scale,
            (right / collageView.scale) + collageView.offsetX,
            (bottom / collageView.scale) + collageView.offsetY, null,
            Canvas.ALL_SAVE_FLAG
        )
        for (i in 0 until stickerViewContainer.childCount) {
            // Each child gets a fresh matrix that replaces the canvas matrix outright. Stickers
            // and text therefore skip the collage zoom and use only their own matrix, the negative
            // offset and sfactor.
            val stickerTextMatrix = Matrix()

            val component = stickerViewContainer.getChildAt(i)
            if (component is StickerView) {
                val stickerData = component.stickerData
                stickerTextMatrix.set(stickerData.canvasMatrix)
                stickerTextMatrix.postTranslate(-collageView.offsetX, -collageView.offsetY)
                stickerTextMatrix.postScale(sfactor, sfactor)
                canvas.matrix = stickerTextMatrix
                component.stickerBitmap?.run {
                    if (!isRecycled) {
                        canvas.drawBitmap(
                            component.stickerBitmap!!, stickerData.xPos, stickerData.yPos,
                            component.stickerPaint
                        )
                    }
                }
            } else if (component is CanvasTextView) {
                val textData = component.textData
                // In snap mode the text's own matrix is not used, so it is placed only by the
                // offset and sfactor.
                if (!textData.snapMode) {
                    stickerTextMatrix.set(textData.canvasMatrix)
                }
                stickerTextMatrix.postTranslate(-collageView.offsetX, -collageView.offsetY)
                stickerTextMatrix.postScale(sfactor, sfactor)
                canvas.matrix = stickerTextMatrix

                if (textData.snapMode) {
                    val bgRectF = RectF()
                    val textRect = Rect()
                    CanvasTextView.setRectSnap(
                        textData,
                        bgRectF,
                        collageView.cellWidth + 1
                    )
                    // Snap text is centred horizontally within cellWidth. Vertically it sits at
                    // the snap background's top plus the text's top offset and height, less the
                    // paint descent to reach the baseline.
                    var xPos =
                        ((collageView.cellWidth - CanvasTextView.getTextWidth(
                            textData, textRect, textData.message
                        )) / 2).toFloat()
                    var yPos = (CanvasTextView.getTextTopOffset(textData) + bgRectF.top +
                            CanvasTextView.getTextHeight(textData)
                            - textData.textPaint.descent())
                    canvas.drawRect(bgRectF, CanvasTextView.snapBackgroundPaint)
                    CanvasTextView.drawText(
                        canvas, textData.message, xPos, yPos,
                        textData.textPaint, textData, textRect, null,
                        null
                    )
                } else {
                    val textRect = Rect()
                    val bgRect = RectF()
                    val finalBgRect = Rect()
                    val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        color = textData.backgroundColorFinal
                    }
                    CanvasTextView.setBgRect(textData, bgRect, textRect, finalBgRect, viewWidth)
                    CanvasTextView.drawText(
                        canvas, textData.message, textData.xPos,
                        textData.yPos, textData.textPaint, textData, textRect,
                        bgRect, bgPaint
                    )
                }
            }
        }
        canvas.restoreToCount(savedSticker)
        var path: String? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                // The file name is the current time in milliseconds, so two saves in the same
                // millisecond target the same file.
                val imageFileName = System.currentTimeMillis().toString()
                path = Environment.getExternalStorageDirectory().toString() +
                        collageFragment.getString(R.string.directory) + imageFileName + ".jpg"
                val file = File(path)
                val parentFile = file.parentFile
                // Missing folders are created here; if that fails, FileOutputStream throws and the
                // path becomes null.
                parentFile?.mkdirs()
                // On any exception the stack trace is printed and null is returned.
                FileOutputStream(file).use { out ->
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                path = null
            }
        } else {
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis())
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            // insert can return null; uri!! then throws inside the try below, so that case also
            // ends with a null path.
            val uri = collageFragment.requireContext()
                .contentResolver
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            // The path is resolved from the new URI before any bytes are written.
            path = UriUtils.getPath(collageFragment.activity!!.applicationContext, uri)

            try {

                collageFragment.requireActivity().contentResolver.openOutputStream(
                    uri!!
                )!!.use { out ->
                    tempBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                path = null
            }
        }
        return path
    }
}
