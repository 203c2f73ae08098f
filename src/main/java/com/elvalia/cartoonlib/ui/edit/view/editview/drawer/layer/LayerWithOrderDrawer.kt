/*
 * Draws an item in three layers around a cartoon whose matrix and bitmap come from the host on
 * every frame. setDownloadResult reads the item's gesture and stroke settings at once. It then
 * starts a main-thread coroutine that loads every bitmap of the result by identifier, picks the
 * background and foreground from that map, fits both to the host's clip rect, and asks the host to
 * redraw. Until that load ends, onDraw paints only the stroke and the cartoon. onDestroy cancels
 * the load and drops the host and both layers, so later draws show no stroke, background or
 * foreground.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.layer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import app.edit.items.DrawItem
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader.BitmapLoader
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.LayerWithOrderDrawData
import drawer.Drawer
import drawer.DrawerHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * Draws a background picture filling the shown area, the cartoon (with its outline stroked when the
 * item names a stroke colour) and a foreground picture over it, in that order. The cartoon can be
 * moved by the view's gestures unless the item turns them off.
 */
open class LayerWithOrderDrawer(context: Context, invalidator: DrawerHost) :
    Drawer<LayerWithOrderDrawData> {

    /**
     * Nullable so onDestroy can let go of the host; every use goes through a safe call, so calls
     * made after destroy do nothing.
     */
    protected var invalidator: DrawerHost? = invalidator
    private val bitmapLoader by lazy { BitmapLoader(context) }
    /**
     * The running load, cancelled when a newer result arrives or on destroy.
     */
    private var job: Job? = null
    private var background: Bitmap? = null
    private var foreground: Bitmap? = null
    /**
     * Every bitmap of the last finished load, keyed by identifier; empty until the first load
     * finishes. Subclasses read it in cartoonOf.
     */
    protected var layerBitmaps: Map<String, Bitmap?> = emptyMap()
    /**
     * A null gesture flag counts as true, so only an explicit false makes the item unselectable.
     */
    private var gesture = true
    private val backgroundMatrix = Matrix()
    private val foregroundMatrix = Matrix()
    /**
     * The colour is set per item in setDownloadResult. The width is in cartoon units, because
     * onDraw strokes after concatenating the cartoon matrix, so the outline scales with the
     * cartoon.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 12f
    }
    private var stroke = false

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun isSelectable(): Boolean = gesture

    override fun isMovable(): Boolean = false

    /**
     * The cartoon drawn between the layers.
     */
    protected open fun cartoonOf(bitmap: Bitmap?): Bitmap? = bitmap

    /**
     * Each later layer covers the earlier ones. The host's path is concatenated with the cartoon
     * matrix inside save and restore, so that matrix does not reach the foreground.
     */
    override fun onDraw(canvas: Canvas, bitmap: Bitmap?, cartoonMatrix: Matrix) {
        background?.let { canvas.drawBitmap(it, backgroundMatrix, null) }
        if (stroke) {
            invalidator?.getPath()?.let {
                canvas.save()
                canvas.concat(cartoonMatrix)
                canvas.drawPath(it, strokePaint)
                canvas.restore()
            }
        }
        cartoonOf(bitmap)?.let { canvas.drawBitmap(it, cartoonMatrix, null) }
        foreground?.let { canvas.drawBitmap(it, foregroundMatrix, null) }
    }

    override fun setDownloadResult(
        viewRect: RectF,
        downloadResult: DownloadState<DrawItem<LayerWithOrderDrawData>>
    ) {
        val data = downloadResult.item.drawData
        // Read before the load starts, so selection and stroke follow the new item even while its
        // bitmaps are still loading.
        gesture = data.gesture != false
        stroke = data.stroke != null
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        data.stroke?.let { strokePaint.color = Color.parseColor(it) }
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            val loaded = bitmapLoader.loadBitmap(downloadResult).items.associate { it.identifier to it.bitmap }
            layerBitmaps = loaded
            // The host's clip rect is preferred, and viewRect is used only when there is none.
            val area = invalidator?.getClipRect() ?: viewRect
            // A missing background identifier leaves background null, so onDraw skips it; the
            // foreground is optional in the same way.
            background = loaded[data.bg]?.also { fill(it, area, backgroundMatrix) }
            foreground = data.fg?.let { loaded[it] }?.also { fill(it, area, foregroundMatrix) }
            invalidator?.invalidate()
        }
    }

    /**
     * Scales the picture to cover the area, centred.
     */
    private fun fill(bitmap: Bitmap, area: RectF, matrix: Matrix) {
        // The larger ratio makes the picture cover the area. For a 1000x500 area and a 200x200
        // picture, the scale is max(5, 2.5) = 5, giving 1000x1000, with y = top + (500 - 1000) / 2
        // = top - 250, so equal parts spill over the top and the bottom.
        val scale = max(area.width() / bitmap.width, area.height() / bitmap.height)
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            area.left + (area.width() - bitmap.width * scale) / 2f,
            area.top + (area.height() - bitmap.height * scale) / 2f
        )
    }

    override fun onDestroy() {
        job?.cancel()
        job = null
        invalidator = null
        background = null
        foreground = null
    }
}
