/*
 * Renders a portrait layer bitmap over a fixed gradient background, with a segmented subject cut
 * from a source image and composited around that layer's horizontal midline, and lets the user
 * scale, move and rotate the layer. Input arrives through setImageBitmap, the mask setters and
 * setPortraitLoadResult, which loads the layer bitmap off the main thread and then rebuilds the
 * fit matrices and initial transform. Gesture callbacks change transformMatrix, then refresh the
 * half rects, the outline path and the inner gradient before redrawing. onDraw and drawContent run
 * the same layer sequence, so the on-screen view matches what renderCropBitmap and renderResult
 * export. Transform and crop bounds survive through saved state, and are applied once layout has
 * happened.
 */
package com.elvalia.portraitlib

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.view.ViewCompat

import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitGradient
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult

import app.ext.disposeSafely as dispose
import ext.ifNotNull

import app.portrait.gesture.PortraitDetectorMap
import app.portrait.gesture.PortraitGestureHandler

import gradient.convertAngle
import gradient.getEndPoint
import gradient.getStartPoint

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign

import app.bitmap3.PortraitBitmapResult
import app.bitmap3.PortraitBitmapSubscriber
import app.bitmap3.PortraitAssetSource
import app.bitmap3.PortraitFileSubscriber

import app.data.resource.Resource

/**
 * Receives scale, move and rotate callbacks from the detectors in gestureManager as their
 * TransformListener.
 */
class PortraitOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), PortraitGestureHandler.TransformListener {

    /**
     * Key into gestureManager.detectors; onTouchEvent dereferences it with !!, so it must be set
     * before the first touch event.
     */
    private var segmentationType: PortraitSegmentationType? = null
    /**
     * FROM_SAVED_STATE tells applyInitialTransform to keep a restored transformMatrix once instead
     * of recomputing it.
     */
    private var openType = OpenType.FROM_USER
    /**
     * Created lazily by renderCropBitmap on its first call with non-empty bounds, then reused on
     * every later call.
     */
    private var cropCanvas: Canvas? = null
    private var cropBitmap: Bitmap? = null

    /**
     * Full view size from onSizeChanged, used to fit the crop rect and the image square into the
     * whole view, not just the square viewRect.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    /**
     * Bounds restored from saved state; updateFitMatrices hands them to setCropRect the first time
     * a successful segmentation is present.
     */
    private val cropRect = RectF()

    /**
     * Zooms the view onto a region given in image pixels: viewMatrix first undoes fitMatrix,
     * returning to image coordinates, then scales and centres the region in the view. Example: a
     * 1080x1920 view and a region of 0,0,1000,1000 give scale min(1.08, 1.92) = 1.08, translateX 0
     * and translateY (1920 − 1080) / 2 = 420. Empty regions are ignored, and so are calls before
     * canvasRect has a size.
     */
    fun setCropRect(croppedRect: RectF) {
        if (croppedRect.width() == 0f || croppedRect.height() == 0f) return
        if (canvasRect.width() == 0f || canvasRect.height() == 0f) return

        this.croppedRect.set(croppedRect)

        val s = viewWidth / croppedRect.width()
        val scale = min(s, viewHeight / croppedRect.height())
        val translateX = -croppedRect.left * scale + (viewWidth - croppedRect.width() * scale) / 2f
        val translateY = -croppedRect.top * scale + (viewHeight - croppedRect.height() * scale) / 2f

        fitMatrix.invert(viewMatrix)
        viewMatrix.postScale(scale, scale)
        viewMatrix.postTranslate(translateX, translateY)

        // canvasRect becomes the region in fitted view coordinates, which is what onDraw clips to
        // and renderResult exports.
        canvasRect.set(croppedRect)
        fitMatrix.mapRect(canvasRect)

        invalidate()
    }

