/*
 * Composites an HDR-processed photo through a segmentation mask over a fill and optional
 * background and foreground bitmap layers, and can render the same picture again at the photo's
 * own pixel size. setCompletedHdrResult and onSizeChanged both lead to fitBitmapToBounds, which
 * computes the fit-center segmentMatrix and contentBounds and then rebuilds the fill shader and
 * background placement from those bounds. setItemLoadResult sets the duotone color filter and the
 * fill, then subscribes to a loader on the io scheduler whose successful results arrive on the
 * main thread as segmentedResult. onDraw and getResult share drawOnCanvas, so the screen and the
 * exported bitmap use the same matrices and paints.
 */
package com.elvalia.duotonelib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable.Orientation
import android.util.AttributeSet
import android.view.View

import app.bitmaploader.BitmapLoadResult
import app.bitmaploader.BitmapLoadSubscriber
import app.bitmaploader.BitmapLoaderComponents

import com.elvalia.japperlib.data.Status
import com.elvalia.duotonelib.hdr.HdrResult
import com.elvalia.duotonelib.zalvevex.BackgroundType
import com.elvalia.duotonelib.shapeloader.ItemLoadResult

import app.ext.disposeSafely
import app.ext.withBitmap

import fensarel.EraserResultState

import gradient.orientationFromAngle

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.min

import app.data.resource.Resource

