/*
 * Draws a before/after comparison: the original bitmap or a solid color as the background, the
 * cartoon bitmap over it, then an offscreen layer where a mask bitmap erases part of the original,
 * and finally a divider bitmap. setDownloadResult applies the gesture direction, the original's
 * fitting matrix and the background color, then loads the divider and mask bitmaps in a
 * main-thread coroutine. Once they load, updateMatrices fits the mask to the host's clip rect and
 * sets the layer bounds. The matrices and rects are shared with BeforeAfterGestureController,
 * which changes them on touch while onDraw reads them. onDestroy releases the host, the bitmaps,
 * the load job and the animator listeners.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.os.Vibrator
import android.view.MotionEvent
import app.labels.NoneLabel
import app.labels.SolidColorData
import com.google.android.gms.internal.mlkit_common.FitInsideScale
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BeforeAfterDrawData
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.GestureDirection
import com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader.BitmapLoader
import drawer.Drawer
import drawer.DrawerHost
import app.ext.withBitmap
import app.edit.items.DrawItem
import kotlin.math.hypot
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * vibrated records whether the first-load shake and vibration have already run; once true, later
 * loads skip them.
 */
class BeforeAfterDrawer(
    context: Context,
    invalidator: DrawerHost,
    private var vibrated: Boolean
) : Drawer<BeforeAfterDrawData> {

    val visible: Boolean = true

    /**
     * Nullable copy of the host so onDestroy can release it; the controller's redraw lambda
     * captures the constructor parameter instead, so clearing this field does not affect that
     * lambda.
     */
    private var invalidator: DrawerHost? = invalidator

    /**
     * Both bitmaps are set only after a load that returned every path with a non-null bitmap.
     */
    private var dividerBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null

    /**
     * The pending bitmap load; it is cancelled before a new load starts and in onDestroy.
     */
    private var job: Job? = null
    private val bitmapLoader by lazy { BitmapLoader(context) }

    /**
     * Each animation update scrolls the controller by the negated value on both axes; at the end,
     * updateMatrices replaces indicatorMatrix with setScale, discarding the scroll offset.
     */
    private val shakeAnimator = ShakeAnimator(
        context = context,
        onUpdate = { gestureController.value.onScroll(-it, -it) },
        onEnd = ::updateMatrices
    )

    private var gestureDirection = GestureDirection.HORIZONTAL

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val srcOutPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
    }
    /**
     * The value "#00000000" selects the original bitmap as the background; any other value is
     * drawn through colorPaint.
     */
    private var backgroundColor = "#00000000"
    /**
     * uniqueId of the last item whose bitmaps were requested; a matching id skips reloading.
     */
    private var lastIdentifier: String = ""
    private val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Bounds of the offscreen layer in onDraw: the mask's mapped rect, extended on one side by
     * updateMatrices.
     */
    private val indicatorPorterRect = RectF()
    private val maskRect = RectF()
    /**
     * Passed to the gesture controller; this class never writes it.
     */
    private val boundariesControlRect = RectF()

    /**
     * Maps mask and divider pixels to view coordinates; it is rebuilt by updateMatrices and also
     * changed by the controller.
     */
    private val indicatorMatrix = Matrix()
    private val bitmapMatrix = Matrix()
    private val bitmapRect = RectF()

    /**
     * Both are reset to identity in updateMatrices. onDraw follows rotateMatrix with
     * inverseRotateMatrix before drawing the original, which cancels the rotation only while the
     * two stay inverses.
     */
    private val rotateMatrix = Matrix()
    private val inverseRotateMatrix = Matrix()

    private val gestureController = lazy {
        BeforeAfterGestureController(
            context,
            indicatorMatrix,
            boundariesControlRect,
            maskRect,
            indicatorPorterRect,
            rotateMatrix,
            inverseRotateMatrix,
            { invalidator.invalidate() }
        )
    }

    fun isLayerDrawn(): Boolean = false

    private fun updateMatrices() {
        val viewRectF = invalidator?.getClipRect() ?: return
        // Without a mask this only requests a redraw and returns, leaving the matrices as they
        // were.
        val mask = maskBitmap ?: return invalidator?.invalidate() ?: Unit

        maskRect.set(0f, 0f, mask.width.toFloat(), mask.height.toFloat())

        rotateMatrix.reset()
        inverseRotateMatrix.reset()

        val scale = when (gestureDirection) {
            GestureDirection.HORIZONTAL, GestureDirection.VERTICAL, GestureDirection.VERTICAL_REVERSED -> {
                val scale = viewRectF.width() / maskRect.width()
                FitInsideScale.of(maskRect, viewRectF.height(), scale)
            }

            GestureDirection.ROTATE_HORIZONTAL,
            GestureDirection.ROTATE_VERTICAL -> {
                // The mask is sized to a length 2 px longer than the view's diagonal. For a
                // 1080x1920 view that is about 2202.8 + 2 = 2204.8.
                val hypot = hypot(viewRectF.width(), viewRectF.height())
                val scale = hypot + 2
                FitInsideScale.of(maskRect, scale, scale / maskRect.width())
            }
        }

        // This centers the scaled mask: for a view spanning 0..1080 and a 540-wide mask at scale
        // 2, centerX = 0 + (1080 - 1080) / 2 = 0.
        val centerX = viewRectF.left + (viewRectF.width() - maskRect.width() * scale) / 2
        val centerY = viewRectF.top + (viewRectF.height() - maskRect.height() * scale) / 2

        with(indicatorMatrix) {
            setScale(scale, scale)
            postTranslate(centerX, centerY)
            mapRect(indicatorPorterRect, maskRect)
        }

        // The layer starts at the view's left edge (HORIZONTAL) or top edge (VERTICAL), or one
        // full view size beyond it for rotated modes. Its far edge is trimmed by 4 px, except
        // VERTICAL_REVERSED, where the bottom grows by 4 px.
        when (gestureDirection) {
            GestureDirection.HORIZONTAL -> {
                indicatorPorterRect.left = 0f
                indicatorPorterRect.right = indicatorPorterRect.right - 4f
            }

            GestureDirection.ROTATE_HORIZONTAL -> {
                indicatorPorterRect.left = -viewRectF.width()
                indicatorPorterRect.right = indicatorPorterRect.right - 4f
            }

            GestureDirection.VERTICAL -> {
                indicatorPorterRect.top = 0f
                indicatorPorterRect.bottom = indicatorPorterRect.bottom - 4f
            }

            GestureDirection.ROTATE_VERTICAL -> {
                indicatorPorterRect.top = -viewRectF.height()
                indicatorPorterRect.bottom = indicatorPorterRect.bottom - 4f
            }

            GestureDirection.VERTICAL_REVERSED -> {
                indicatorPorterRect.top = 0f
                indicatorPorterRect.bottom = indicatorPorterRect.bottom + 4f
            }
        }

        invalidator?.invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return gestureController.value.run {
            // Both results are computed before the OR, so the rotate detector still sees every
            // event when scrolling consumes it.
            val scrollResult = scrollDetector.detector.onTouchEvent(event)
            val rotateResult = rotateDetector.onTouchEvent(event)
            scrollResult || rotateResult
        }
    }

    override fun onDraw(canvas: Canvas, cartoonBitmap: Bitmap?, cartoonMatrix: Matrix) {
        // draw color or image to draw - BACKGROUND
        if (backgroundColor == "#00000000") {
            invalidator?.getOrgBitmap().withBitmap { bitmap ->
                canvas.drawBitmap(bitmap, bitmapMatrix, null)
            }
        } else {
            canvas.drawPaint(colorPaint)
        }

        // draw cartoon bitmap - SECOND
        cartoonBitmap.withBitmap { cartoon ->
            canvas.drawBitmap(cartoon, cartoonMatrix, null)
        }

        // create layer for screen picture - THIRD
        val layerId = canvas.saveLayer(indicatorPorterRect, null, Canvas.ALL_SAVE_FLAG)

        canvas.concat(rotateMatrix)

        maskBitmap.withBitmap { mask ->
            canvas.drawBitmap(mask, indicatorMatrix, bitmapPaint)
        }

        canvas.concat(inverseRotateMatrix)

        // SRC_OUT keeps the original only where the mask is transparent and clears it where the
        // mask is opaque. So inside the layer, the mask's opaque area reveals the cartoon below,
        // and the rest shows the original.
        invalidator?.getOrgBitmap().withBitmap { bitmap ->
            canvas.drawBitmap(bitmap, bitmapMatrix, srcOutPaint)
        }

        // remove seconds layer
        canvas.restoreToCount(layerId)

        // now we have FIRST + SECOND + THIRD frames drawn
        // draw divider for indicating drawer region
        canvas.save()
        canvas.concat(rotateMatrix)
        dividerBitmap.withBitmap { divider ->
            canvas.drawBitmap(divider, indicatorMatrix, bitmapPaint)
        }
        canvas.restore()
    }

    override fun setDownloadResult(
        viewRect: RectF,
        downloadResult: DownloadState<DrawItem<BeforeAfterDrawData>>
    ) {
        // Nothing is applied while the host or its clip rect is null. The controller receives the
        // new direction and bounds before any matrices are rebuilt.
        invalidator?.getClipRect()?.apply {
            gestureDirection = downloadResult.item.drawData.gestureDirection

            with(gestureController.value) {
                viewBounds.set(this@apply)
                gestureDirection = this@BeforeAfterDrawer.gestureDirection
            }

            invalidator?.getOrgBitmap()?.let {
                bitmapRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat())

                // The original is fitted to the clip rect the same way updateMatrices fits the
                // mask, using bitmapRect.
                val scale = this.width() / bitmapRect.width()
                val scaledHeight = FitInsideScale.of(bitmapRect, this.height(), scale)

                val centerX = this.left + (this.width() - bitmapRect.width() * scaledHeight) / 2
                val centerY = this.top + (this.height() - bitmapRect.height() * scaledHeight) / 2

                with(bitmapMatrix) {
                    setScale(scaledHeight, scaledHeight)
                    postTranslate(centerX, centerY)
                }
            }
            invalidator?.invalidate()

            // Color data of any other type leaves the previous background unchanged.
            when (val it = downloadResult.item.drawData.colorData) {
                is SolidColorData -> {
                    backgroundColor = it.color
                    colorPaint.color = Color.parseColor(backgroundColor)
                }

                is NoneLabel -> backgroundColor = "#00000000"
            }
            invalidator?.invalidate()

            // Returns from setDownloadResult itself, so a repeated item only refreshes the
            // direction, matrices and color, without reloading.
            if (downloadResult.item.uniqueId == lastIdentifier) {
                return
            }
            lastIdentifier = downloadResult.item.uniqueId

            job?.cancel()
            job = CoroutineScope(Dispatchers.Main).launch {
                val itemBitmap = bitmapLoader.loadBitmap(downloadResult)

                val drawData = downloadResult.item.drawData
                // The load is abandoned if any bitmap is null or the divider or mask path is
                // missing. The previous bitmaps stay in place, and lastIdentifier already holds
                // the new id.
                if (itemBitmap.items.any { it.bitmap == null } ||
                    listOf(drawData.dividerPath, drawData.maskPath).any { path ->
                        itemBitmap.items.none { it.identifier == path }
                    }
                ) {
                    return@launch
                }

                // Identifiers matching neither path are ignored; if both paths are equal, only
                // dividerBitmap is assigned.
                itemBitmap.items.forEach {
                    val bitmap = it.bitmap
                    when (it.identifier) {
                        downloadResult.item.drawData.dividerPath -> dividerBitmap = bitmap
                        downloadResult.item.drawData.maskPath -> maskBitmap = bitmap
                    }
                }
                updateMatrices()

                // only first time will be animated
                if (!vibrated) {
                    shakeAnimator.animator.start()
                    val vibrator = shakeAnimator.context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    if (vibrator != null) {
                        val pattern = SHAKE_VIBRATION_PATTERN
                        // API 26 and later take a VibrationEffect; older versions use the pattern
                        // overload, where -1 means no repeat.
                        if (Build.VERSION.SDK_INT >= 26) {
                            vibrator.vibrate(createVibrationEffect(pattern))
                        } else {
                            vibrator.vibrate(pattern, -1)
                        }
                    }
                    vibrated = true
                }
                invalidator?.invalidate()
            }
        }
    }


    /**
     * The shake animator is not cancelled here; only its listeners are removed.
     */
    override fun onDestroy() {
        invalidator = null

        dividerBitmap = null
        maskBitmap = null

        job?.cancel()
        job = null

        with(shakeAnimator.animator) {
            removeAllUpdateListeners()
            removeAllListeners()
        }
    }
}