    /**
     * Returns the same cached bitmap on each call, with the current content drawn into it again;
     * null until both imageBounds and viewRect are non-empty.
     */
    private fun renderCropBitmap(): Bitmap? {
        if (cropCanvas == null && !imageBounds.isEmpty && !viewRect.isEmpty) {
            cropCanvas = Canvas()
            // Square side equals the larger image dimension, e.g. 3000 for a 3000x2000 image.
            val size = max(imageBounds.width(), imageBounds.height()).toInt()
            cropBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

            // Maps viewRect onto image pixels: a 1080-wide viewRect with a 3000x2000 image gives
            // max(2.78, 1.85) ≈ 2.78, so the viewRect's origin lands at 0,0 and its width covers
            // 3000 pixels.
            val scale = max(imageBounds.width() / viewRect.width(), imageBounds.height() / viewRect.height())

            with(cropCanvas!!) {
                setBitmap(cropBitmap)

                val matrix = Matrix()
                matrix.preTranslate(-viewRect.left, -viewRect.top)
                matrix.postScale(scale, scale)
                concat(matrix)
            }
        }

        drawContent(cropCanvas)

        return cropBitmap
    }

    /**
     * Exports canvasRect at the pixel size of croppedRect, or returns null while either rect is
     * empty. Example: croppedRect 1000x1000 and canvasRect 1080x1080 give a 1000x1000 bitmap and a
     * scale of about 0.926.
     */
    private fun renderResult(): Bitmap? {
        if (croppedRect.width() == 0f || croppedRect.height() == 0f) return null
        if (canvasRect.width() == 0f || canvasRect.height() == 0f) return null

        val scale = croppedRect.width() / canvasRect.width()
        val resultScale = min(scale, croppedRect.height() / canvasRect.height())

        val resultCanvas = Canvas()
        val resultBitmap = Bitmap.createBitmap(croppedRect.width().toInt(), croppedRect.height().toInt(), Bitmap.Config.ARGB_8888)
        resultCanvas.setBitmap(resultBitmap)

        val resultMatrix = Matrix()
        // Translation comes before scaling so canvasRect's top-left corner lands at the bitmap
        // origin.
        resultMatrix.preTranslate(-canvasRect.left, -canvasRect.top)
        resultMatrix.postScale(resultScale, resultScale)
        resultCanvas.concat(resultMatrix)

        drawContent(resultCanvas)

        return resultBitmap
    }

    /**
     * Set by the first successful updateFitMatrices, even when setCropRect then returns early on
     * an empty rect, so restored bounds are tried only once.
     */
    private var cropRectInitialized = false

    /**
     * Scratch matrices reused by the gesture callbacks.
     */
    private val inverseMatrix = Matrix()
    private val tempMatrix = Matrix()

    /**
     * Zooms the layer about the pinch focus. The focus is in screen coordinates, so it is mapped
     * back through the inverse of transform-then-view into the bitmap's own coordinates. preScale
     * about that point keeps the content under the fingers fixed.
     */
    override fun onScale(scaleDetector: ScaleGestureDetector) {
        inverseMatrix.reset()

        tempMatrix.set(transformMatrix)
        tempMatrix.postConcat(viewMatrix)
        tempMatrix.invert(inverseMatrix)

        touchPoints[0] = scaleDetector.focusX
        touchPoints[1] = scaleDetector.focusY
        inverseMatrix.mapPoints(touchPoints)

        transformMatrix.preScale(scaleDetector.scaleFactor, scaleDetector.scaleFactor, touchPoints[0], touchPoints[1])
        // Every transform change must be followed by these three refreshes, because the half
        // rects, the outline and the inner gradient all follow the transformed bitmap bounds.
        updateRects()
        updateOutlinePath()
        applyGradientShader(portraitColor.innerColor)
        invalidate()
    }

    /**
     * Moves the layer by a screen distance converted into view units. mapRadius returns a
     * non-negative length, so the sign of each input is applied again. The negated translation
     * moves content opposite to the sign of x and y.
     */
    override fun onMove(x: Float, y: Float) {
        viewMatrix.invert(tempMatrix)

        val distanceX = tempMatrix.mapRadius(x)
        val directionX = sign(x) * distanceX
        val distanceY = tempMatrix.mapRadius(y)
        val directionY = sign(y) * distanceY

        transformMatrix.postTranslate(-directionX, -directionY)
        updateRects()
        updateOutlinePath()
        applyGradientShader(portraitColor.innerColor)
        invalidate()
    }