class DuoToneView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    attrStyle: Int = 0
) : View(context, attributeSet, attrStyle) {

    /**
     * Stays false until the first successful load result; from the second result on, segmentMatrix
     * is reset to transformMatrix.
     */
    private var isLayoutApplied: Boolean = false

    /**
     * Reset to 0 by setItemLoadResult for each new item.
     */
    var flipCount: Int = 0
    private var subscription: Disposable? = null
    private val repository = BitmapLoaderComponents(context)

    private var segmentedResult: BitmapLoadResult? = null
    private var loadedItem: ItemLoadResult? = null

    var segmentedBitmap: Bitmap? = null
        private set

    var hdrResult: HdrResult.ProcessedResult? = null
        private set


    /**
     * Maps the segmented and HDR bitmaps from source pixels into view coordinates; copied from
     * transformMatrix in fitBitmapToBounds and on later load results.
     */
    val segmentMatrix = Matrix()

    /**
     * SRC_IN keeps the source only where the layer already has alpha; setItemLoadResult installs
     * the item's duo color matrix as this paint's color filter.
     */
    val duoPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /**
     * Center-crop placement computed by placeBackgroundLayer, used for both the background and the
     * foreground bitmaps.
     */
    val backgroundMatrix = Matrix()

    val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Area of the view covered by the fitted HDR bitmap; used as clip, layer bounds and gradient
     * geometry, and empty until a bitmap is fitted to a non-zero view size.
     */
    val contentBounds = RectF()

    // View area, updated in onSizeChanged
    val viewSize = RectF()

    /**
     * Last fit-center matrix computed by fitBitmapToBounds, kept so segmentMatrix can be restored
     * from it.
     */
    private val transformMatrix = Matrix()


    /**
     * Painted over the whole canvas before the background bitmap; holds either a gradient shader
     * or a single color.
     */
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Pixel size of the HDR bitmap, which is also the output size of getResult.
     */
    val sourceBounds = RectF()
    val resultBounds = RectF()
    val scratchBounds = RectF()


    /**
     * Undoes the on-screen fit to draw at source resolution. Example: a 4000x3000 source in a
     * 1000x1000 view gets fit scale 0.25 and contentBounds (0,125,1000,875); here scale =
     * min(4000/1000, 3000/750) = 4, so translating by (0,-125) and scaling by 4 fills the
     * 4000x3000 bitmap. Returns null before any bitmap is fitted or while the view has no size.
     */
    private fun getResult(): Bitmap? {
        val resultRect = sourceBounds
        if (resultRect.width() == 0f || resultRect.height() == 0f) return null
        val viewRect = contentBounds
        if (viewRect.width() == 0f || viewRect.height() == 0f) return null

        val scaleFactor =
            resultRect.width() / viewRect.width()
        val scale = min(scaleFactor, resultRect.height() / viewRect.height())
        val canvas = Canvas()
        val result =
            Bitmap.createBitmap(resultRect.width().toInt(), resultRect.height().toInt(), Bitmap.Config.ARGB_8888)
        canvas.setBitmap(result)
        val transform = Matrix()
        // The translation is applied before the scale, so the offset is in view units; in the
        // other order the offset would be multiplied by the scale.
        transform.preTranslate(-viewRect.left, -viewRect.top)
        transform.postScale(scale, scale)
        canvas.concat(transform)
        drawOnCanvas(canvas)
        return result
    }

    /**
     * Draws, from back to front, the fill and background bitmap, then the masked HDR layer, then
     * the foreground bitmap. The fill is drawn only when a background result exists.
     */
    private fun drawOnCanvas(canvas: Canvas) {
        segmentedResult?.backgroundResult?.let {
            canvas.drawPaint(fillPaint)
            it.bitmap.withBitmap { bitmap ->
                canvas.drawBitmap(bitmap, backgroundMatrix, bitmapPaint)
            }
        }
        // Draw into a separate layer so that the SRC_IN duo paint keeps the HDR bitmap
        // only where the segmented bitmap has been drawn
        val sc = canvas.saveLayer(contentBounds, bitmapPaint, Canvas.ALL_SAVE_FLAG)
        // The segmented bitmap sets the alpha inside the layer that the SRC_IN draw below is
        // limited to.
        segmentedBitmap.withBitmap { bitmap ->
            canvas.drawBitmap(bitmap, segmentMatrix, bitmapPaint)
        }

        // Uses the same segmentMatrix as the mask so the two line up; the duo color filter
        // recolors these pixels as they are drawn.
        hdrResult?.originalBitmap.withBitmap { bitmap ->
            canvas.drawBitmap(bitmap, segmentMatrix, duoPaint)
        }

        // Restoring composites the masked layer over the background; the foreground is drawn after
        // so it stays on top.
        canvas.restoreToCount(sc)
        segmentedResult?.foregroundResult?.let {
            it.bitmap.withBitmap { bitmap ->
                canvas.drawBitmap(bitmap, backgroundMatrix, bitmapPaint)
            }
        }
    }

    /**
     * Does nothing without an HDR result. With a zero view size the scale is 0 and contentBounds
     * becomes empty, so buildBackground clears the shader.
     */
    private fun fitBitmapToBounds() {
        val hdrBitmap = hdrResult?.originalBitmap ?: return

        // Calculate the scale to fit the source bitmap into the result area
        sourceBounds.set(0f, 0f, hdrBitmap.width.toFloat(), hdrBitmap.height.toFloat())

        val renderWidth = viewSize.width()
        val imageWidth = sourceBounds.width()

        val renderHeight = viewSize.height()
        val imageHeight = sourceBounds.height()

        val scale = min(renderWidth / imageWidth, renderHeight / imageHeight)

        val translateX = (renderWidth - imageWidth * scale) / 2f
        val translateY = (renderHeight - imageHeight * scale) / 2f

        transformMatrix.apply {
            setScale(scale, scale)
            postTranslate(translateX, translateY)
        }

        // Copied rather than shared, so later load results can reset segmentMatrix to this fit.
        segmentMatrix.set(transformMatrix)

        transformMatrix.mapRect(contentBounds, sourceBounds)
        // The gradient and the background placement both depend on contentBounds, so both are
        // redone after it changes.
        buildBackground(loadedItem)
        placeBackgroundLayer()

        invalidate()
    }

    /**
     * Single.create calls emitResultBitmap on subscription, on the subscribing thread unless
     * subscribeOn is added, and it reads and draws view state there.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return Single.create { emitter -> emitResultBitmap(this, emitter) }
    }

    override fun onDraw(canvas: Canvas) {
        // Keeps the fill and the cropped background from showing outside the fitted image.
        canvas.clipRect(contentBounds)
        drawOnCanvas(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewSize must be set before fitBitmapToBounds reads it.
        viewSize.set(0f, 0f, w.toFloat(), h.toFloat())
        fitBitmapToBounds()
    }

    /**
     * Replaces segmentedBitmap with the result's own mask, dropping any mask set by
     * setEditedSegmentedBitmap. A null result leaves the geometry unchanged, since
     * fitBitmapToBounds returns early.
     */
    fun setCompletedHdrResult(result: HdrResult.ProcessedResult?) {
        hdrResult = result
        segmentedBitmap = result?.resultBitmap
        fitBitmapToBounds()
        invalidate()
    }

    /**
     * Only invalidates; the edited mask is drawn with the current segmentMatrix and nothing is
     * refitted.
     */
    fun setEditedSegmentedBitmap(bitmap: Bitmap?) {
        segmentedBitmap = bitmap
        invalidate()
    }

    /**
     * For a null argument the color filter is kept, loadedItem and the shader are cleared and the
     * old subscription is disposed before the IllegalArgumentException is thrown.
     */
    fun setItemLoadResult(itemLoadResult: ItemLoadResult?) {

        flipCount = 0

        // When the new item has no color matrix, the previous item's filter stays on duoPaint.
        itemLoadResult?.itemDataModel?.duoColorMatrix?.let {
            duoPaint.colorFilter = it
        }

        loadedItem = itemLoadResult
        buildBackground(itemLoadResult)

        // Disposed first so a load for an earlier item cannot deliver after the new one.
        subscription.disposeSafely()
        subscription =
            when (itemLoadResult) {
                is ItemLoadResult.LoadedWithFileBox -> {
                    Observable.create(BitmapLoadSubscriber(itemLoadResult))
                }
                is ItemLoadResult.LoadedItem -> {
                    Observable.create(EraserResultState(1, repository.appAssets, itemLoadResult))
                }
                is ItemLoadResult.EmptyItemLoadResult -> {
                    // An empty item still goes through the success path, leaving segmentedResult
                    // with no background or foreground.
                    Observable.just(Resource.success(BitmapLoadResult(null, null)))
                }
                null ->
                    throw IllegalArgumentException("Can not handle this item load result. $itemLoadResult")
            }.filter {
                // Only successful resources reach the subscriber.
                it.isSuccess
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    when (it.status) {
                        Status.SUCCESS -> {
                            //Restore position matrix.
                            if(isLayoutApplied) {
                                segmentMatrix.set(transformMatrix)
                            }
                            isLayoutApplied = true

                            segmentedResult = it.data

                            // Placed against the current contentBounds; if none exists yet,
                            // fitBitmapToBounds places it again.
                            placeBackgroundLayer()

                            invalidate()
                        }
                        else -> {

                        }
                    }
                }
    }

    /**
     * Places the loaded background layer over contentBounds; fitBitmapToBounds places it again
     * for layers loaded before a bitmap was fitted.
     */
    private fun placeBackgroundLayer() {
        segmentedResult?.backgroundResult
            ?.bitmap?.let {

            resultBounds.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            val backgroundRect = contentBounds

            // Taking the larger ratio covers the whole area and crops the overflow. Example: a
            // 500x500 layer over (0,125,1000,875) gets scale max(2, 1.5) = 2, x = 0 and y = 125 +
            // (750 - 1000) / 2 = 0.
            val scale = max(backgroundRect.width() / it.width, backgroundRect.height() / it.height)

            val x =
                backgroundRect.left + (backgroundRect.width() - it.width * scale) / 2f
            val y =
                backgroundRect.top + (backgroundRect.height() - it.height * scale) / 2f

            backgroundMatrix.apply {
                setScale(scale, scale)
                postTranslate(x, y)
            }

            invalidate()
        }
    }

    private fun buildBackground(itemLoadResult: ItemLoadResult?) {
        val rect = contentBounds

        // Gradients are built from the current contentBounds, so fitBitmapToBounds builds them again
        // for an item set before a bitmap was fitted.
        if (rect.width() <= 0f || rect.height() <= 0f ) {
            fillPaint.shader = null
        } else {
            val background = itemLoadResult?.itemDataModel?.backgroundData
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse;
            // null positions spread the colors evenly.
            if (background?.type == BackgroundType.GRADIENT_RADIAL) {

                val centerX = rect.centerX()
                val centerY = rect.centerY()


                // A null flag counts as false. For a 1000x750 area the radius is 375 with the flag
                // set and 500 without it.
                val isRadiusMinEdge = background.isRadiusEqualMinEdge == true

                val radius = if (isRadiusMinEdge) {
                    minOf(rect.width(), rect.height()) / 2f
                } else {
                    maxOf(rect.width(), rect.height()) / 2f
                }
                fillPaint.shader = RadialGradient(
                    centerX,
                    centerY,
                    radius,
                    background.colors.map {
                        Color.parseColor(it)
                    }.toIntArray(),
                    null,
                    Shader.TileMode.CLAMP
                )

            } else if (background?.type == BackgroundType.GRADIENT_LINEAR) {

                // A null angle counts as 0. Start and end come from the same orientation and sit
                // on opposite edge midpoints or corners of contentBounds; the last branch covers
                // TL_BR, running from top-left to bottom-right.
                val startOrientation = orientationFromAngle(background.angle ?: 0)
                val gradientStartPointF = if (startOrientation == Orientation.TOP_BOTTOM) {
                    PointF(rect.right - rect.width() / 2f, rect.top)
                } else if (startOrientation == Orientation.TR_BL) {
                    PointF(rect.right, rect.top)
                } else if (startOrientation == Orientation.RIGHT_LEFT) {
                    PointF(rect.right, rect.bottom - rect.height() / 2)
                } else if (startOrientation == Orientation.BR_TL) {
                    PointF(rect.right, rect.bottom)
                } else if (startOrientation == Orientation.BOTTOM_TOP) {
                    PointF(rect.right - rect.width() / 2f, rect.bottom)
                } else if (startOrientation == Orientation.BL_TR) {
                    PointF(rect.left, rect.bottom)
                } else if (startOrientation == Orientation.LEFT_RIGHT) {
                    PointF(rect.left, rect.bottom - rect.height() / 2)
                } else  {
                    PointF(rect.left, rect.top)
                }

                // Same call and value as startOrientation; each branch gives the point opposite
                // the start point.
                val endOrientation = orientationFromAngle(background.angle ?: 0)
                val gradientEndPointF = if (endOrientation == Orientation.TOP_BOTTOM) {
                    PointF(rect.right - rect.width() / 2f, rect.bottom)
                } else if (endOrientation == Orientation.TR_BL) {
                    PointF(rect.left, rect.bottom)
                } else if (endOrientation == Orientation.RIGHT_LEFT) {
                    PointF(rect.left, rect.bottom - rect.height() / 2)
                } else if (endOrientation == Orientation.BR_TL) {
                    PointF(rect.left, rect.top)
                } else if (endOrientation == Orientation.BOTTOM_TOP) {
                    PointF(rect.right - rect.width() / 2f, rect.top)
                } else if (endOrientation == Orientation.BL_TR) {
                    PointF(rect.right, rect.top)
                } else if (endOrientation == Orientation.LEFT_RIGHT) {
                    PointF(rect.right, rect.bottom - rect.height() / 2)
                } else {
                    PointF(rect.right, rect.bottom)
                }

                fillPaint.shader = LinearGradient(
                    gradientStartPointF.x,
                    gradientStartPointF.y,
                    gradientEndPointF.x,
                    gradientEndPointF.y,
                    background.colors.map { Color.parseColor(it) }.toIntArray(),
                    null,
                    Shader.TileMode.CLAMP
                )
            } else if (background?.type == BackgroundType.SINGLE_COLOR) {
                // With an empty color list the shader and color are left as they were.
                val colorStr = background.colors.firstOrNull()
                if (colorStr != null) {
                    fillPaint.shader = null
                    fillPaint.color = Color.parseColor(colorStr)
                }
            }
            else {
                // Clears the shader but keeps the last single color set on fillPaint.
                fillPaint.shader = null
            }
        }
    }

    companion object {
        private val initialValue = 0

        /**
         * Always completes with onSuccess, reporting failure as Resource.error rather than as a
         * Single error.
         */
        fun emitResultBitmap(view: DuoToneView, emitter: SingleEmitter<Resource<Bitmap>>) {
            val bitmap = view.getResult()
            if (bitmap == null) {
                emitter.onSuccess(Resource.error(IllegalStateException("Can not get result bitmap")))
            } else {
                emitter.onSuccess(Resource.success(bitmap))
            }
        }
    }
}
