/*
 * Draws a base bitmap fitted inside the view and an overlay bitmap on top of it, placed by a
 * matrix that the user changes with pan, pinch and two-finger rotate gestures. On each size change
 * both bitmaps are fitted again. setFxLoadResult applies the load state's blend mode, loads the
 * overlay on an io thread and hands it to the main thread, where it can restore saved matrix
 * values. getResult renders both bitmaps at the base image's own pixel size. Detaching while a
 * load is unfinished marks it interrupted, and the next attach starts it again.
 */
package com.elvalia.imagefxlib.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import app.overlay.touch.OverlayRotateDetector

import bitmap.result.FXBitmapResult
import bitmap.result.FxFileLoadEmitter
import bitmap.result.FxLoadEmitter
import bitmap.result.FxLoaderComponents

import com.elvalia.japperlib.data.Status
import com.elvalia.imagefxlib.fxloader.FXLoadState
import com.elvalia.imagefxlib.zalvevex.FXScaleType

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import app.data.resource.Resource

class OverlayView : View {

    /**
     * image is the base picture and result is the overlay; both stay null until set.
     */
    private var image: Bitmap? = null
    private var result: Bitmap? = null

    private var viewWidth: Float = 0f

    /**
     * loadResult and loadMatrixValues are kept so that onAttachedToWindow can rerun a load that
     * detaching cut off; loadSucceeded turns true only when a success reaches the subscriber.
     */
    private var loadDisposable: Disposable? = null
    private var loadResult: FXLoadState? = null
    private var loadMatrixValues: FloatArray? = null
    private var loadSucceeded = false
    private var loadInterrupted = false

    /**
     * Updated on every onDraw, so before the first draw it is false and setFxLoadResult treats the
     * view as software-rendered.
     */
    internal var hardwareAccelerated = false
    /**
     * Maps overlay bitmap pixels to view coordinates; matrixValues is a shared scratch array that
     * onScale and overlayMatrixValues both overwrite.
     */
    private val overlayMatrix = Matrix()
    private val matrixValues = FloatArray(9)
    private val resultRect = RectF()

