/*
 * Renders a poster on a 1200 by 1500 canvas: a background layer, a segmented cut-out the user can
 * move, scale and rotate, an optional contour stroke around it, and foreground layers, with
 * non-normal blend modes composited through saved layers. Touch events go to the detectors for the
 * IMAGE focus type, which call back onScale, onPan and onRotate to change matrix.
 * setItemLoadResult loads the layer bitmaps in the background and stores them on the main thread,
 * and setCompletedSegmentationResult supplies the cut-out bounds and mask. onSizeChanged fixes a
 * 4:5 drawing rect with baseMatrix and fitMatrix, and getResultBitmapObservable redraws the same
 * scene at full 1200 by 1500 size.
 */
package com.elvalia.imageposterlib.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import bitmap.BitmapLoadResult
import bitmap.BitmapLoaderComponents
import bitmap.ForegroundBitmapLoadResult

import com.elvalia.japperlib.data.Status
import com.elvalia.imageposterlib.gesture.TouchFocusType
import com.elvalia.imageposterlib.gpuimage.FilterState
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import com.elvalia.opencvlib.OpenCVLib

import app.ext.disposeSafely
import app.ext.withBitmap

import geometry.matrixValues

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.sqrt

import app.data.resource.Resource

import gesture3.PosterGestureHandler
import gesture3.TouchFocusHandlers

/**
 * Also the gesture listener for its own touch handlers, which are built with this view in
 * touchFocusHandlers.
 */
class ImagePosterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr),
    PosterGestureHandler.GestureListener {

    /**
     * Background and foreground layer bitmaps from the most recent successful load; drawing does
     * nothing until this is set.
     */
    private var bitmapLoadResult: BitmapLoadResult? = null
    private var disposable: Disposable? = null

    private var editedSegmentedBitmap: Bitmap? = null
    private var segmentationPath: Path? = null
    private var hasStroke = false

    /**
     * Set by the first successful load, so that every later load resets matrix to fitMatrix while
     * the first one keeps the current matrix.
     */
    private var hasCompletedResult = false
    /**
     * Taken from the canvas in onDraw, so it stays false until the first draw.
     */
    private var hardwareAccelerated = false

    /**
     * To check if initial calls are from state or from user.
     * Type From State means the matrix was restored from saved state.
     * The first fit after a restore does not overwrite the restored matrix.
     */
    enum class OpenType {
        FROM_USER,
        FROM_STATE
    }

    /**
     * FROM_STATE lasts through only one updateFitMatrix that gets past its empty-rect check.
     */
    private var openType: OpenType = OpenType.FROM_USER

    private val touchFocusHandlers = TouchFocusHandlers(this)
    private val bitmapLoaderComponents = BitmapLoaderComponents(context)
    private val touchFocusType = TouchFocusType.IMAGE

    private var gpuBitmap: Bitmap? = null
    /**
     * User transform applied to the cut-out, its mask, the filtered bitmap and the contour path;
     * gestures post onto it in view coordinates.
     */
    private val matrix = Matrix()

    /**
     * SRC_IN keeps the filtered bitmap only where the mask drawn beneath it in the same layer has
     * alpha.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }
    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val transformedRect = RectF()

    // View rect
    private val viewRect = RectF()

    // Bounds of the segmented area
    private val segmentedRect = RectF()

    // Last computed fit matrix for the segmented area
    private val fitMatrix = Matrix()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 20f
    }

    private val blendPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Maps the fixed 1200 by 1500 layer space into viewRect; background and foreground layers
     * ignore gestures.
     */
    private val baseMatrix = Matrix()
    /**
     * Reused by onRotate to map the pivot point, so no array is allocated per gesture event.
     */
    private val pointBuffer = FloatArray(2)

    /**
     * emitResult runs on the subscribing thread each time the Single is subscribed, and it always
     * signals success: failure comes as an ERROR Resource, not as onError.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return Single.create { emitResult(it) }
    }

    private fun emitResult(emitter: SingleEmitter<Resource<Bitmap>>) {
        val resultBitmap = getResult()
        if (resultBitmap != null) {
            emitter.onSuccess(
                Resource(Status.SUCCESS, resultBitmap, null)
            )
        } else {
            emitter.onSuccess(
                Resource(Status.ERROR, null, IllegalStateException("Can not get result bitmap"))
            )
        }
    }

    /**
     * Returns null until onSizeChanged has given viewRect a size.
     */
    private fun getResult(): Bitmap? {
        val viewRect = this.viewRect

        val canvasWidth = 1200f
        val canvasHeight = 1500f

        return if (viewRect.width() != 0f &&
            viewRect.height() != 0f
        ) {
            // viewRect has the same 0.8 ratio as the canvas, so both scales match: an 800 by 1000
            // viewRect gives max(1200/800, 1500/1000) = 1.5.
            val scale = square(viewRect, canvasHeight, canvasWidth / viewRect.width())

            val canvas = Canvas()
            val bitmap = Bitmap.createBitmap(
                1200,
                1500,
                Bitmap.Config.ARGB_8888
            )
            canvas.setBitmap(bitmap)

            val scaleMatrix = Matrix()
            // Moves viewRect's top-left corner to the origin before scaling, so the on-screen
            // poster area fills the bitmap exactly.
            scaleMatrix.preTranslate(-viewRect.left, -viewRect.top)
            scaleMatrix.postScale(scale, scale)

            canvas.concat(scaleMatrix)

            drawOnCanvas(canvas)

            bitmap
        } else null
    }

    override fun onScale(scaleGestureDetector: ScaleGestureDetector) {

        matrix.postScale(
            scaleGestureDetector.scaleFactor,
            scaleGestureDetector.scaleFactor,
            scaleGestureDetector.focusX,
            scaleGestureDetector.focusY,
        )

        // scale range limitations
        val values = matrixValues
        matrix.getValues(values)
        // MSCALE_X and MSKEW_Y together form the first column of the matrix; its length is the
        // uniform scale even when rotated, e.g. cos and sin parts 0.6 and 0.8 at scale 1 give
        // sqrt(0.36 + 0.64) = 1.
        val scaleX = values[Matrix.MSCALE_X]
        val scaleY = values[Matrix.MSKEW_Y]
        val scale = sqrt(scaleY.toDouble() * scaleY + scaleX * scaleX).toFloat()
        if (scale < 0.2f) {
            // A second scale about the same focus point brings the total back to the limit: a
            // scale of 0.1 is multiplied by 2 to give 0.2.
            val diffScale = 0.2f / scale
            matrix.postScale(
                diffScale,
                diffScale,
                scaleGestureDetector.focusX,
                scaleGestureDetector.focusY,
            )
        } else if (scale > 5f) {
            val diffScale = 5f / scale
            matrix.postScale(
                diffScale,
                diffScale,
                scaleGestureDetector.focusX,
                scaleGestureDetector.focusY,
            )
        }

        invalidate()
    }

    override fun onPan(distanceX: Float, distanceY: Float) {
        // The distances are subtracted, so a positive distance moves the image left or up.
        matrix.postTranslate(-distanceX, -distanceY)
        invalidate()
    }

    override fun onRotate(degrees: Float) {
        // Pivot is the centre of the segmented bounds in bitmap space, mapped through matrix to
        // the screen, so the cut-out spins about its own centre wherever it has been moved.
        pointBuffer[0] = segmentedRect.centerX()
        pointBuffer[1] = segmentedRect.centerY()

        matrix.mapPoints(pointBuffer)
        matrix.postRotate(degrees, pointBuffer[0], pointBuffer[1])
        invalidate()
    }

    private fun drawOnCanvas(canvas: Canvas) {
        val loadResult = bitmapLoadResult ?: return

        // One layer is saved up front for each foreground with a non-normal blend; each is
        // restored right after that foreground is drawn, so saves and restores stay balanced.
        val layerCount = loadResult.foregroundBitmapLoadResultList.filter { result: ForegroundBitmapLoadResult ->
            !result.blendMode.isNormal()
        }.size

        val layerRect = viewRect
        repeat(layerCount) {
            canvas.saveLayer(layerRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        }

        // A non-normal background is blended against the filtered cut-out inside its own layer,
        // and that layer is then restored onto the canvas.
        loadResult.backgroundBitmapLoadResult?.let {
            blendPaint.xfermode = it.blendMode.porterDuff

            if (it.blendMode.isNormal()) {
                it.bitmap.withBitmap { cur: Bitmap ->
                    canvas.drawBitmap(cur, baseMatrix, blendPaint)
                }
            } else {
                canvas.saveLayer(layerRect, layerPaint, Canvas.ALL_SAVE_FLAG)
                gpuBitmap.withBitmap { cur: Bitmap ->
                    canvas.drawBitmap(cur, matrix, layerPaint)
                }
                it.bitmap.withBitmap { cur: Bitmap ->
                    canvas.drawBitmap(cur, baseMatrix, blendPaint)
                }
                canvas.restore()
            }
        }

        // Mask and filtered bitmap share this layer so that SRC_IN clips only against the mask,
        // not against the background already drawn.
        val backgroundLayer = canvas.saveLayer(layerRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        editedSegmentedBitmap.withBitmap { cur: Bitmap ->
            canvas.drawBitmap(cur, matrix, layerPaint)
        }

        gpuBitmap.withBitmap { cur: Bitmap ->
            canvas.drawBitmap(cur, matrix, maskPaint)
        }

        canvas.restoreToCount(backgroundLayer)

        // The contour path is in bitmap coordinates, so matrix is concatenated to keep the stroke
        // aligned with the cut-out.
        if (hasStroke) {
            canvas.save()
            canvas.concat(matrix)
            segmentationPath?.let {
                canvas.drawPath(it, strokePaint)
            }
            canvas.restore()
        }

        loadResult.foregroundBitmapLoadResultList.forEach {
            it.bitmap.withBitmap { cur: Bitmap ->
                blendPaint.xfermode = it.blendMode.porterDuff
                // Foregrounds are drawn in list order on top of everything drawn so far.
                canvas.drawBitmap(cur, baseMatrix, blendPaint)
            }
            // Restores the layer saved for this foreground at the start, blending it with the
            // content beneath.
            if (!it.blendMode.isNormal()) {
                canvas.restore()
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        hardwareAccelerated = canvas.isHardwareAccelerated
        // Clip the canvas to the visible bounds
        canvas.clipRect(viewRect)
        drawOnCanvas(canvas)
    }

    override fun onRestoreInstanceState(inputState: Parcelable) {
        if (inputState is ImagePosterViewState) {
            // Only the matrix is restored; bitmaps and results come back through the setters.
            super.onRestoreInstanceState(inputState.superState)

            openType = OpenType.FROM_STATE
            matrix.set(inputState.matrix)
        } else {
            super.onRestoreInstanceState(inputState)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState: Parcelable? = super.onSaveInstanceState()
        // A null super state yields a null state, so the matrix is not saved either.
        val state = superState?.let {
            ImagePosterViewState(
                superState = it
            )
        }

        state?.let {
            it.matrix = matrix
        }

        return state
    }

    /**
     * Example: a 1080 by 1920 view gives fittedHeight 1350, startY 285, and viewRect
     * 0,285,1080,1635.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val width = w.toFloat()
        val height = h.toFloat()

        // Fit a 0.8 (width / height) area centered in the view
        val fittedHeight = width / 0.8f

        if (fittedHeight <= height) {
            // Full width, centered vertically
            val startY = (height - fittedHeight) / 2
            viewRect.set(
                0f,
                startY,
                width,
                height - startY
            )
        } else {
            // Full height, centered horizontally
            val startX = (width - height * 0.8f) / 2
            viewRect.set(
                startX,
                0f,
                width - startX,
                height
            )
        }

        updateFitMatrix()

        // With that viewRect, scale = 1080/1200 = 0.9 and height scale = 1350/1500 = 0.9, so
        // baseMatrix scales by 0.9 and translates by (0, 285).
        val baseRect = RectF(0.0f, 0.0f, 1200f, 1500f)

        val scale = viewRect.width() / baseRect.width()
        val finalScale = square(baseRect, viewRect.height(), scale)
        val diffX = (viewRect.left - 0) + (viewRect.width() - baseRect.width() * finalScale) / 2
        val diffY = (viewRect.top - 0) + (viewRect.height() - baseRect.height() * finalScale) / 2

        baseMatrix.setScale(finalScale, finalScale)
        baseMatrix.postTranslate(
            diffX,
            diffY
        )

        invalidate()
    }

    /**
     * Returns the larger of the two scales, so the scaled rect covers the target in both
     * directions and overflows in one when the ratios differ.
     */
    private fun square(rect: RectF, newHeight: Float, scaleX: Float): Float {
        val scaleY = newHeight / rect.height()
        return max(scaleX, scaleY)
    }

    /**
     * Cover-fits segmentedRect into viewRect. Example: segmented 100,200 to 500,700 in viewRect
     * 0,285,1080,1635 gives scale 2.7, diffX = 0 - 270 = -270 and diffY = 285 - 540 = -255,
     * mapping the left-top corner to (0, 285).
     */
    private fun updateFitMatrix() {
        // If we don't have valid rects then return immediately,
        // because we can't do any calculations and would get meaningless results
        if (segmentedRect.isEmpty || viewRect.isEmpty) {
            // Returning here leaves openType unchanged, so a restored matrix is kept until a fit
            // can really be computed.
            return
        }

        // view width and height set
        val newViewWidth = viewRect.width()
        val newViewHeight = viewRect.height()

        val scale = newViewWidth / segmentedRect.width()
        val finalScale = square(segmentedRect, newViewHeight, scale)
        val adjustedWidth = segmentedRect.width() * finalScale
        val diffX = (viewRect.left - segmentedRect.left * finalScale) + (newViewWidth - adjustedWidth) / 2
        val adjustedHeight = segmentedRect.height() * finalScale
        val diffY = (viewRect.top - segmentedRect.top * finalScale) + (newViewHeight - adjustedHeight) / 2

        fitMatrix.also {
            it.setScale(
                finalScale,
                finalScale
            )
            it.postTranslate(diffX, diffY)
        }

        // After a restore the saved matrix is kept once; every fit after that resets matrix to the
        // fitted one.
        if (openType == OpenType.FROM_USER) {
            matrix.set(fitMatrix)
        }
        openType = OpenType.FROM_USER

        fitMatrix.mapRect(transformedRect, segmentedRect)
        invalidate()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }

        // send touch event to focused gesture detector that's set
        val isInScale = touchFocusHandlers.handlers[touchFocusType]
            ?.scaleDetector
            ?.onTouchEvent(event)
            ?: throw IllegalStateException("touchFocusType type is not supported")
        val isInDrag = touchFocusHandlers.handlers[touchFocusType]
            ?.gestureDetector
            ?.onTouchEvent(event)
            ?: throw IllegalStateException("touchFocusType type is not supported")

        var isInRotate = false
        try {
            val rotationGestureDetector = touchFocusHandlers.handlers[touchFocusType]
                ?.rotationDetector
                ?: throw IllegalStateException("touchFocusType type is not supported")
            rotationGestureDetector.onTouchEvent(event)
            // Set whenever a rotation detector exists and its onTouchEvent returns without
            // throwing; its return value is not read.
            isInRotate = true
        } catch (e: Exception) {
            // Thrown when the focus type has no rotation detector
        }

        return isInScale || isInDrag || isInRotate
    }

    /**
     * Segmented bounds must be set before updateFitMatrix, which does nothing while they are
     * empty.
     */
    fun setCompletedSegmentationResult(successResult: SegmentationResult.Success?) {
        successResult ?: return

        // Initialize segmented rect, used to calculate the fit matrix.
        segmentedRect.set(successResult.segmentedRect)
        updateFitMatrix()

        setEditedSegmentedBitmap(successResult.maskBitmap)
    }

    /**
     * The border is read as a flat array of alternating x and y values in bitmap space; with two
     * or fewer values the path stays empty.
     */
    fun setEditedSegmentedBitmap(bitmap: Bitmap?) {
        editedSegmentedBitmap = bitmap

        val contourPath = Path()
        bitmap?.let {
            val contour = OpenCVLib.getSegmentationBorder(bitmap) ?: return@let

            if (contour.size <= 2) {
                return@let
            }

            contourPath.moveTo(contour[0].toFloat(), contour[1].toFloat())
            for (i in 2 until contour.size step 2) {
                contourPath.lineTo(contour[i].toFloat(), contour[i + 1].toFloat())
            }
            contourPath.close()
        }

        // Always replaced, so a null bitmap or missing contour clears the previous stroke.
        segmentationPath = contourPath

        invalidate()
    }

    fun setItemLoadResult(itemLoadResult: ItemLoadResult?) {
        // Stroke drawing is on only when the item data has a stroke color; Color.parseColor throws
        // on a string it cannot parse.
        strokePaint.color = itemLoadResult?.item?.data?.strokeColor?.let {
            hasStroke = true
            Color.parseColor(it)
        } ?: run {
            hasStroke = false
            Color.WHITE
        }

        val gpuImageLoadResult = itemLoadResult?.gpuImageLoadResult
        // Any other filter state keeps the previous filtered bitmap.
        if (gpuImageLoadResult is FilterState.Success) {
            gpuBitmap = gpuImageLoadResult.filterAppliedBitmap
        }

        // Cancels an earlier load so its result cannot overwrite this newer item.
        disposable.disposeSafely()

        val bitmapLoadObservable = when (itemLoadResult) {
            is ItemLoadResult.AssetLoadResult -> {
                bitmapLoaderComponents.assetBitmapLoader.loadAssetBitmap(itemLoadResult)
            }

            is ItemLoadResult.RemoteLoadResult -> {
                bitmapLoaderComponents.remoteBitmapLoader.getBitmapFromRemoteObservable(itemLoadResult)
            }

            is ItemLoadResult.PlaceholderLoadResult -> {
                Observable.just(
                    Resource(
                        Status.SUCCESS,
                        BitmapLoadResult(null, emptyList()),
                        null
                    )
                )
            }

            // Stroke settings and the previous load's cancellation have already happened by the
            // time this throws.
            null -> {
                throw IllegalArgumentException("Can not handle this background result. $itemLoadResult")
            }
        }

        disposable = bitmapLoadObservable
            .filter { !it.isLoading }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                val isSoftwareLaterTypeNeed = itemLoadResult?.item?.data?.isSoftwareLaterTypeNeed()

                when (resource.status) {
                    Status.SUCCESS -> {
                        if (hasCompletedResult) {
                            matrix.set(fitMatrix)
                        }

                        hasCompletedResult = true
                        bitmapLoadResult = resource.data

                        // Pick a layer type unless the canvas is hardware accelerated on API 28+
                        if (
                            !hardwareAccelerated ||
                            (hardwareAccelerated && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
                        ) {
                            if (isSoftwareLaterTypeNeed == true) {
                                setLayerType(LAYER_TYPE_SOFTWARE, null)
                            } else {
                                setLayerType(LAYER_TYPE_HARDWARE, null)
                            }
                        }

                        invalidate()
                    }
                    else -> {

                    }
                }
            }
    }
}
