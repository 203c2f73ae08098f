package com.elvalia.collagelib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.NinePatchDrawable
import kotlin.math.max

/**
 * One photo of a collage: the polygon it fills (shape, in view pixels) and the photo drawn into it
 * through matrix (centre-cropped to begin with). In pattern (scrapbook) mode the photo is a free
 * frame with a shadow (the nine-patch) and handles. slotIndex and layoutKind are the template's
 * numbers for the cell, kept as given.
 */
class CollageCell(
    val shape: Array<PointF>,
    bitmap: Bitmap?,
    var offsetX: Float,
    var offsetY: Float,
    val isPatternMode: Boolean,
    val index: Int,
    val overlayBitmapA: Bitmap?,
    val overlayBitmapB: Bitmap?,
    val viewWidth: Int,
    val slotIndex: Int,
    val layoutKind: Int,
    val width: Int,
    val height: Int
) {

    var bitmap: Bitmap = bitmap!!

    val matrix = Matrix()

    /** Half the space between cells, in view pixels. */
    var inset = 0f

    var ninePatch: NinePatchDrawable? = null

    val bounds = RectF()

    val path = Path()

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val selectionPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.rgb(0x3F, 0x51, 0xB5)
    }

    init {
        updatePath()
        fitBitmap()
    }

    /** The polygon less the inset, as path and bounds. */
    fun updatePath() {
        path.reset()
        val outer = RectF(shape[0].x, shape[0].y, shape[0].x, shape[0].y)
        shape.forEach { outer.union(it.x, it.y) }
        val cx = outer.centerX()
        val cy = outer.centerY()
        val sx = if (outer.width() > 0) (outer.width() - 2 * inset).coerceAtLeast(1f) / outer.width() else 1f
        val sy = if (outer.height() > 0) (outer.height() - 2 * inset).coerceAtLeast(1f) / outer.height() else 1f
        shape.forEachIndexed { i, p ->
            val x = cx + (p.x - cx) * sx
            val y = cy + (p.y - cy) * sy
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        path.close()
        path.computeBounds(bounds, true)
    }

    /** Places the photo centre-cropped in the cell. */
    fun fitBitmap() {
        matrix.reset()
        if (bitmap.isRecycled || bitmap.width == 0 || bitmap.height == 0) return
        val scale = max(bounds.width() / bitmap.width, bounds.height() / bitmap.height)
        matrix.postScale(scale, scale)
        matrix.postTranslate(
            bounds.centerX() - bitmap.width * scale / 2f,
            bounds.centerY() - bitmap.height * scale / 2f
        )
    }

    fun setBitmap(bitmap: Bitmap, fit: Boolean) {
        this.bitmap = bitmap
        if (fit) fitBitmap()
    }

    fun applyNinePatch(drawable: NinePatchDrawable?) {
        ninePatch = drawable
    }

    fun contains(x: Float, y: Float): Boolean {
        if (!bounds.contains(x, y)) return false
        val region = android.graphics.Region()
        region.setPath(path, android.graphics.Region(bounds.left.toInt() - 1, bounds.top.toInt() - 1, bounds.right.toInt() + 1, bounds.bottom.toInt() + 1))
        return region.contains(x.toInt(), y.toInt())
    }

    /**
     * Draws the photo clipped to the cell; a selected cell gets an outline unless the collage is
     * being saved.
     */
    fun drawCell(canvas: Canvas, width: Int, height: Int, layer: Int, selected: Boolean, saving: Boolean, single: Boolean) {
        if (bitmap.isRecycled) return
        canvas.save()
        canvas.clipPath(path)
        canvas.drawBitmap(bitmap, matrix, bitmapPaint)
        canvas.restore()
        if (selected && !saving && !single) {
            canvas.drawPath(path, selectionPaint)
        }
    }

    /**
     * Draws a scrapbook photo: its shadow, the photo, and, when selected with handles, the remove
     * and scale icons at two corners.
     */
    fun drawIcon(canvas: Canvas, selected: Boolean, drawHandles: Boolean, iconColor: Int, iconSize: Int, drawingEnabled: Boolean) {
        if (bitmap.isRecycled) return
        ninePatch?.let {
            val shadow = Rect()
            RectF(bounds).apply { inset(-iconSize / 4f, -iconSize / 4f) }.round(shadow)
            it.bounds = shadow
            it.draw(canvas)
        }
        canvas.save()
        canvas.clipRect(bounds)
        canvas.drawBitmap(bitmap, matrix, bitmapPaint)
        canvas.restore()
        if (selected && drawingEnabled) {
            canvas.drawRect(bounds, selectionPaint.apply { color = iconColor })
            if (drawHandles) {
                overlayBitmapA?.let { canvas.drawBitmap(it, null, RectF(bounds.left - iconSize / 2f, bounds.top - iconSize / 2f, bounds.left + iconSize / 2f, bounds.top + iconSize / 2f), bitmapPaint) }
                overlayBitmapB?.let { canvas.drawBitmap(it, null, RectF(bounds.right - iconSize / 2f, bounds.bottom - iconSize / 2f, bounds.right + iconSize / 2f, bounds.bottom + iconSize / 2f), bitmapPaint) }
            }
        }
    }
}
