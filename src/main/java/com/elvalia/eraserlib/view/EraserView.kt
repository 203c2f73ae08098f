/*
 * Provides an Android view that shows an image under a tinted mask that the user paints onto or
 * erases with a finger, and lets the user pan and pinch-zoom the image. Image-space geometry lives
 * in imageMatrix: touches are mapped back through its inverse so paths are stored in bitmap
 * pixels, and brush widths are mapped through the same inverse. A finished stroke is drawn onto
 * the ALPHA_8 resultBitmap via maskCanvas and reported through onNewPathDrawn. setDrawingDataList
 * rebuilds that mask by replaying saved strokes. setSrcImage must load a bitmap before
 * onSizeChanged or setDrawingDataList can size the matrix or the mask.
 */
package com.elvalia.eraserlib.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.content.ContextCompat
import bitmap.runIfNotRecycled
import com.elvalia.eraserlib.ImageTransformationData
import com.elvalia.eraserlib.R
import com.elvalia.eraserlib.view.data.BrushType
import com.elvalia.eraserlib.view.data.DrawingData
import com.elvalia.eraserlib.view.data.SerializablePath
import com.elvalia.eraserlib.view.gesture.GestureHandler
import com.elvalia.eraserlib.view.gesture.MotionType
import com.elvalia.eraserlib.view.gesture.PathBuilder
import com.elvalia.eraserlib.view.gesture.PointerTracker
import com.elvalia.eraserlib.view.gesture.ScaleGestureHandler
import app.bitmap.util.BitmapUtils.decodeSampledBitmap
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Acts as its own listener for path completion, pointer dragging and scaling, and keeps drawing
 * state, gesture state and brush size together in one object.
 */
class EraserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PathBuilder.PathListener, PointerTracker.TrackerListener,
    ScaleGestureHandler.ScaleListener {

    /**
     * source image bitmap which we deal on it
     */
    private var selectedBitmap: Bitmap? = null

    /**
     * original image bitmap
     */
    private var originalBitmap: Bitmap? = null

    /**
     * file path of the selected image, used to skip reloading the same image
     */
    private var selectedFilePath: String? = null

    /**
     * True to show original bitmap,
     * False to show selectedBitmap bitmap
     */
    var showOriginal: Boolean = false

    /**
     * Drawing points and positions to the selectedBitmap masked result bitmap
     */
    private val drawingDataList = arrayListOf<DrawingData>()

    /** saved image matrix values for selectedBitmap image */
    private var imageTransformation: ImageTransformationData? = null
    /**
     * Choosing CLEAR makes the live stroke preview erase the tinted layer in onDraw, while PAINT
     * adds to it. The committed stroke's mode is chosen separately in onPathChanged.
     */
    var brushType: BrushType = BrushType.PAINT

    set(value) {
        field = value

        when (value) {
            BrushType.CLEAR -> {
                strokePaint.xfermode = clearXfermode
            }
            BrushType.PAINT -> {
                strokePaint.xfermode = null
            }
        }
        invalidate()
    }

    /**
     *  result bitmap for selectedBitmap image.
     *  Masked with brushType
     */
    private var resultBitmap: Bitmap? = null

    /** canvas for masked bitmap  */
    private var maskCanvas: Canvas? = null

    /** image and transformation matrix  */
    private val imageBounds = RectF()
    /**
     * Assigned a copy of imageMatrix in resetImageMatrix.
     */
    private val savedMatrix: Matrix
    /**
     * Maps bitmap pixels to view pixels. Every touch, brush width and draw call depends on it, and
     * its inverse is recomputed wherever it is needed.
     */
    val imageMatrix = Matrix()
    private val viewBounds = RectF()
    /**
     * Receives the image rectangle mapped to view coordinates at the end of resetImageMatrix.
     */
    private val displayBounds: RectF

    /** brush thickness as seek-bar progress  */
    private val maxThickness: Int
    /**
     * Brush size in progress units, so thickness / maxThickness gives the 0..1 fraction that
     * setBrushSize expects.
     */
    private var thickness: Float

    /** gesture paramaters for zoom/drag  */
    private val gestureHandler: GestureHandler
    /**
     * Scratch matrix that holds the inverse of imageMatrix, used to turn a view-space brush radius
     * into a bitmap-space stroke width.
     */
    private val inverseMatrix: Matrix

    /** drawing paths  */
    private val overlayPaint: Paint
    /**
     * Paints the in-progress stroke in onDraw; its width is in bitmap pixels because the canvas is
     * already concatenated with imageMatrix.
     */
    private val strokePaint: Paint
    /**
     * Paints committed strokes onto maskCanvas; its width and xfermode are reset before each use.
     */
    private val maskStrokePaint: Paint

    /** reused drawing objects  */
    private val clearXfermode: PorterDuffXfermode
    /**
     * Shared 9-element buffer for Matrix.getValues, so the current scale can be read without
     * allocating.
     */
    private val matrixValues: FloatArray
    /**
     * Plain anti-aliased paint used for every drawBitmap call.
     */
    private val maskPaint: Paint

    /** when path has drawn   */
    var onNewPathDrawn: ((drawingData: DrawingData) -> Unit)? = null
    var brushPercent = 0.3f
        private set
    /**
     * Brush radius in view pixels at brushSize 1.0, derived from the bitmap's shorter side and the
     * fit scale in resetImageMatrix.
     */
    private var baseBrushRadius: Float
    /**
     * Current brush radius in view pixels, never below 10.
     */
    private var brushRadius: Float

    /** animated fitting and scale limits  */
    private var pendingFitRunnable: FitImageRunnable? = null
    private var animationCount: Int = 0
    private var minScale: Float = 1f
    private var maxScale: Float = 1f

    init {
        overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // SRC_IN keeps the tint only where the layer beneath already has alpha, so only
            // painted mask areas are tinted.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            color = ContextCompat.getColor(context, R.color.eraser_lib_show_color)
            alpha = 170
        }

        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        maxThickness = context.resources.getInteger(R.integer.eraser_lib_max_thickness_progress)
        thickness = context.resources.getInteger(R.integer.eraser_lib_initial_thickness_progress).toFloat()
        gestureHandler = GestureHandler(this)
        savedMatrix = Matrix()
        displayBounds = RectF()
        inverseMatrix = Matrix()
        clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
        maskStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
        matrixValues = FloatArray(9)
        // Starting fraction; it is overwritten whenever setBrushSize runs.
        brushPercent = 0.3f
        baseBrushRadius = 1f
        brushRadius = 1f
    }

    /*
      * Fits the image into bounds.
      */
    fun fitImageToBounds(animate: Boolean) {
        // Maps the whole bitmap rectangle through imageMatrix to get its current on-screen
        // rectangle.
        val rect = RectF(0f, 0f, imageBounds.width(), imageBounds.height())
        imageMatrix.mapRect(rect)
        var deltaX = 0f
        var deltaY = 0f

        // When the image is wider than the view, any gap at an edge is closed. For example, with a
        // view 1080 wide, an image 2000 wide and left at 100, deltaX becomes -100. When it is
        // narrower, it is centered: a 1080-wide image in a 1920-wide view with left 600 gets
        // (1920-1080)/2-600 = -180.
        if (viewBounds.width() < rect.width()) {
            if (rect.left > viewBounds.left) {
                deltaX = viewBounds.left - rect.left
            }
            if (rect.right < viewBounds.right) {
                deltaX = viewBounds.right - rect.right
            }
        } else {
            deltaX = (viewBounds.width() - rect.width()) / 2 - rect.left
        }

        if (viewBounds.height() < rect.height()) {
            if (rect.top > viewBounds.top) {
                deltaY = viewBounds.top - rect.top
            }
            if (rect.bottom < viewBounds.bottom) {
                deltaY = viewBounds.bottom - rect.bottom
            }
        } else {
            deltaY = (viewBounds.height() - rect.height()) / 2 - rect.top
        }
        imageMatrix.getValues(matrixValues)
        // At the fit scale (within 0.01) the shift is applied at once. Otherwise it happens only
        // when animate is true, through a posted FitImageRunnable that receives the deltas.
        if (matrixValues[0] > minScale - 0.01f && matrixValues[0] < minScale + 0.01f) {
            imageMatrix.postTranslate(deltaX, deltaY)
            invalidate()
            return
        }

        if (animate) {
            animationCount = 0
            // Removes any fit already queued, so only the latest deltas are posted.
            if (pendingFitRunnable != null) {
                removeCallbacks(pendingFitRunnable)
            }
            pendingFitRunnable = FitImageRunnable(this, deltaX, deltaY)
            post(pendingFitRunnable)
        }
    }

    /**
     * Reset matrix of selectedBitmap image ,
     * Reset matrix and brush size also scaling factor
     */
    fun resetImageMatrix() {

        val workingBitmap = selectedBitmap ?: return

        // Kotlin indexed assignment on RectF calls set(left, top, right, bottom), making
        // imageBounds the bitmap's own pixel rectangle.
        imageBounds[0f, 0f, workingBitmap.width.toFloat()] = workingBitmap.height.toFloat()

        // The smaller of the two ratios fits the whole bitmap inside the view. For example, a
        // 2000x1500 bitmap in a 1080x1920 view gives min(0.54, 1.28) = 0.54, so maxScale is 2.7.
        val widthScale = viewBounds.width() / imageBounds.width()
        val scaleFactor = min(widthScale, viewBounds.height() / imageBounds.height())
        minScale = scaleFactor
        maxScale = scaleFactor * 5

        // With the same numbers, min(2000, 1500) / 5 * 0.54 = 162 view pixels.
        baseBrushRadius =
            (min(workingBitmap.width, workingBitmap.height) / 5.0f) * scaleFactor

        val matrixValues = imageTransformation?.matrixValues
        // A missing or all-zero saved matrix is treated as absent, and the image is scaled and
        // centered. In the example, dx = (1080-1080)/2 = 0 and dy = (1920-810)/2 = 555.
        if (matrixValues == null || matrixValues.all { it == 0f }) {
            val imageSpaceDX = (viewBounds.width() - (imageBounds.width() * scaleFactor)) / 2f
            val imageSpaceDY = (viewBounds.height() - (imageBounds.height() * scaleFactor)) / 2
            imageMatrix.setScale(scaleFactor, scaleFactor)
            imageMatrix.postTranslate(imageSpaceDX, imageSpaceDY)
        } else {
            imageMatrix.setValues(matrixValues)
        }
        savedMatrix.set(imageMatrix)
        imageMatrix.mapRect(displayBounds, imageBounds)
        invalidate()
    }

    /**
     * Returns the ALPHA_8 mask itself, not a composited image; it is null until setDrawingDataList
     * has created it.
     */
    fun getResult(): Bitmap? {
        return resultBitmap
    }

    override fun onDraw(canvas: Canvas) {
        // Everything after this call is drawn in bitmap coordinates and clipped to the bitmap's
        // bounds.
        canvas.concat(imageMatrix)
        canvas.clipRect(imageBounds)
        if (showOriginal) {
            originalBitmap.runIfNotRecycled {
                canvas.drawBitmap(it, 0f, 0f, maskPaint)
            }
        } else {
            selectedBitmap.runIfNotRecycled { canvas.drawBitmap(it, 0f, 0f, maskPaint) }
            // The offscreen layer holds the mask plus the live stroke, so the tint drawn next is
            // limited to that layer before it is composited over selectedBitmap.
            canvas.saveLayer(imageBounds, null, Canvas.ALL_SAVE_FLAG)

            resultBitmap.runIfNotRecycled { canvas.drawBitmap(it, 0f, 0f, maskPaint) }
            val paint = strokePaint
            val path = gestureHandler.pathBuilder.path
            if (path != null) {
                // The live path is drawn here only while pathBuilder still holds it, from finger
                // down until it is cleared on up or on a zoom move.
                canvas.drawPath(path, paint)
            }
            // Tints every pixel of the layer that has alpha, because of SRC_IN on overlayPaint,
            // then restore composites the layer onto the canvas.
            canvas.drawPaint(overlayPaint)
            canvas.restore()
        }
    }

    /**
     * Zooms in and out of image.
     */
    override fun onScale(detector: ScaleGestureDetector) {
        // Each step's factor is clamped to 0.1..5 before it is applied around the pinch focus.
        val dScale = max(0.1f, min(detector.scaleFactor, 5.0f))
        imageMatrix.postScale(dScale, dScale, detector.focusX, detector.focusY)

        imageMatrix.getValues(matrixValues)
        // The hypotenuse of scale-x and skew-y gives the true scale even if the matrix holds
        // rotation. It is then pulled back into minScale..maxScale. For example, a scale of 0.4
        // against a minScale of 0.54 is multiplied by 1.35.
        val hypot = hypot(matrixValues[Matrix.MSCALE_X].toDouble(), matrixValues[Matrix.MSKEW_Y].toDouble()).toFloat()

        if (hypot < minScale) {
            val minScaleAdjust = minScale.div(hypot)
            imageMatrix.postScale(minScaleAdjust, minScaleAdjust, detector.focusX, detector.focusY)
        } else if (hypot > maxScale) {
            val maxScaleAdjust = maxScale.div(hypot)
            imageMatrix.postScale(maxScaleAdjust, maxScaleAdjust, detector.focusX, detector.focusY)
        }
        // Stroke widths are in bitmap pixels, so they must be recomputed after every zoom to keep
        // the brush the same size on screen.
        imageMatrix.invert(inverseMatrix)
        strokePaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        maskStrokePaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds.left = 0f
        viewBounds.top = 0f
        viewBounds.right = w.toFloat()
        viewBounds.bottom = h.toFloat()
        // The matrix depends on the view size, so it is rebuilt and the brush is rescaled whenever
        // the size changes.
        resetImageMatrix()
        setBrushSize(thickness / maxThickness)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handler = gestureHandler

        /** pinch zoom */
        val scaleGestureHandler = handler.scaleGestureHandler
        // The scale handler sees the motion type as it was before this event updates it in the
        // last block.
        scaleGestureHandler.motionType = handler.motionType
        scaleGestureHandler.scaleGestureDetector.onTouchEvent(event)

        /** drag of the image */
        val pointerTracker = handler.pointerTracker
        val trackerMotionType = handler.motionType
        // Drags happen only in the SCALE or ZOOM state, moving the image by the active pointer's
        // change since the last event.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                pointerTracker.activePointerId = event.getPointerId(0)
                pointerTracker.lastX = x
                pointerTracker.lastY = y
            }
            MotionEvent.ACTION_UP -> {
                pointerTracker.listener.onRelease()
                pointerTracker.activePointerId = -1
            }
            MotionEvent.ACTION_MOVE -> {
                when (trackerMotionType) {
                    MotionType.SCALE, MotionType.ZOOM -> {
                        val pointerIndex = event.findPointerIndex(pointerTracker.activePointerId)
                        val x = event.getX(pointerIndex)
                        val y = event.getY(pointerIndex)
                        pointerTracker.listener.onMove(x - pointerTracker.lastX, y - pointerTracker.lastY)
                        pointerTracker.lastX = x
                        pointerTracker.lastY = y
                    }
                    else -> {
                    }
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Decodes which pointer left. If it was the tracked one, tracking moves to the
                // other of the first two pointers and resets the last position to avoid a jump.
                val pointerIndex =
                    (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                if (event.getPointerId(pointerIndex) == pointerTracker.activePointerId) {
                    // the active pointer went up, continue with another one
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    pointerTracker.activePointerId = event.getPointerId(newPointerIndex)
                    pointerTracker.lastX = event.getX(newPointerIndex)
                    pointerTracker.lastY = event.getY(newPointerIndex)
                }
            }
        }

        /** drawn path in image coordinates */
        val pathBuilder = handler.pathBuilder
        val pathMotionType = handler.motionType
        val pathInverseMatrix = pathBuilder.inverseMatrix
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                pathBuilder.lastX = x
                pathBuilder.lastY = y
                val points = floatArrayOf(x, y)
                // The down point is mapped into bitmap pixels so the path is stored independent of
                // zoom and pan.
                imageMatrix.invert(pathInverseMatrix)
                pathInverseMatrix.mapPoints(points)
                val path = SerializablePath()
                pathBuilder.path = path
                path.moveTo(points[0], points[1])
            }
            MotionEvent.ACTION_UP -> {
                // Only a gesture classified as DRAW is committed to the mask. A path built while
                // still WAITING is dropped on up.
                if (pathMotionType == MotionType.DRAW) {
                    val path = pathBuilder.path
                    if (path != null) {
                        pathBuilder.listener.onPathChanged(path)
                    }
                }
                pathBuilder.path = null
            }
            MotionEvent.ACTION_MOVE -> {
                when (pathMotionType) {
                    // Once a gesture turns into a zoom, the stroke in progress is discarded.
                    MotionType.SCALE, MotionType.ZOOM -> pathBuilder.path = null
                    else -> {
                        val x = event.x
                        val y = event.y
                        val points = floatArrayOf(x, y, pathBuilder.lastX, pathBuilder.lastY)
                        imageMatrix.invert(pathInverseMatrix)
                        pathInverseMatrix.mapPoints(points)
                        val path = pathBuilder.path
                        if (path != null) {
                            val previousX = points[2]
                            val previousY = points[3]
                            // The previous touch is the control point and the midpoint is the end
                            // point, which gives a smoothed curve through the samples. Both points
                            // are mapped into bitmap space first.
                            path.quadTo(
                                previousX,
                                previousY,
                                (points[0] + previousX) / 2.0f,
                                (points[1] + previousY) / 2.0f
                            )
                        }
                        pathBuilder.lastX = x
                        pathBuilder.lastY = y
                    }
                }
            }
        }

        /** motion type: wait until the finger moved far enough or was held long enough */
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Every gesture starts undecided. The classification below runs after the path and
                // drag blocks, so those blocks act on the previous state.
                handler.motionType = MotionType.WAITING
                handler.downTime = System.currentTimeMillis()
                handler.downX = event.x
                handler.downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                handler.motionType = MotionType.NONE
                handler.view.invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                if (handler.motionType == MotionType.WAITING) {
                    val dx = event.x - handler.downX
                    val dy = event.y - handler.downY
                    val distance = sqrt(dx.pow(2) + dy.pow(2))
                    val elapsed = System.currentTimeMillis() - handler.downTime
                    // The gesture becomes DRAW with one finger or ZOOM with more once it moves
                    // over 100 view pixels or lasts over 150 ms. For example, a 30-pixel move at
                    // 200 ms with one finger becomes DRAW.
                    if (distance > 100.0f || elapsed > 150L) {
                        handler.motionType = if (event.pointerCount == 1) MotionType.DRAW else MotionType.ZOOM
                    }
                }
                if (handler.motionType == MotionType.DRAW) {
                    handler.view.invalidate()
                }
            }
        }
        // Reports the current motion type after every event, even when it did not change.
        handler.motionTypeChangedListener?.invoke(handler.motionType)
        return true
    }

    fun setBrushSize(brushSize: Float) {

        // brushSize is a 0..1 fraction. With baseBrushRadius 162 and 0.3, the radius is max(10,
        // 48.6) = 48.6 view pixels. At scale 0.54 the stroke width becomes about 90 bitmap pixels.
        thickness = maxThickness * brushSize
        brushPercent = brushSize
        brushRadius = max(10f, baseBrushRadius * brushSize)

        imageMatrix.invert(inverseMatrix)
        strokePaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        maskStrokePaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        invalidate()
    }

    override fun onMove(deltaX: Float, deltaY: Float) {
        imageMatrix.postTranslate(deltaX, deltaY)
        // A drag never animates. The shift is applied only while the image sits at its fit scale.
        fitImageToBounds(false)
        postInvalidate()
    }

    override fun onRelease() {
        // Lifting the finger requests an animated fit, unless the image is already at its fit
        // scale.
        fitImageToBounds(true)
    }

    override fun onPathChanged(path: SerializablePath) {

        /** when paths are completed we mask previous layer */
        imageMatrix.invert(inverseMatrix)

        // Saves the width in bitmap pixels so the stroke can be replayed identically by
        // setDrawingDataList at any later zoom.
        val realRadius = inverseMatrix.mapRadius(brushRadius)

        maskStrokePaint.strokeWidth = realRadius
        when (brushType) {
            BrushType.CLEAR -> {
                maskStrokePaint.xfermode = clearXfermode
            }
            BrushType.PAINT -> {
                maskStrokePaint.xfermode = null
            }
        }

        // The path is drawn onto the mask while the view is set to a software layer, and the view
        // is left with a hardware layer afterwards.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // Does nothing if setDrawingDataList has not yet created the mask canvas, but the stroke
        // is still reported below.
        maskCanvas?.drawPath(path, maskStrokePaint)
        setLayerType(LAYER_TYPE_HARDWARE, null)

        onNewPathDrawn?.invoke(
            DrawingData(
                path = path,
                strokeWidth = realRadius,
                brushType = brushType
            )
        )
        postInvalidate()
    }

    fun setMotionTypeChangedListener(onMotionTypeChangedListener: (motionType: MotionType) -> Unit) {
        gestureHandler.motionTypeChangedListener = onMotionTypeChangedListener
    }

    fun setSrcImage(
        originalFilePath: String,
        selectedFilePath: String,
        imageTransformationData: ImageTransformationData?
    ) {

        // Reloading the same selected file is skipped entirely, including its transformation data.
        if (selectedFilePath == this.selectedFilePath) return

        imageTransformation = imageTransformationData
        this.selectedFilePath = selectedFilePath
        selectedBitmap = decodeSampledBitmap(2000, selectedFilePath)

        // The original image, the matrix reset and the brush sizing are set only on the first
        // load. Later calls change selectedBitmap but keep the current matrix.
        if (originalBitmap == null) {

            originalBitmap = if (originalFilePath == selectedFilePath) {
                selectedBitmap
            } else {
                decodeSampledBitmap(2000, originalFilePath)
            }

            resetImageMatrix()
            setBrushSize(thickness / maxThickness)
        }

        invalidate()
    }

    fun setDrawingDataList(drawingDataList: List<DrawingData>) {

        /** create new mask bitmap and canvas if canvas and result is null */
        if (maskCanvas == null) {
            selectedBitmap?.let {
                // The mask matches the selected bitmap's size, and ALPHA_8 stores coverage only.
                // Without a selected bitmap, no mask is made and the replay below draws nothing.
                resultBitmap = Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ALPHA_8)
                maskCanvas = Canvas(resultBitmap!!)
                (null as Bitmap?).runIfNotRecycled { bitmap ->
                    maskCanvas!!.drawBitmap(bitmap, 0f, 0f, maskPaint)
                }

                /*
                    Calculate mask paint corner
                    */
                val cornerRadiusPx: Float = it.width / 50.0f
                // The corner radius scales with image width; for example, a 2000-pixel-wide bitmap
                // gives 40.
                strokePaint.pathEffect = CornerPathEffect(cornerRadiusPx)
                maskStrokePaint.pathEffect = CornerPathEffect(cornerRadiusPx)
                invalidate()
            }
        }

        // The list is copied, so later changes to the caller's list do not affect it.
        this.drawingDataList.clear()
        this.drawingDataList.addAll(drawingDataList)

        maskStrokePaint.xfermode = clearXfermode
        // Drawing a paint with CLEAR wipes the whole mask before the strokes are replayed.
        maskCanvas?.drawPaint(maskStrokePaint)
        (null as Bitmap?).runIfNotRecycled {
            maskCanvas?.drawBitmap(it, 0f, 0f, maskPaint)
        }

        maskStrokePaint.xfermode = null

        maskCanvas?.let { canvas ->

            setLayerType(LAYER_TYPE_SOFTWARE, null)

            this.drawingDataList.forEach { drawingData ->
                maskStrokePaint.strokeWidth = drawingData.strokeWidth
                when (drawingData.brushType) {
                    BrushType.CLEAR -> {
                        maskStrokePaint.xfermode = clearXfermode
                    }
                    BrushType.PAINT -> {
                        maskStrokePaint.xfermode = null
                    }
                }
                canvas.drawPath(drawingData.path, maskStrokePaint)
            }
            setLayerType(LAYER_TYPE_HARDWARE, null)
        }
        // The mask canvas is left with the xfermode of the last replayed stroke, and onPathChanged
        // sets it again before each new stroke.
        invalidate()
    }
}