    /**
     * Rotates by the given angle about the bitmap's centre after the current transform, so the
     * layer turns in place rather than about the origin.
     */
    override fun onRotate(it: Float) {
        val points = floatArrayOf(bitmapRect.centerX(), bitmapRect.centerY())
        transformMatrix.mapPoints(points)
        transformMatrix.postRotate(it, points[0], points[1])
        updateRects()
        updateOutlinePath()
        applyGradientShader(portraitColor.innerColor)
        invalidate()
    }

    fun setCurrentSegmentationType(segmentationType: PortraitSegmentationType) {
        this.segmentationType = segmentationType
    }

    private var squareSize = 0f

    /**
     * Maps the portrait layer bitmap from its own pixels into the fitted view coordinates used for
     * drawing.
     */
    private val transformMatrix = Matrix()
    /**
     * Portrait layer bitmap bounds in its own pixels, set by applyInitialTransform.
     */
    private val bitmapRect = RectF()
    /**
     * Upper half of the transformed bitmap bounds; updateRects keeps it in sync with lowerHalfRect
     * and bandRect.
     */
    private val transformedRect = RectF()
    /**
     * Spans canvasRect horizontally, from y = 0 down to the transformed bitmap's midline; the
     * subject is drawn only within it in the first pass.
     */
    private val bandRect = RectF()
    /**
     * Lower half of the transformed bitmap bounds.
     */
    private val lowerHalfRect = RectF()
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * MULTIPLY tints the layer bitmap with the inner gradient that applyGradientShader installs on
     * this paint.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }
    private val srcAtopPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }
    /**
     * Rebuilt by updateOutlinePath after every transform change, and drawn with clearPaint.
     */
    private val outlinePath = Path()

    /**
     * innerColor tints the portrait layer and outerColor fills the background; only setMaskColor
     * replaces it.
     */
    var portraitColor = PortraitColor(
        PortraitGradient(listOf("#ffffff", "#ffffff"), 45),
        PortraitGradient(listOf("#8af4f7", "#7b64f2", "#d628f3"), 45)
    )
        private set

    private val viewRect = RectF()
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Square in image pixels, anchored at 0,0 with the larger image dimension as side;
     * renderResult uses its size for the output bitmap.
     */
    val croppedRect = RectF()
    /**
     * Visible region in fitted view coordinates; it starts as viewRect and setCropRect changes it.
     */
    private val canvasRect = RectF()
    /**
     * Identity after each size change, until setCropRect zooms onto a crop region.
     */
    private val viewMatrix = Matrix()
    private var imageBitmap: Bitmap? = null
    private var maskBitmap: Bitmap? = null
    /**
     * Fits a square of the larger image dimension into the whole view, centred.
     */
    private val fitMatrix = Matrix()
    /**
     * Maps the source image and mask into view coordinates so that the segmented region fills 75%
     * of viewRect.
     */
    private val imageMatrix = Matrix()
    private val imageBounds = RectF()
    private val mappedImageRect = RectF()
    /**
     * Transformed bitmap bounds, across which the inner gradient runs.
     */
    private val gradientRect = RectF()
    /**
     * SRC_IN keeps image pixels only where the mask already drawn in the same layer has alpha.
     */
    private val srcInPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    /**
     * CLEAR erases everything the path covers, within the current layer.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        color = Color.TRANSPARENT
    }
    /**
     * Holds a detector set per segmentation type, each reporting back to this view.
     */
    private val gestureManager = PortraitDetectorMap(this)
    private val touchPoints = FloatArray(2)

    /**
     * Running layer-bitmap load; a new load or detaching from the window disposes it.
     */
    private var loadDisposable: Disposable? = null
    /**
     * True when the view detached with a load still pending, so onAttachedToWindow starts it
     * again.
     */
    private var reloadOnAttach = false
    private val portraitLoader = PortraitAssetSource(context)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (reloadOnAttach) {
            reloadOnAttach = false
            // Captured first because setPortraitLoadResult can switch portraitColor to the item's
            // own mask colour; reapplying it afterwards restores the colour that was active before
            // detach.
            val color = portraitColor
            setPortraitLoadResult(portraitLoadResult)
            setMaskColor(color)
        }
    }

    override fun onDetachedFromWindow() {
        // Reload only when no result has arrived yet and the subscription was still live. A
        // finished load, or one never started, is left alone.
        reloadOnAttach = loadedResult == null && loadDisposable?.isDisposed == false
        loadDisposable.dispose()
        super.onDetachedFromWindow()
    }

    /**
     * Renders on whatever thread subscribes. Failure is delivered as an ERROR Resource through
     * onSuccess, never through onError.
     */
    val sourceBitmap: Single<Resource<Bitmap>>
        get() {
            return Single.create { emitter: SingleEmitter<Resource<Bitmap>> ->
                val bitmap = renderCropBitmap()
                if (bitmap != null) {
                    emitter.onSuccess(Resource(Status.SUCCESS, bitmap, null))
                } else {
                    emitter.onSuccess(Resource(Status.ERROR, null, IllegalStateException("Can not get crop bitmap")))
                }
            }
        }

    /**
     * Same contract as sourceBitmap, built from renderResult.
     */
    val resultBitmapObservable: Single<Resource<Bitmap>>
        get() {
            return Single.create { emitter: SingleEmitter<Resource<Bitmap>> ->
                val bitmap = renderResult()
                if (bitmap != null) {
                    emitter.onSuccess(Resource(Status.SUCCESS, bitmap, null))
                } else {
                    emitter.onSuccess(Resource(Status.ERROR, null, IllegalStateException("Can not get result bitmap")))
                }
            }
        }

    /**
     * Request currently shown; it supplies segmentationResult and the item whose currentMaskColor
     * gates the tint.
     */
    private var portraitLoadResult: PortraitLoadResult? = null
    /**
     * Loaded layer bitmap; null until the load emits, and cleared on every new request.
     */
    private var loadedResult: PortraitBitmapResult? = null

    /**
     * This setter and setRawMaskBitmap both replace the single mask used to cut the subject out of
     * imageBitmap.
     */
    fun setEditedMaskBitmap(bitmap: Bitmap?) {
        maskBitmap = bitmap
        invalidate()
    }

    fun setRawMaskBitmap(bitmap: Bitmap?) {
        maskBitmap = bitmap
        invalidate()
    }

    /**
     * Applies the item's mask colour if it has one, otherwise records the current colour on the
     * item. It then replaces any running load with one matching the result type. A null result
     * throws only after the colour and fields have been updated.
     */
    fun setPortraitLoadResult(result: PortraitLoadResult?) {
        this.portraitLoadResult = result
        loadedResult = null
        if (result?.portraitItem?.maskColor != null) {
            result.portraitItem.currentMaskColor = result.portraitItem.maskColor
            if (result.portraitItem.maskColor != null) {
                setMaskColor(result.portraitItem.maskColor!!)
            }
        } else {
            result?.portraitItem?.currentMaskColor = portraitColor
            setMaskColor(portraitColor)
        }

        // Disposed before the new load so a slower earlier load cannot overwrite loadedResult.
        loadDisposable.dispose()
        val loadObservable: Observable<Resource<PortraitBitmapResult>> = when (result) {
            is PortraitLoadResult.Downloaded -> Observable.create(
                PortraitFileSubscriber(result)
            )

            is PortraitLoadResult.Asset -> Observable.create(
                PortraitBitmapSubscriber(portraitLoader, result)
            )

            is PortraitLoadResult.Empty -> Observable.just(Resource(Status.SUCCESS, PortraitBitmapResult(null), null))

            null -> throw IllegalArgumentException("Can not handle this background result. $result")
        }
        // Only SUCCESS values pass the filter, so loading and error states never reach the main
        // thread handler.
        loadDisposable = loadObservable
            .filter { t: Resource<PortraitBitmapResult> -> t.isSuccess() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { it: Resource<PortraitBitmapResult> ->
                when (it.status) {
                    Status.SUCCESS -> {
                        // Fit matrices are rebuilt before the initial transform, because the
                        // transform maps segmentedRect through imageMatrix.
                        loadedResult = it.data
                        updateFitMatrices()
                        applyInitialTransform()
                    }

                    else -> Unit
                }
            }

        invalidate()
    }

    /**
     * Order matters: the fit matrices and crop bounds read the new bitmap's size before the layer
     * is placed relative to it.
     */
    fun setImageBitmap(bitmap: Bitmap?) {
        this.imageBitmap = bitmap
        updateFitMatrices()
        updateCropBounds()
        applyInitialTransform()
        invalidate()
    }

    /**
     * Inner gradient goes to maskPaint over the transformed layer; outer gradient goes to
     * fillPaint across viewRect. Both shaders run from the end point to the start point returned
     * by the gradient helpers.
     */
    fun setMaskColor(portraitColor: PortraitColor) {
        applyGradientShader(portraitColor.innerColor)

        val outerColor = portraitColor.outerColor
        val end = getEndPoint(viewRect, convertAngle(outerColor.angle))
        val start = getStartPoint(viewRect, convertAngle(outerColor.angle))
        val shader = LinearGradient(
            end.x,
            end.y,
            start.x,
            start.y,
            outerColor.colorList.map { Color.parseColor(it) }.toIntArray(),
            null,
            Shader.TileMode.CLAMP
        )
        fillPaint.setShader(shader)

        // Stored and copied onto the current item, so a later reload or detach cycle keeps the
        // chosen colour.
        this.portraitColor = portraitColor

        portraitLoadResult?.portraitItem?.currentMaskColor = this.portraitColor
        invalidate()
    }

    /**
     * Recomputed after every transform, because the gradient rect follows the moving layer bounds.
     */
    private fun applyGradientShader(shader: PortraitGradient) {
        transformMatrix.mapRect(gradientRect, bitmapRect)

        val angle = convertAngle(shader.angle)
        val end = getEndPoint(gradientRect, angle)
        val start = getStartPoint(gradientRect, angle)

        val colors = shader.colorList.map { Color.parseColor(it) }.toIntArray()

        maskPaint.setShader(
            LinearGradient(
                end.x,
                end.y,
                start.x,
                start.y,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        )
    }

    /**
     * Builds a closed outline: from the lower-half top-left corner out to the left edge of
     * viewRect, down and across the bottom, up the right edge to the same level, then around the
     * lower half's right, bottom and left sides back to the start.
     */
    private fun updateOutlinePath() {
        outlinePath.reset()
        outlinePath.moveTo(lowerHalfRect.left, lowerHalfRect.top)
        outlinePath.lineTo(viewRect.left, lowerHalfRect.top)
        outlinePath.lineTo(viewRect.left, viewRect.bottom)
        outlinePath.lineTo(viewRect.right, viewRect.bottom)
        outlinePath.lineTo(viewRect.right, lowerHalfRect.top)
        outlinePath.lineTo(lowerHalfRect.right, lowerHalfRect.top)
        outlinePath.lineTo(lowerHalfRect.right, lowerHalfRect.bottom)
        outlinePath.lineTo(lowerHalfRect.left, lowerHalfRect.bottom)
        outlinePath.lineTo(lowerHalfRect.left, lowerHalfRect.top)
    }

    /**
     * Example: bitmapRect 0,0,400,800 under scale 1 and translation 100,50 maps to 100,50,500,850.
     * transformedRect becomes 100,50,500,450, lowerHalfRect becomes 100,450,500,850, and bandRect
     * spans canvasRect's width from 0 to 450.
     */
    private fun updateRects() {
        transformMatrix.mapRect(transformedRect, bitmapRect)
        transformedRect.bottom = transformedRect.top + transformedRect.height() / 2f

        transformMatrix.mapRect(lowerHalfRect, bitmapRect)
        lowerHalfRect.top = lowerHalfRect.bottom - lowerHalfRect.height() / 2f

        bandRect.set(transformedRect)
        bandRect.top = 0f
        bandRect.left = canvasRect.left
        bandRect.right = canvasRect.right
    }

    /**
     * drawContent repeats this sequence without the view matrix and clip; changes to one must be
     * mirrored in the other, or exports stop matching the screen.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.apply {
            concat(viewMatrix)

            clipRect(canvasRect)

            // Outer gradient background, drawn before any layer so later SRC_ATOP layers have
            // pixels to land on.
            drawRect(canvasRect, fillPaint)

            // First pass: the tinted layer bitmap, limited to its upper half by the layer bounds.
            val layerId = saveLayer(transformedRect, layerPaint, Canvas.ALL_SAVE_FLAG)

            loadedResult?.portraitLayerBitmapItem?.bitmap?.let { bitmap ->
                if (!bitmap.isRecycled) {
                    drawBitmap(bitmap, transformMatrix, layerPaint)
                }

                // drawPaint fills the whole layer, and MULTIPLY tints only the layer pixels
                // already drawn.
                if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                    drawPaint(maskPaint)
                }
            }

            restoreToCount(layerId)

            // composite segmented obj + gradient
            val bandLayer = saveLayer(bandRect, layerPaint, Canvas.ALL_SAVE_FLAG)
            // Mask first, then the image with SRC_IN, so only the segmented subject shows, limited
            // to bandRect.
            maskBitmap.ifNotNull { drawBitmap(it, imageMatrix, layerPaint) }
            imageBitmap.ifNotNull { drawBitmap(it, imageMatrix, srcInPaint) }
            restoreToCount(bandLayer)

            // Second pass: this outer layer is composited back with SRC_ATOP, so its result shows
            // only over pixels already on the canvas.
            val lowerHalfLayerId = saveLayer(lowerHalfRect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)

            val viewRectLayerId = saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)

            // Tinted layer bitmap again, this time limited to its lower half.
            val innerLayerId = saveLayer(lowerHalfRect, layerPaint, Canvas.ALL_SAVE_FLAG)
            loadedResult?.portraitLayerBitmapItem?.bitmap?.let { bitmap ->

                if (!bitmap.isRecycled) {
                    drawBitmap(bitmap, transformMatrix, layerPaint)
                }

                if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                    drawPaint(maskPaint)
                }
            }
            restoreToCount(innerLayerId)

            // composite segmented obj + gradient
            val srcAtopLayerId = saveLayer(viewRect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
            // SRC_ATOP on this layer keeps the subject only where the lower-half layer pixels
            // exist.
            maskBitmap.ifNotNull { this.drawBitmap(it, imageMatrix, layerPaint) }
            imageBitmap.ifNotNull { this.drawBitmap(it, imageMatrix, srcInPaint) }
            this.restoreToCount(srcAtopLayerId)

            restoreToCount(viewRectLayerId)

            // Outline erased only when a usable layer bitmap exists, matching the cases where the
            // layer is drawn.
            if (loadedResult?.portraitLayerBitmapItem?.bitmap != null && !loadedResult?.portraitLayerBitmapItem?.bitmap!!.isRecycled) {
                drawPath(outlinePath, clearPaint)
            }

            restoreToCount(lowerHalfLayerId)
        }
    }

    /**
     * Shared by renderCropBitmap and renderResult; the caller's canvas matrix supplies the mapping
     * that onDraw gets from viewMatrix.
     */
    private fun drawContent(canvas: Canvas?) {
        if (canvas == null) return

        // Fills viewRect rather than canvasRect; renderCropBitmap maps viewRect onto its whole
        // bitmap.
        canvas.drawRect(viewRect, fillPaint)

        val layerId = canvas.saveLayer(transformedRect, layerPaint, Canvas.ALL_SAVE_FLAG)

        loadedResult?.portraitLayerBitmapItem?.bitmap.ifNotNull {
            if (!it.isRecycled) {
                canvas.drawBitmap(it, transformMatrix, layerPaint)
            }
            if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                canvas.drawPaint(maskPaint)
            }
        }

        canvas.restoreToCount(layerId)

        // composite segmented obj + gradient
        val bandLayer = canvas.saveLayer(bandRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        maskBitmap.ifNotNull { canvas.drawBitmap(it, imageMatrix, layerPaint) }
        imageBitmap.ifNotNull { canvas.drawBitmap(it, imageMatrix, srcInPaint) }
        canvas.restoreToCount(bandLayer)

        val lowerHalfLayerId = canvas.saveLayer(lowerHalfRect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)

        val viewRectLayerId = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)

        val innerLayerId = canvas.saveLayer(lowerHalfRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        loadedResult?.portraitLayerBitmapItem?.bitmap?.let { bitmap ->

            if (!bitmap.isRecycled) {
                canvas.drawBitmap(bitmap, transformMatrix, layerPaint)
            }

            if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                canvas.drawPaint(maskPaint)
            }
        }
        canvas.restoreToCount(innerLayerId)

        // composite segmented obj + gradient
        val srcAtopLayerId = canvas.saveLayer(viewRect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
        maskBitmap.ifNotNull { canvas.drawBitmap(it, imageMatrix, layerPaint) }
        imageBitmap.ifNotNull { canvas.drawBitmap(it, imageMatrix, srcInPaint) }
        canvas.restoreToCount(srcAtopLayerId)

        canvas.restoreToCount(viewRectLayerId)

        if (loadedResult?.portraitLayerBitmapItem?.bitmap != null && !loadedResult?.portraitLayerBitmapItem?.bitmap!!.isRecycled) {
            canvas.drawPath(outlinePath, clearPaint)
        }

        canvas.restoreToCount(lowerHalfLayerId)
    }

    /**
     * A 1080x1920 view gives squareSize 1080 and viewRect 0,420,1080,1500. canvasRect and
     * viewMatrix are reset to that unzoomed square before the matrices and transform are rebuilt.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        squareSize = min(measuredHeight.toFloat(), measuredWidth.toFloat())
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()

        viewRect.set(
            (measuredWidth.toFloat() - squareSize) / 2f,
            (measuredHeight.toFloat() - squareSize) / 2f,
            (measuredWidth.toFloat() - squareSize) / 2f + squareSize,
            (measuredHeight.toFloat() - squareSize) / 2f + squareSize
        )
        canvasRect.set(viewRect)
        viewMatrix.reset()

        updateFitMatrices()
        updateCropBounds()

        applyInitialTransform()
    }

    /**
     * Does nothing unless segmentation succeeded. Example: viewRect 0,420,1080,1500 and
     * segmentedRect 200,100,600,900 give scale min(810/400, 810/800) = 1.0125, translateX 135 and
     * translateY 453.75.
     */
    private fun updateFitMatrices() {
        val segmentationResult = portraitLoadResult?.segmentationResult
        if (segmentationResult is SegmentationResult.Success) {
            // A missing image counts as 1x1.
            imageBounds.set(0f, 0f, imageBitmap?.width?.toFloat() ?: 1f, imageBitmap?.height?.toFloat() ?: 1f)
            val maxDim = max(imageBounds.width(), imageBounds.height())
            val segmentedRect = segmentationResult.segmentedRect
            val scaleX = viewRect.width() * 0.75f / segmentedRect.width()
            val scale = min(scaleX, viewRect.height() * 0.75f / segmentedRect.height())
            val translateX = viewRect.left + (viewRect.width() - segmentedRect.width() * scale) / 2f - segmentedRect.left * scale
            val translateY = viewRect.top + (viewRect.height() - segmentedRect.height() * scale) / 2f - segmentedRect.top * scale

            imageMatrix.apply {
                setScale(scale, scale)
                postTranslate(translateX, translateY)
            }

            // A 3000x2000 image in a 1080x1920 view: fitScale min(0.36, 0.64) = 0.36, size 1080,
            // translation 0,420.
            val fitScale = min(viewWidth / maxDim, viewHeight / maxDim)
            val size = maxDim * fitScale
            val fitTranslateX = (viewWidth - size) / 2f
            val fitTranslateY = (viewHeight - size) / 2f

            fitMatrix.apply {
                setScale(fitScale, fitScale)
                postTranslate(fitTranslateX, fitTranslateY)
            }

            if (!cropRectInitialized) {
                cropRectInitialized = true
                setCropRect(cropRect)
            }

            invalidate()
        }
    }

    /**
     * Example: a 3000x2000 image gives croppedRect 0,0,3000,3000; no image gives 0,0,1,1.
     */
    private fun updateCropBounds() {
        imageBounds.set(0f, 0f, imageBitmap?.width?.toFloat() ?: 1f, imageBitmap?.height?.toFloat() ?: 1f)
        val side = max(imageBounds.width(), imageBounds.height())
        croppedRect.set(0f, 0f, side, side)
    }

    /**
     * Scales the layer bitmap to cover the mapped segmented rect, centred. Example: a mapped rect
     * of 405x810 at 135,453.75 and a 500x500 bitmap give scale max(0.81, 1.62) = 1.62 and
     * translation −67.5, 453.75.
     */
    private fun applyInitialTransform() {
        if (loadedResult?.portraitLayerBitmapItem?.bitmap == null) return

        val segmentationResult = portraitLoadResult?.segmentationResult

        if (segmentationResult is SegmentationResult.Success) {
            imageMatrix.mapRect(mappedImageRect, segmentationResult.segmentedRect)

            bitmapRect.set(
                0f,
                0f,
                loadedResult?.portraitLayerBitmapItem?.bitmap?.width?.toFloat() ?: 0f,
                loadedResult?.portraitLayerBitmapItem?.bitmap?.height?.toFloat() ?: 0f
            )

            val scale = max(mappedImageRect.width() / bitmapRect.width(), mappedImageRect.height() / bitmapRect.height())
            val translateX = mappedImageRect.left + (mappedImageRect.width() - bitmapRect.width() * scale) / 2f
            val translateY = mappedImageRect.top + (mappedImageRect.height() - bitmapRect.height() * scale) / 2f

            // A restored transform is kept once; openType then returns to FROM_USER, so later
            // calls recompute placement.
            if (openType == OpenType.FROM_USER) {
                transformMatrix.apply {
                    setScale(scale, scale)
                    postTranslate(translateX, translateY)
                }
            }

            openType = OpenType.FROM_USER

            updateRects()
            updateOutlinePath()

            applyGradientShader(portraitColor.innerColor)

            invalidate()
        }
    }

    /**
     * Saves the current layer transform and crop bounds alongside the superclass state.
     */
    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()?.let { PortraitOverlayViewState(it) }?.apply {
            matrix = transformMatrix
            bounds = croppedRect
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is PortraitOverlayViewState) {
            super.onRestoreInstanceState(state.superState)

            // An identity matrix counts as no saved transform, so placement is computed as usual.
            if (state.matrix != Matrix()) {
                openType = OpenType.FROM_SAVED_STATE
            }

            // Before layout, applyInitialTransform would overwrite the matrix, so restoring is
            // deferred to the first layout change; the listener removes itself and runs only once.
            if (ViewCompat.isLaidOut(this@PortraitOverlayView) && !isLayoutRequested) {
                transformMatrix.set(state.matrix)
                cropRect.set(state.bounds)
                invalidate()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        transformMatrix.set(state.matrix)
                        cropRect.set(state.bounds)
                        invalidate()
                    }
                })
            }

            return
        }

        super.onRestoreInstanceState(state)
    }

    /**
     * Redraws on every event, then feeds it to the scale, gesture and rotate detectors for the
     * current segmentation type. Throws IllegalStateException when that type has no detectors.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        invalidate()

        if (event != null) {
            val scaleHandled = gestureManager.detectors[segmentationType!!]?.scaleDetector?.onTouchEvent(event)
                ?: throw IllegalStateException("segmentation type is not supported")

            val gestureHandled = gestureManager.detectors[segmentationType!!]?.gestureDetector?.onTouchEvent(event)
                ?: throw IllegalStateException("segmentation type is not supported")

            // True once the rotate detector returns without throwing, whatever it returns;
            // anything it throws is caught and leaves it false.
            var isRotated = false
            try {
                gestureManager.detectors[segmentationType!!]?.rotateDetector?.onTouchEvent(event)
                    ?: throw IllegalStateException("segmentation type is not supported")

                isRotated = true
            } catch (e: Exception) {
            }

            return scaleHandled || gestureHandled || isRotated
        }

        return false
    }

    /**
     * Records whether the next applyInitialTransform comes from user input or from restored state.
     */
    enum class OpenType {
        FROM_USER, FROM_SAVED_STATE
    }
}