    /**
     * imageMatrix maps base image pixels to the view, and clipRect is the image's drawn area in
     * view coordinates, so overlay parts outside the image are not shown.
     */
    private val imageMatrix = Matrix()
    private val imageRect = RectF()
    private val clipRect = RectF()
    private val viewRect = RectF()

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Only onDraw checks this flag; getResult draws the overlay regardless.
     */
    internal var drawResult = true
    internal val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val panDetector: GestureDetector
    private val scaleDetector: ScaleGestureDetector
    private val rotateDetector: OverlayRotateDetector
    private val inverseMatrix = Matrix()
    private val touchPoint = FloatArray(2)
    /**
     * Scale limits for pinch zoom, stay 1f until fitResultToView sets them from the fitted scale.
     */
    private var minScale = 1f
    private var maxScale = 1f
    private val fxLoader: FxLoaderComponents
    private val pivotPoint = FloatArray(2)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = DEFAULT_FLAG
    ) : super(context, attrs, defStyleAttr) {
        fxLoader = FxLoaderComponents(context)
        val panListener = object : GestureDetector.SimpleOnGestureListener() {
            // Returning true from onDown lets the detector go on to report the scroll events that
            // follow.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                // distanceX/Y are the previous position minus the current one, so they are
                // negated; postTranslate moves in view space whatever the overlay's rotation or
                // scale.
                overlayMatrix.postTranslate(-distanceX, -distanceY)
                invalidate()
                return true
            }
        }

        val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // preScale takes its pivot in bitmap space, so the focus point is mapped back
                // through the inverse matrix; that keeps the pinch focus fixed on screen.
                inverseMatrix.reset()
                overlayMatrix.invert(inverseMatrix)

                touchPoint[0] = detector.focusX
                touchPoint[1] = detector.focusY
                inverseMatrix.mapPoints(touchPoint)

                overlayMatrix.preScale(
                    detector.scaleFactor,
                    detector.scaleFactor,
                    touchPoint[0],
                    touchPoint[1]
                )
                // current scale of the overlay, rotation included
                overlayMatrix.getValues(matrixValues)
                // For uniform scale s and rotation θ, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so
                // the root gives s; e.g. s=2 at 90° gives 0 and 2, hence 2.
                val scaleX = matrixValues[Matrix.MSCALE_X]
                val skewY = matrixValues[Matrix.MSKEW_Y].toDouble()
                val scaleDrawn = sqrt(skewY * skewY + scaleX * scaleX).toFloat()
                // Scaling by limit/scaleDrawn lands exactly on the limit: with minScale 0.1 and
                // drawn 0.08 the factor is 1.25.
                if (scaleDrawn < minScale) {
                    overlayMatrix.preScale(
                        minScale / scaleDrawn,
                        minScale / scaleDrawn,
                        touchPoint[0],
                        touchPoint[1]
                    )
                } else if (scaleDrawn > maxScale) {
                    overlayMatrix.preScale(
                        maxScale / scaleDrawn,
                        maxScale / scaleDrawn,
                        touchPoint[0],
                        touchPoint[1]
                    )
                }

                invalidate()
                return true
            }
        }

        val rotateListener = object : OverlayRotateDetector.RotateListenerAdapter() {
            override fun onStart(detector: OverlayRotateDetector) {
                // The pivot is the overlay bitmap's centre mapped into view coordinates, because
                // postRotate works in view space.
                pivotPoint[0] = resultRect.centerX()
                pivotPoint[1] = resultRect.centerY()
                overlayMatrix.mapPoints(pivotPoint)

                // The angle from the start vector to the end vector in degrees: start (1,0) and
                // end (0,1) give 90.
                val degree = -((atan2(
                    detector.startDeltaY.toDouble(),
                    detector.startDeltaX.toDouble()
                ) - atan2(
                    detector.endDeltaY.toDouble(),
                    detector.endDeltaX.toDouble()
                )) * 180 / Math.PI).toFloat() // get angle!
                overlayMatrix.postRotate(degree, pivotPoint[0], pivotPoint[1])
                invalidate()
            }
        }

        // Created after the listeners because each detector needs its listener at construction.
        panDetector = GestureDetector(context, panListener)
        scaleDetector = ScaleGestureDetector(context, scaleListener)
        rotateDetector = OverlayRotateDetector(context, rotateListener)
    }

    /**
     * Contain-fit: view 1000×500 with image 2000×2000 gives scale 0.25, a 500×500 picture at dx
     * 250, dy 0, and clipRect (250,0,750,500).
     */
    private fun fitImageToView() {
        imageRect.set(0f, 0f, image?.width?.toFloat() ?: 0f, image?.height?.toFloat() ?: 0f)
        val scale = min(
            viewRect.width() / imageRect.width(),
            viewRect.height() / imageRect.height()
        )
        val dx = (viewRect.width() - imageRect.width() * scale) / 2.0f
        val dy = (viewRect.height() - imageRect.height() * scale) / 2.0f
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(dx, dy)
        imageMatrix.mapRect(clipRect, imageRect)
        invalidate()
    }

    /**
     * Resets overlayMatrix and so discards gesture changes. FILL covers the view; other types fit
     * inside the view divided by 1.8, e.g. view 900×900 and overlay 500×250 give scale 1, placed
     * at dx 200, dy 325, with limits 0.1 and 5.
     */
    private fun fitResultToView() {
        resultRect.set(0f, 0f, result?.width?.toFloat() ?: 0f, result?.height?.toFloat() ?: 0f)
        val scale = when (loadResult?.fxItem?.scaleType) {
            FXScaleType.FILL -> {
                max(
                    viewRect.width() / resultRect.width(),
                    viewRect.height() / resultRect.height()
                )
            }
            else -> min(
                (viewRect.width() / 1.8f) / resultRect.width(),
                (viewRect.height() / 1.8f) / resultRect.height()
            )
        }
        minScale = scale * .1f
        maxScale = scale * 5f
        val dx = (viewRect.width() - resultRect.width() * scale) / 2.0f
        val dy = (viewRect.height() - resultRect.height() * scale) / 2.0f
        overlayMatrix.setScale(scale, scale)
        overlayMatrix.postTranslate(dx, dy)
        invalidate()
    }

    /**
     * Returns the shared scratch array, which later calls and scale gestures overwrite; its values
     * can be passed back to setFxLoadResult to restore a placement.
     */
    val overlayMatrixValues: FloatArray
        get() {
            overlayMatrix.getValues(matrixValues)
            return matrixValues
        }

    /**
     * Returns null without an image; otherwise draws the image untransformed and the overlay
     * through overlayMatrix followed by the inverse of imageMatrix, turning view positions into
     * image pixels. With imageMatrix scale 0.25, an overlay at scale 1 ends up at scale 4.
     */
    fun getResult(): Bitmap? {
        if (image == null || imageRect.width() == 0f || imageRect.height() == 0f) {
            return null
        }
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            imageRect.width().toInt(),
            imageRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)
        // A copy, so postConcat below leaves the on-screen matrix unchanged.
        val matrix = Matrix(overlayMatrix)
        image?.let { canvas.drawBitmap(it, 0f, 0f, imagePaint) }

        val inverted = Matrix()
        imageMatrix.invert(inverted)
        matrix.postConcat(inverted)

        // overlayPaint carries alpha and blend mode, so the export matches the screen.
        result?.let { canvas.drawBitmap(it, matrix, overlayPaint) }
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        hardwareAccelerated = canvas.isHardwareAccelerated
        canvas.clipRect(clipRect)
        image?.let { canvas.drawBitmap(it, imageMatrix, imagePaint) }
        if (drawResult) {
            result?.let { canvas.drawBitmap(it, overlayMatrix, overlayPaint) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth.toFloat()
        val viewHeight = measuredHeight.toFloat()
        // Kotlin's indexed-set form of RectF.set(0, 0, width, height).
        viewRect[0f, 0f, viewWidth] = viewHeight
        fitImageToView()
        // The image is fitted first, then the overlay is fitted again, which drops any gesture
        // placement on each size change.
        fitResultToView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // Scale and pan detectors see every event; the rotate detector's state is then driven
            // here.
            scaleDetector.onTouchEvent(event)
            panDetector.onTouchEvent(event)

            val detector = rotateDetector
            val action = event.action and MotionEvent.ACTION_MASK
            val listener = detector.listener
            if (!detector.inProgress) {
                when (action) {
                    // A second finger starts a fresh attempt; an edge touch sets rotating, and
                    // until that clears the gesture is not started.
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        detector.reset()
                        detector.previousEvent = MotionEvent.obtain(event)
                        detector.updateEvents(event)
                        detector.rotating = detector.isEdgeTouch(event)
                        if (!detector.rotating) {
                            listener.onMove(detector)
                            detector.inProgress = true
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (detector.rotating) {
                            detector.rotating = detector.isEdgeTouch(event)
                            if (!detector.rotating) {
                                listener.onMove(detector)
                                detector.inProgress = true
                            }
                        }
                    }
                }
            } else {
                when (action) {
                    MotionEvent.ACTION_MOVE -> {
                        // While in progress each move updates the detector and, unless pressure
                        // fell to 67% or less of the previous value, rotates via onStart and keeps
                        // a copy of this event.
                        detector.updateEvents(event)
                        // only report when the pressure did not drop too much
                        if (detector.pressure / detector.previousPressure > 0.67f) {
                            listener.onStart(detector)
                            // previousEvent was set at pointer-down before inProgress could become
                            // true; each obtained copy is recycled before being replaced.
                            detector.previousEvent!!.recycle()
                            detector.previousEvent = MotionEvent.obtain(event)
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        if (!detector.rotating) {
                            listener.onEnd(detector)
                        }
                        detector.reset()
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        detector.updateEvents(event)
                        if (!detector.rotating) {
                            listener.onEnd(detector)
                        }
                        detector.reset()
                    }
                }
            }
            // Every non-null event is consumed; a null event returns false.
            return true
        } ?: run {
            return false
        }
    }

    fun setFxLoadResult(loadResult: FXLoadState?, matrixValues: FloatArray?) {
        this.loadResult = loadResult

        loadResult?.let {
            loadResult.fxItem?.let {
                loadResult.fxItem?.blendMode?.let { blendMode ->
                    overlayPaint.xfermode = blendMode.porterDuff
                    // The layer type is changed only when not hardware accelerated or below
                    // Android P.
                    if (!hardwareAccelerated || hardwareAccelerated && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        if (blendMode.isSoftwareLayerTypeNeeded) {
                            // some blend modes need software rendering
                            setLayerType(LAYER_TYPE_SOFTWARE, null)
                        } else {
                            setLayerType(LAYER_TYPE_HARDWARE, null)
                        }
                    }
                }
            }
        }

        // Disposing the earlier load keeps a late result from an older request from replacing this
        // one.
        loadDisposable?.dispose()

        val loadObservable: Observable<Resource<FXBitmapResult>> = when (loadResult) {
            is FXLoadState.FXAssetState -> Observable.create(FxLoadEmitter(fxLoader.assetSource, loadResult))
            is FXLoadState.FXRemoteState -> Observable.create(FxFileLoadEmitter(loadResult))
            is FXLoadState.FXLocalState -> Observable.just(Resource(Status.SUCCESS, FXBitmapResult(null), null))
            // A null state clears the current overlay.
            null -> {
                // A null state clears the overlay and returns before the saved matrix values or
                // the success flag change.
                result = null
                invalidate()
                return
            }
        }
        loadMatrixValues = matrixValues
        loadSucceeded = false

        // Only successful resources pass the filter, so the else branch below is not reached.
        loadDisposable = loadObservable
            .filter { resource -> resource.isSuccess() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                when (resource.status) {
                    Status.SUCCESS -> {
                        loadSucceeded = true
                        // The result may be null if the resource carries no bitmap item, as with
                        // the local state's empty FXBitmapResult.
                        val fxBitmap = resource.data!!.fxBitmapItem?.bitmap
                        result = fxBitmap
                        fitResultToView()
                        // Saved values, if given, replace the fitted placement.
                        matrixValues?.let {
                            overlayMatrix.setValues(it)
                            invalidate()
                        }
                    }
                    else -> Unit
                }
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reruns the last request with its saved matrix values.
        if (loadInterrupted) {
            loadInterrupted = false
            setFxLoadResult(loadResult, loadMatrixValues)
        }
    }

    override fun onDetachedFromWindow() {
        // Interrupted only when a load had started and no success arrived; after a success the
        // disposable stays set but loadSucceeded is true.
        loadInterrupted = loadDisposable != null && !loadSucceeded
        loadDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        // Only the image is fitted again; the overlay keeps its placement.
        image = bitmap
        fitImageToView()
        invalidate()
    }

    /**
     * Overlay image alpha. Range from 0 to 255.
     *
     * @param alpha
     */
    fun setOverlayAlpha(alpha: Int) {
        // Alpha lives on overlayPaint, so it applies to both onDraw and getResult.
        overlayPaint.alpha = alpha
        invalidate()
    }


    companion object {
        /**
         * Passed as defStyleAttr; 0 means no default style attribute.
         */
        private const val DEFAULT_FLAG = 0
    }
}
