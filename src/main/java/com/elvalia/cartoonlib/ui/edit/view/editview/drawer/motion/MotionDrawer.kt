/*
 * Paints a two-color motion backdrop for the cartoon. The whole canvas is filled with the start
 * color, and a rectangle in the end color covers all or half of the host's clip rect. Then, under
 * the cartoon matrix, the host's path is drawn with the end color and the bitmap goes on top.
 * setDownloadResult loads the colors and the rectangle from MotionColorData and asks the host to
 * redraw; until then the canvas is white and the empty rectangle draws nothing. It takes no
 * touches and cannot be moved or selected.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.motion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ColorDrawData
import drawer.Drawer
import drawer.DrawerHost
import app.ext.withBitmap
import app.edit.items.DrawItem
import app.labels.MotionColorData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.MotionDirection

class MotionDrawer(invalidator: DrawerHost) : Drawer<ColorDrawData> {

    /**
     * Nulled in onDestroy; after that no path is drawn and setDownloadResult returns early.
     */
    private var invalidator: DrawerHost? = invalidator

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        pathEffect = CornerPathEffect(15f)

        strokeWidth = 30f
    }

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val drawRect = RectF()

    override fun onDraw(canvas: Canvas, bitmap: Bitmap?, cartoonMatrix: Matrix) {
        canvas.drawPaint(fillPaint)

        // Drawn before concat, so the rectangle stays in canvas coordinates while the path and
        // bitmap follow the matrix.
        canvas.drawRect(drawRect, borderPaint)

        canvas.save()
        canvas.concat(cartoonMatrix)

        invalidator?.getPath()?.let {
            canvas.drawPath(it, strokePaint)
        }

        bitmap.withBitmap {
            canvas.drawBitmap(it, 0f, 0f, null)
        }

        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun setDownloadResult(viewRect: RectF, downloadResult: DownloadState<DrawItem<ColorDrawData>>) {
        // Returns without changing anything when the drawer is destroyed, the host has no clip
        // rect, or the color data is not MotionColorData.
        val localInvalidator = invalidator ?: return
        val cartoonRect = localInvalidator.getClipRect() ?: return

        val data = downloadResult.item.drawData.colorData
        if (data !is MotionColorData) {
            return
        }

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        fillPaint.color = Color.parseColor(data.startColor)
        val strokeColor = Color.parseColor(data.endColor)
        borderPaint.color = strokeColor
        strokePaint.color = strokeColor

        drawRect.set(cartoonRect)

        // Only one half of the cartoon rect is covered by the border color
        when (data.direction) {
            // For a clip rect from 0 to 100, LEFT keeps 50..100 and RIGHT keeps 0..50; other
            // directions keep the full rect.
            MotionDirection.LEFT -> drawRect.left = cartoonRect.centerX()
            MotionDirection.RIGHT -> drawRect.right = cartoonRect.centerX()
            else -> Unit
        }

        invalidator?.invalidate()
    }

    override fun isMovable(): Boolean {
        return false
    }

    override fun isSelectable(): Boolean {
        return false
    }

    override fun onDestroy() {
        invalidator = null
    }
}
