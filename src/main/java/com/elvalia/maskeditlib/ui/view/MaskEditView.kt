/*
 * A view for painting or erasing an alpha mask over a source bitmap, with pinch zoom and panning.
 * Each touch event passes through three stages in onTouchEvent, run in this order: panning with a
 * tracked pointer, building a brush path in bitmap coordinates, and deciding whether the gesture
 * draws or zooms. A finished stroke is drawn into the ALPHA_8 result bitmap through maskCanvas and
 * recorded in currentDrawingDataList. undo moves strokes to the redo list, and redrawMask rebuilds
 * result from maskBitmap plus the strokes that remain. drawMatrix maps bitmap pixels to view
 * pixels and is set up by fitBitmap. setSrcBitmap must come before setMaskBitmap, because result
 * and maskCanvas are only created while srcBitmap is set.
 */
package com.elvalia.maskeditlib.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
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
import app.ext.ifNotRecycled
import com.elvalia.maskeditlib.R
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData
import com.elvalia.maskeditlib.ui.view.data.SerializablePath
import com.elvalia.maskeditlib.ui.view.gesture.GestureHandler
import com.elvalia.maskeditlib.ui.view.gesture.MotionType
import com.elvalia.maskeditlib.ui.view.gesture.PathDrawer
import com.elvalia.maskeditlib.ui.view.gesture.PointerTracker
import com.elvalia.maskeditlib.ui.view.gesture.ScaleHandler
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Implements the path, pointer and scale callbacks (onPathChanged, onMove/onRelease, onScale) for
 * the gesture objects created by GestureHandler(this).
 */
class MaskEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), PathDrawer.PathListener, PointerTracker.PointerListener,
    ScaleHandler.ScaleListener {

    /**
     * Scratch buffer for Matrix.getValues; index 0 holds the x scale and index 3 the y skew.
     */
    private val matrixValues = FloatArray(9)
    /**
     * Bounds of srcBitmap in its own pixels, set in fitBitmap; onDraw uses it as both the clip and
     * the layer bounds.
     */
    private val bitmapRect = RectF()
    var brushPercent = 0.3f
        private set
    /**
     * Measured in view pixels: a fifth of the bitmap's shorter side times minScale.
     */
    private var baseBrushSize = 1f
    /**
     * Measured in view pixels and never below 10; it becomes a stroke width in bitmap pixels only
     * after mapping through inverseMatrix.
     */
    private var brushRadius = 1f
    /**
     * minScale is the larger of the two view/bitmap ratios, so at minimum zoom the bitmap covers
     * the view; maxScale is five times that.
     */
    private var maxScale = 1f
    private var minScale = 1f

    private val viewRect = RectF()
    internal var animState = 0
    private var fitAnimation: FitAnimation? = null
    private var maskBitmap: Bitmap? = null
    private var srcBitmap: Bitmap? = null
    private var maskCanvas: Canvas? = null
    private var maskRect: RectF = RectF()
    private val overlayPaint = createOverlayPaint()

    private val maskPaint = createMaskPaint()

    private val maxThickness = context.resources.getInteger(R.integer.maxThicknessProgress)
    private val initialThickness =
        context.resources.getInteger(R.integer.initialThicknessProgress).toFloat()

    /**
     * The edited mask, with the same size as srcBitmap; only its alpha channel exists.
     */
    var result: Bitmap? = null
        private set
    private val gestureHandler: GestureHandler = GestureHandler(this)
    internal val drawMatrix = Matrix()
    private val baseMatrix: Matrix = Matrix()
    /**
     * Maps view pixels to bitmap pixels; it is re-inverted from drawMatrix before each use, so it
     * never holds a stale zoom.
     */
    private val inverseMatrix = Matrix()
    private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val pathPaint = createPathPaint()
    private val drawPaint = createDrawPaint()
    /**
     * Strokes applied to result, in drawing order; redrawMask replays them from first to last.
     */
    val currentDrawingDataList = ArrayList<DrawingData>()
    val currentRedoDrawingDataList = ArrayList<DrawingData>()

    var brushType: BrushType = BrushType.PAINT
        set(value) {
            field = value
            when (field) {
                BrushType.PAINT -> pathPaint.xfermode = null
                // The live preview stroke erases through result inside onDraw's layer, so it shows
                // the erase before the stroke is committed.
                BrushType.CLEAR -> pathPaint.xfermode = clearXfermode
            }
            invalidate()
        }

    /**
     * Called with (undo count, redo count).
     */
    var onUndoRedoCountChange: ((Int, Int) -> Unit)? = null

    fun setSrcBitmap(bitmap: Bitmap?) {
        srcBitmap = bitmap
        fitBitmap()
        invalidate()
    }

    fun setMaskBitmap(bitmap: Bitmap?) {
        maskBitmap = bitmap
        // Without a srcBitmap nothing is created; maskBitmap is stored and only used by a later
        // redrawMask.
        srcBitmap?.let { localSrcBitmap ->
            result = Bitmap.createBitmap(
                localSrcBitmap.width, localSrcBitmap.height, Bitmap.Config.ALPHA_8
            )
            maskCanvas = Canvas(result!!)
            // The mask is drawn at the origin without scaling, so it lines up with srcBitmap only
            // when the two sizes match.
            maskBitmap.ifNotRecycled { localMaskBitmap ->
                maskCanvas!!.drawBitmap(localMaskBitmap, 0.0f, 0.0f, maskPaint)
            }

            // For a 1000-pixel-wide source, this gives a corner radius of 20 for both the preview
            // and the committed strokes.
            val halfStroke = localSrcBitmap.width / 50f
            pathPaint.pathEffect = CornerPathEffect(halfStroke)
            drawPaint.pathEffect = CornerPathEffect(halfStroke)

            invalidate()
        }
        invalidate()
    }

    /**
     * Example: with baseBrushSize 384 and a percent of 0.3, brushRadius is 115.2; at zoom 1.92
     * that maps to a stroke width of 60 bitmap pixels. A percent of 0.02 gives 7.68, which is
     * raised to 10.
     */
    fun setBrushSize(brushPercent: Float) {
        this.brushPercent = brushPercent
        brushRadius = baseBrushSize * brushPercent
        if (brushRadius < 10) {
            brushRadius = 10f
        }
        drawMatrix.invert(inverseMatrix)
        pathPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
        drawPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
    }

    /**
     * Replaces the stroke history and rebuilds result; onUndoRedoCountChange is not called.
     */
    fun setDrawingDataList(currentDrawingDataList: List<DrawingData>) {
        this.currentDrawingDataList.clear()
        this.currentDrawingDataList.addAll(currentDrawingDataList)
        redrawMask()
    }

    /**
     * Redo strokes are not drawn, so the list is only stored.
     */
    fun setRedoDrawingDataList(redoDrawingDataList: List<DrawingData>) {
        this.currentRedoDrawingDataList.clear()
        this.currentRedoDrawingDataList.addAll(redoDrawingDataList)
        invalidate()
    }

    /**
     * Takes the last stroke off the mask and keeps it for redo; nothing happens without strokes.
     */
    fun undo() {
        if (currentDrawingDataList.isEmpty()) return
        // Both lists work as stacks, so the most recently undone stroke sits at the end of the
        // redo list.
        currentRedoDrawingDataList.add(currentDrawingDataList.removeAt(currentDrawingDataList.size - 1))
        redrawMask()
        onUndoRedoCountChange?.invoke(currentDrawingDataList.size, currentRedoDrawingDataList.size)
    }

    /**
     * Example: a 1080x1920 view and a 1000x1000 bitmap give ratios of 1.08 and 1.92, so minScale
     * is 1.92 and maxScale is 9.6. xFix is (1080-1920)/2 = -420 and yFix is 0, which crops the
     * sides equally. baseBrushSize is 200*1.92 = 384, and the blur is 12.5*1.92*0.3 = 7.2. Before
     * layout, viewRect is empty, so minScale and the blur are 0.
     */
    private fun fitBitmap() {
        srcBitmap?.let { srcBitmap ->
            bitmapRect.set(0f, 0f, srcBitmap.width.toFloat(), srcBitmap.height.toFloat())
            minScale = max(
                viewRect.width() / bitmapRect.width(), viewRect.height() / bitmapRect.height()
            )
            maxScale = minScale * 5
            baseBrushSize = minOf(srcBitmap.width, srcBitmap.height) / 5.0f
            baseBrushSize = baseBrushSize * minScale
            var drawPaintBlurRadius = minOf(srcBitmap.width, srcBitmap.height) / 80.0f
            drawPaintBlurRadius = drawPaintBlurRadius * minScale
            val xFix = (viewRect.width() - bitmapRect.width() * minScale) / 2f
            val yFix = (viewRect.height() - bitmapRect.height() * minScale) / 2f
            drawMatrix.setScale(minScale, minScale)
            drawMatrix.postTranslate(xFix, yFix)
            baseMatrix.set(drawMatrix)
            drawMatrix.mapRect(maskRect, bitmapRect)
            invalidate()

            val floatVal = drawPaintBlurRadius * 0.3f
            // The blur radius is zero while the view has no size, and in that case no filter is
            // set.
            drawPaint.maskFilter =
                if (floatVal > 0.0f) {
                    BlurMaskFilter(
                        floatVal,
                        BlurMaskFilter.Blur.NORMAL
                    )
                } else {
                    null
                }
        }
    }

    /**
     * Rebuilds result from scratch: wipe it, draw maskBitmap, then replay every stroke with its
     * stored width and mode. This reuses drawPaint, leaving the last stroke's width and xfermode
     * on it; onPathChanged sets both again before it draws. The view ends with a hardware layer
     * whatever its layer type was before.
     */
    internal fun redrawMask() {
        val clearPaint = drawPaint
        val xfermode = clearXfermode
        clearPaint.xfermode = xfermode

        // With the CLEAR mode, drawPaint wipes every pixel of result.
        maskCanvas?.drawPaint(clearPaint)

        maskBitmap.ifNotRecycled { localMaskBitmap ->
            maskCanvas?.drawBitmap(localMaskBitmap, 0.0f, 0.0f, maskPaint)
        }

        clearPaint.xfermode = null
        maskCanvas?.let { localCanvas ->

            setLayerType(LAYER_TYPE_SOFTWARE, null)

            currentDrawingDataList.forEach { drawingData ->

                clearPaint.strokeWidth = drawingData.strokeWidth

                // drawPaint's default opaque colour sets full alpha in the ALPHA_8 bitmap for
                // PAINT strokes, while CLEAR sets alpha to zero.
                when (drawingData.brushType) {
                    BrushType.PAINT -> clearPaint.xfermode = null
                    BrushType.CLEAR -> clearPaint.xfermode = xfermode
                }

                localCanvas.drawPath(drawingData.path, clearPaint)
            }

            setLayerType(LAYER_TYPE_HARDWARE, null)
        }

        invalidate()
    }

    /**
     * Draws the source bitmap, then the mask with the path being drawn, tinted by the overlay color.
     */
    override fun onDraw(canvas: Canvas) {
        // After concat, canvas units are bitmap pixels, so bitmapRect clips to the image itself.
        canvas.concat(drawMatrix)
        canvas.clipRect(bitmapRect)
        srcBitmap.ifNotRecycled { localSrcBitmap ->
            canvas.drawBitmap(localSrcBitmap, 0.0f, 0.0f, maskPaint)
        }

        // The layer isolates the mask so that overlayPaint's SRC_IN tints only the pixels where
        // result or the live path has alpha; restore then composites the tint over the source.
        canvas.saveLayer(bitmapRect, null, Canvas.ALL_SAVE_FLAG)
        result.ifNotRecycled { localResult ->
            canvas.drawBitmap(localResult, 0.0f, 0.0f, maskPaint)
        }

        val path = gestureHandler.pathDrawer.path
        if (path != null) {
            canvas.drawPath(path, pathPaint)
        }

        canvas.drawPaint(overlayPaint)
        canvas.restore()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every event reaches the scale detector first, together with the motion type as it stood
        // before the stages below update it.
        gestureHandler.scaleHandler.apply {
            motionType = gestureHandler.motionType
            detector.onTouchEvent(event)
        }

        // Pans the image with the tracked pointer while scaling or zooming
        val motionType = gestureHandler.motionType
        val pointerTracker = gestureHandler.pointerTracker

        // Stage one: moves are only applied while scaling or zooming, as deltas from the tracked
        // pointer's last position.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y
                pointerTracker.apply {
                    pointerId = event.getPointerId(0)
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_MOVE -> {
                when (motionType) {
                    MotionType.SCALE, MotionType.ZOOM -> {
                        val index = event.findPointerIndex(pointerTracker.pointerId)
                        val x = event.getX(index)
                        val y = event.getY(index)

                        pointerTracker.run {
                            listener.onMove(x - lastX, y - lastY)

                            lastX = x
                            lastY = y
                        }
                    }
                    else -> {
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                pointerTracker.listener.onRelease()
                pointerTracker.pointerId = MotionEvent.INVALID_POINTER_ID
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Example: an action of 0x0106 masks to 0x0100 and shifts to pointer index 1.
                val index = event.action and MotionEvent.ACTION_POINTER_INDEX_MASK shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val id = event.getPointerId(index)

                if (id == pointerTracker.pointerId) {
                    // When the tracked finger lifts, tracking moves to another remaining pointer
                    // and its position becomes the new origin, so the next delta does not jump.
                    val newIndex = if (index == 0) 1 else 0

                    pointerTracker.apply {
                        pointerId = event.getPointerId(newIndex)
                        lastX = event.getX(newIndex)
                        lastY = event.getY(newIndex)
                    }
                }
            }
        }

        // Builds the brush path in bitmap coordinates
        val brushMotionType = gestureHandler.motionType
        val pathDrawer = gestureHandler.pathDrawer
        // Stage two: the path grows during WAITING and DRAW but is discarded once the gesture
        // becomes SCALE or ZOOM.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_MOVE -> {
                when (brushMotionType) {
                    MotionType.SCALE, MotionType.ZOOM -> pathDrawer.path = null
                    else -> {
                        val x = event.x
                        val y = event.y
                        // The current and previous touch points are packed together so that one
                        // mapPoints call converts both to bitmap pixels.
                        val localPoints = floatArrayOf(x, y, pathDrawer.lastX, pathDrawer.lastY)

                        // pathDrawer.matrix serves as the scratch holder for the inverted
                        // drawMatrix.
                        pathDrawer.matrix.let { invertedMatrix ->
                            drawMatrix.invert(invertedMatrix)
                            invertedMatrix.mapPoints(localPoints)
                        }

                        // The previous point is the control point and the midpoint is the end
                        // point, which smooths the stroke. Example: last (0,0) and current (10,10)
                        // give control (0,0) and end (5,5).
                        pathDrawer.path?.let { path ->
                            path.quadTo(
                                localPoints[2],
                                localPoints[3],
                                (localPoints[0] + localPoints[2]) / 2f,
                                (localPoints[1] + localPoints[3]) / 2f
                            )
                        }

                        pathDrawer.lastX = x
                        pathDrawer.lastY = y
                    }
                }
            }

            MotionEvent.ACTION_DOWN -> {
                val x = event.x
                val y = event.y

                pathDrawer.lastX = x
                pathDrawer.lastY = y

                val localPoints = floatArrayOf(x, y)
                pathDrawer.matrix.let { invertedMatrix ->
                    drawMatrix.invert(invertedMatrix)
                    invertedMatrix.mapPoints(localPoints)
                }

                pathDrawer.path = SerializablePath().apply {
                    moveTo(localPoints[0], localPoints[1])
                }
            }
            MotionEvent.ACTION_UP -> {
                when (brushMotionType) {
                    // Only DRAW strokes are committed; a tap that lifts while still WAITING is
                    // dropped. This check runs before stage three resets the type to NONE.
                    MotionType.DRAW -> pathDrawer.path?.let { path -> pathDrawer.listener.onPathChanged(path) }
                    else -> {
                    }
                }
                pathDrawer.path = null
            }
        }

        // Decides between drawing and zooming once the finger moved far or long enough
        val view = gestureHandler.view
        // Stage three: it runs last, so the first two stages always see the previous motion type.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                gestureHandler.apply {
                    this.motionType = MotionType.WAITING
                    timestamp = System.currentTimeMillis()
                    pivotX = event.x
                    pivotY = event.y
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (gestureHandler.motionType == MotionType.WAITING) {
                    val dx = event.x - gestureHandler.pivotX
                    val dy = event.y - gestureHandler.pivotY
                    val dist = sqrt(dx.pow(2) + dy.pow(2))
                    val dt = System.currentTimeMillis() - gestureHandler.timestamp

                    // Example: 60 px moved in 200 ms is over 150 ms, so the gesture becomes DRAW;
                    // 120 px in 50 ms passes the distance test. With two fingers down, it becomes
                    // ZOOM instead.
                    if (dist > 100f || dt > 150) {
                        gestureHandler.motionType =
                            if (event.pointerCount == 1) MotionType.DRAW else MotionType.ZOOM
                    }
                }

                if (gestureHandler.motionType == MotionType.DRAW) {
                    view.invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                gestureHandler.motionType = MotionType.NONE
                view.invalidate()
            }
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true
    }

    // Centers the bitmap or clamps its edges to the view; the correction is animated unless at minimum scale.
    private fun fitToBounds(animate: Boolean) {
        var xFix = 0f
        var yFix = 0f
        // The bitmap's current bounds in view pixels.
        val mr = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())
        drawMatrix.mapRect(mr)

        // When the bitmap is wider than the view, any gap at an edge is closed; the right edge is
        // checked last, so it wins if both edges show a gap. Example: left at 50 in a 1080-wide
        // view gives xFix -50.
        if (viewRect.width() < mr.width()) {
            if (mr.left > viewRect.left) {
                xFix = viewRect.left - mr.left
            }
            if (mr.right < viewRect.right) {
                xFix = viewRect.right - mr.right
            }
        } else {
            // When the bitmap is narrower, it is centred. Example: width 800 at left 300 gives
            // (1080-800)/2-300 = -160.
            xFix = (viewRect.width() - mr.width()) / 2 - mr.left
        }

        if (viewRect.height() < mr.height()) {
            if (mr.top > viewRect.top) {
                yFix = viewRect.top - mr.top
            }
            if (mr.bottom < viewRect.bottom) {
                yFix = viewRect.bottom - mr.bottom
            }
        } else {
            yFix = (viewRect.height() - mr.height()) / 2 - mr.top
        }

        drawMatrix.getValues(matrixValues)
        // Within 0.01 of minScale, the shift is applied at once; otherwise it is applied only when
        // animate is true, so panning while zoomed in is not clamped until onRelease.
        if (matrixValues[0] > minScale - 0.01f && matrixValues[0] < minScale + 0.01f) {
            drawMatrix.postTranslate(xFix, yFix)
            invalidate()
        } else if (animate) {
            animState = 0
            // Any pending animation is cancelled so that two corrections never run at once.
            fitAnimation?.let { removeCallbacks(it) }

            val mapRectAnimation = FitAnimation(this, xFix, yFix)
            fitAnimation = mapRectAnimation
            post(mapRectAnimation)
        }
    }

    override fun onMove(dx: Float, dy: Float) {
        drawMatrix.postTranslate(dx, dy)

        fitToBounds(false)
        postInvalidate()
    }

    override fun onRelease() {
        fitToBounds(true)
    }

    override fun onScale(detector: ScaleGestureDetector) {
        // Each event's factor is clamped before the total scale is checked against the limits.
        val scale = detector.scaleFactor.coerceIn(0.1f, 5.0f)
        drawMatrix.postScale(scale, scale, detector.focusX, detector.focusY)
        drawMatrix.getValues(matrixValues)

        // The scale magnitude comes from the x scale and the y skew. Example: if the total reaches
        // 1.5 against a minScale of 1.92, a further factor of 1.28 around the focus restores 1.92.
        val curScale = matrixValues[3].toDouble().let { it * it } + matrixValues[0] * matrixValues[0]
        val fixedCurScale = sqrt(curScale).toFloat()

        if (fixedCurScale < minScale) {
            drawMatrix.postScale(
                minScale / fixedCurScale, minScale / fixedCurScale, detector.focusX, detector.focusY
            )
        } else if (fixedCurScale > maxScale) {
            drawMatrix.postScale(
                maxScale / fixedCurScale, maxScale / fixedCurScale, detector.focusX, detector.focusY
            )
        }

        // The stroke width is recomputed so that the brush keeps the same on-screen size at the
        // new zoom.
        drawMatrix.invert(inverseMatrix)
        pathPaint.strokeWidth = (inverseMatrix.mapRadius(brushRadius))
        drawPaint.strokeWidth = (inverseMatrix.mapRadius(brushRadius))
        invalidate()
    }

    override fun onSizeChanged(xNew: Int, yNew: Int, xOld: Int, yOld: Int) {
        super.onSizeChanged(xNew, yNew, xOld, yOld)
        viewRect.set(0f, 0f, xNew.toFloat(), yNew.toFloat())
        fitBitmap()
        // Runs after fitBitmap so that baseBrushSize reflects the new minScale; every size change
        // resets the brush to the resource ratio, for example 30/100 gives 0.3.
        setBrushSize(initialThickness / maxThickness.toFloat())
    }

    /**
     * Commits a finished stroke, using its width in bitmap pixels at the current zoom. That same
     * width is stored so redrawMask reproduces the stroke at any later zoom. A new stroke empties
     * the redo list, hence the redo count of 0.
     */
    override fun onPathChanged(path: SerializablePath) {
        drawMatrix.invert(inverseMatrix)
        val mappedBrushRadius = inverseMatrix.mapRadius(brushRadius)

        drawPaint.strokeWidth = (mappedBrushRadius)

        when (brushType) {
            BrushType.PAINT -> drawPaint.xfermode = null
            BrushType.CLEAR -> drawPaint.xfermode = clearXfermode
        }

        setLayerType(LAYER_TYPE_SOFTWARE, null)
        maskCanvas?.let { localCanvas ->
            localCanvas.drawPath(path, drawPaint)
        }

        setLayerType(LAYER_TYPE_HARDWARE, null)

        currentDrawingDataList.add(
            DrawingData(
                path = path, strokeWidth = mappedBrushRadius, brushType = brushType
            )
        )

        currentRedoDrawingDataList.clear()
        onUndoRedoCountChange?.invoke(currentDrawingDataList.size, 0)

        postInvalidate()
    }

    private fun createOverlayPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // SRC_IN keeps the tint only where the layer already has alpha; an alpha of 170 lets
            // the source show through.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            color = ContextCompat.getColor(context, R.color.showColor)
            alpha = 170
        }
    }

    private fun createPathPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun createDrawPaint(): Paint {
        // No colour is set, so the paint keeps the default opaque colour; in result only its alpha
        // matters.
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
        }
    }

    private fun createMaskPaint(): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG)
    }
}
