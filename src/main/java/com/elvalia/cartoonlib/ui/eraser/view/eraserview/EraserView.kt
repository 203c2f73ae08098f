package com.elvalia.cartoonlib.ui.eraser.view.eraserview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.ui.common.WatermarkDrawer
import com.elvalia.cartoonlib.ui.eraser.data.DrawingData
import com.elvalia.cartoonlib.ui.eraser.data.EraserMatrixData

/**
 * Shows the cartoon fitted in the view and erases it where the finger goes: each stroke is kept
 * (in the cartoon's pixels) as a [DrawingData] on the drawing list, so undo and redo move strokes
 * between the drawing and the redo list. [resultBitmap] is the cartoon with the strokes cleared.
 */
class EraserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val currentDrawingDataList = ArrayList<DrawingData>()
    val currentRedoDrawingDataList = ArrayList<DrawingData>()

    /** Maps the cartoon's pixels to the view. */
    val eraserMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private val displayRect = RectF()

    var undoRedoCountChangeListener: ((Int, Int) -> Unit)? = null

    /** The brush's share of its base width (the seek bar gives 0.3 to 1.3). */
    var brushSize = 0.8f

    var watermarkData: WatermarkData? = null
        set(value) {
            field = value
            watermarkDrawer.setWatermarkData(value, true)
            invalidate()
        }

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            fit()
            invalidate()
        }

    var drawingDataList: List<DrawingData>
        get() = currentDrawingDataList
        set(value) {
            currentDrawingDataList.clear()
            currentDrawingDataList.addAll(value)
            invalidate()
        }

    var redoDrawingDataList: List<DrawingData>
        get() = currentRedoDrawingDataList
        set(value) {
            currentRedoDrawingDataList.clear()
            currentRedoDrawingDataList.addAll(value)
        }

    /**
     * A matrix kept from an earlier visit of the eraser; used instead of fitting when there is one.
     */
    var deepLinkDrawMatrix: EraserMatrixData? = null
        set(value) {
            field = value
            fit()
            invalidate()
        }

    private val watermarkDrawer = WatermarkDrawer(resources)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
    }
    private var activePath: Path? = null
    private val point = FloatArray(2)

    /** The base brush width on screen, in pixels. */
    private val baseBrushWidth = 48f * resources.displayMetrics.density

    /**
     * The cartoon with the kept strokes cleared, at the cartoon's size.
     */
    val resultBitmap: Bitmap
        get() {
            val source = bitmap!!
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            drawErased(Canvas(result), source)
            return result
        }

    fun invalidateView() {
        invalidate()
    }

    private fun fit() {
        val source = bitmap ?: return
        if (width == 0 || height == 0) return
        val kept = deepLinkDrawMatrix?.matrix
        if (kept != null) {
            eraserMatrix.set(kept)
        } else {
            val scale = minOf(width.toFloat() / source.width, height.toFloat() / source.height)
            eraserMatrix.setScale(scale, scale)
            eraserMatrix.postTranslate((width - source.width * scale) / 2f, (height - source.height * scale) / 2f)
        }
        eraserMatrix.invert(inverseMatrix)
        displayRect.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
        eraserMatrix.mapRect(displayRect)
        watermarkDrawer.setDisplayRect(displayRect)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fit()
    }

    /**
     * Draws the cartoon, then clears every kept stroke (and the one being drawn) out of it.
     */
    private fun drawErased(canvas: Canvas, source: Bitmap) {
        val layer = canvas.saveLayer(0f, 0f, source.width.toFloat(), source.height.toFloat(), null)
        canvas.drawBitmap(source, 0f, 0f, null)
        val strokes = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ALPHA_8)
        val strokeCanvas = Canvas(strokes)
        currentDrawingDataList.forEach {
            strokePaint.strokeWidth = it.strokeWidth
            strokeCanvas.drawPath(it.path, strokePaint)
        }
        canvas.drawBitmap(strokes, 0f, 0f, clearPaint)
        canvas.restoreToCount(layer)
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        canvas.save()
        canvas.concat(eraserMatrix)
        drawErased(canvas, source)
        canvas.restore()
        watermarkDrawer.draw(canvas, false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val source = bitmap ?: return false
        point[0] = event.x
        point[1] = event.y
        inverseMatrix.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path().apply { moveTo(point[0], point[1]) }
                activePath = path
                val strokeWidth = inverseMatrix.mapRadius(baseBrushWidth * brushSize)
                currentDrawingDataList.add(DrawingData(path, strokeWidth))
                // A new stroke ends what could be redone.
                currentRedoDrawingDataList.clear()
            }
            MotionEvent.ACTION_MOVE -> activePath?.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePath?.lineTo(point[0] + 0.01f, point[1])
                activePath = null
                undoRedoCountChangeListener?.invoke(currentDrawingDataList.size, currentRedoDrawingDataList.size)
            }
            else -> return source.isRecycled.not()
        }
        invalidate()
        return true
    }
}
