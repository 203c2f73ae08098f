/*
 * Fits a picture inside the view with a margin and keeps a crop frame, cropRect, in view
 * coordinates. bitmapMatrix maps picture pixels to the view, and bitmapRect is where the picture
 * lands. fitBitmap sets both whenever the picture or the size changes, then resetCropRect lays the
 * frame for the current ratio. A touch down picks a corner or an edge, and each move drags it,
 * clamped to bitmapRect. After every change the frame is mapped back to picture pixels for
 * onCropRectChanged and for cutting the bitmap.
 */
package com.elvalia.croppylib.cropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croprectlib.util.model.Corner
import com.elvalia.croprectlib.util.model.Edge
import galtavel.GaltaVelState
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows a picture fitted into the view with a crop frame over it. The frame's corners and edges
 * can be dragged; with a fixed aspect ratio only the corners move and the ratio is kept. The frame
 * always stays on the picture.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var isOverlayEnabled = true

    var bitmap: Bitmap? = null
        private set
    private val bitmapMatrix = Matrix()

    /** The picture's place in the view. */
    private val bitmapRect = RectF()

    /** The crop frame, in view coordinates. */
    private val cropRect = RectF()

    private var aspectRatio = AspectRatio.ASPECT_FREE
    private var dragState: GaltaVelState = GaltaVelState.None

    private var onCropRectChanged: ((RectF) -> Unit)? = null
    private var onInitialized: (() -> Unit)? = null

    /**
     * Sizes are in dp: at a density of 2 the margin is 32 px, the touch radius 48 px and the
     * smallest frame side 64 px.
     */
    private val density = resources.displayMetrics.density
    private val margin = 16 * density
    private val touchRadius = 24 * density
    private val minSize = 32 * density

    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * density
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(140, 255, 255, 255)
        strokeWidth = density
    }

    /** Called with the crop rect on the picture (pixels) whenever the frame changes. */
    fun setOnCropRectChangedListener(listener: (RectF) -> Unit) {
        onCropRectChanged = listener
    }

    /** Called each time the picture has been fitted into the view (a picture and a size). */
    fun setOnInitialized(listener: () -> Unit) {
        onInitialized = listener
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // The order matters: the frame is laid on the fitted picture, and listeners hear of it
        // only once both exist.
        fitBitmap()
        resetCropRect()
        notifyInitialized()
    }

    /** Lays the frame on the given rect of the picture (in its pixels), kept on the picture. */
    fun setReqeustedCropRect(rect: RectF) {
        // Until the view has both a size and a picture there is no mapping, so the request is
        // dropped.
        if (bitmapRect.isEmpty) {
            return
        }
        val mapped = RectF()
        bitmapMatrix.mapRect(mapped, rect)
        // intersect clips the mapped rect to the picture, and a rect that misses the picture
        // leaves the frame as it was; the current ratio is not applied here.
        if (!mapped.intersect(bitmapRect)) {
            return
        }
        cropRect.set(mapped)
        notifyCropRectChanged()
        invalidate()
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        resetCropRect()
    }

    /** The crop frame on the picture, in its pixels. */
    fun getCropRectOnBitmap(): RectF {
        val inverse = Matrix()
        // The matrix only scales and translates, so it inverts while the scale is not zero; after
        // a reset it is the identity, and the frame's view coordinates come back unchanged.
        bitmapMatrix.invert(inverse)
        val rect = RectF()
        inverse.mapRect(rect, cropRect)
        val source = bitmap ?: return rect
        // Edges are rounded to whole pixels and clamped to the picture; for example, a left of
        // -0.3 becomes 0, and a right of 399.6 on a 400-wide picture becomes 400.
        rect.set(
            max(0f, rect.left.roundToInt().toFloat()),
            max(0f, rect.top.roundToInt().toFloat()),
            min(source.width.toFloat(), rect.right.roundToInt().toFloat()),
            min(source.height.toFloat(), rect.bottom.roundToInt().toFloat())
        )
        return rect
    }

    /** The part of the picture inside the frame; null while there is no picture. */
    fun getCroppedBitmap(): Bitmap? {
        val source = bitmap ?: return null
        if (bitmapRect.isEmpty) {
            return source
        }
        val rect = getCropRectOnBitmap()
        // At least one pixel each way, since createBitmap rejects a zero size.
        val width = max(1, rect.width().toInt())
        val height = max(1, rect.height().toInt())
        return Bitmap.createBitmap(source, rect.left.toInt(), rect.top.toInt(), width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A size change fits the picture anew and resets the frame, so a dragged frame is replaced
        // by the ratio's default one.
        fitBitmap()
        resetCropRect()
        notifyInitialized()
    }

    private fun notifyInitialized() {
        if (!bitmapRect.isEmpty) {
            onInitialized?.invoke()
        }
    }

    private fun fitBitmap() {
        val source = bitmap
        bitmapMatrix.reset()
        bitmapRect.setEmpty()
        // Without a picture or a size, the matrix stays the identity and bitmapRect stays empty,
        // which the other methods read as not laid out.
        if (source == null || width == 0 || height == 0) {
            return
        }
        val availableWidth = width - 2 * margin
        val availableHeight = height - 2 * margin
        // The smaller scale makes the whole picture fit. A 1000x800 view at density 1 leaves
        // 968x768, so a 2000x1000 picture takes min(0.484, 0.768) = 0.484 and is drawn at 968x484.
        // Small pictures are scaled up the same way.
        val scale = min(availableWidth / source.width, availableHeight / source.height)
        // Centring: with those numbers dx = (1000 - 968) / 2 = 16 and dy = (800 - 484) / 2 = 158.
        val dx = (width - source.width * scale) / 2f
        val dy = (height - source.height * scale) / 2f
        bitmapMatrix.setScale(scale, scale)
        bitmapMatrix.postTranslate(dx, dy)
        bitmapMatrix.mapRect(bitmapRect, RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()))
    }

    /** The largest frame of the ratio, centred on the picture (all of it when free). */
    private fun resetCropRect() {
        cropRect.set(bitmapRect)
        if (!aspectRatio.isFree && !bitmapRect.isEmpty) {
            val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
            var frameWidth = bitmapRect.width()
            // Full width is tried first, then full height if the derived height does not fit: a
            // 1:1 ratio on a 968x484 picture gives a height of 968, which is too tall, so the
            // frame becomes 484x484, centred.
            var frameHeight = frameWidth / ratio
            if (frameHeight > bitmapRect.height()) {
                frameHeight = bitmapRect.height()
                frameWidth = frameHeight * ratio
            }
            cropRect.set(
                bitmapRect.centerX() - frameWidth / 2f,
                bitmapRect.centerY() - frameHeight / 2f,
                bitmapRect.centerX() + frameWidth / 2f,
                bitmapRect.centerY() + frameHeight / 2f
            )
        }
        notifyCropRectChanged()
        invalidate()
    }

    private fun notifyCropRectChanged() {
        if (!bitmapRect.isEmpty) {
            onCropRectChanged?.invoke(getCropRectOnBitmap())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.drawBitmap(source, bitmapMatrix, bitmapPaint)
        if (!isOverlayEnabled) {
            return
        }
        // Four bands surround the frame within the picture. The bands above and below span the
        // full width, and the side bands only the frame's height, so no area is darkened twice.
        canvas.drawRect(bitmapRect.left, bitmapRect.top, bitmapRect.right, cropRect.top, maskPaint)
        canvas.drawRect(bitmapRect.left, cropRect.bottom, bitmapRect.right, bitmapRect.bottom, maskPaint)
        canvas.drawRect(bitmapRect.left, cropRect.top, cropRect.left, cropRect.bottom, maskPaint)
        canvas.drawRect(cropRect.right, cropRect.top, bitmapRect.right, cropRect.bottom, maskPaint)
        // Grid lines sit at a third and two thirds: a frame starting at x 100 and 300 wide gets
        // lines at 200 and 300.
        for (i in 1..2) {
            val x = cropRect.left + cropRect.width() * i / 3f
            val y = cropRect.top + cropRect.height() * i / 3f
            canvas.drawLine(x, cropRect.top, x, cropRect.bottom, gridPaint)
            canvas.drawLine(cropRect.left, y, cropRect.right, y, gridPaint)
        }
        canvas.drawRect(cropRect, framePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) {
            return false
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Corners are tried before edges, so a touch near a corner takes the corner.
                dragState = findCorner(event.x, event.y)?.let { GaltaVelState.DraggingCorner(it) }
                    ?: findEdge(event.x, event.y)?.let { GaltaVelState.DraggingEdge(it) }
                    ?: GaltaVelState.None
                // A down on no handle returns false, so the rest of that gesture does not reach
                // this view.
                return dragState != GaltaVelState.None
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves with no handle held, as after up sets Idle, are not consumed.
                when (val state = dragState) {
                    is GaltaVelState.DraggingCorner -> moveCorner(state.corner, event.x, event.y)
                    is GaltaVelState.DraggingEdge -> moveEdge(state.edge, event.x, event.y)
                    else -> return false
                }
                notifyCropRectChanged()
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragState = GaltaVelState.Idle
                return true
            }
        }
        return false
    }

    private fun findCorner(x: Float, y: Float): Corner? {
        fun near(cx: Float, cy: Float) = abs(x - cx) <= touchRadius && abs(y - cy) <= touchRadius
        return when {
            // On a frame smaller than the radius the squares overlap, and the first match in this
            // order wins.
            near(cropRect.left, cropRect.top) -> Corner.TOP_LEFT
            near(cropRect.right, cropRect.top) -> Corner.TOP_RIGHT
            near(cropRect.left, cropRect.bottom) -> Corner.BOTTOM_LEFT
            near(cropRect.right, cropRect.bottom) -> Corner.BOTTOM_RIGHT
            else -> null
        }
    }

    /** Edges move only while the ratio is free. */
    private fun findEdge(x: Float, y: Float): Edge? {
        if (!aspectRatio.isFree) {
            return null
        }
        // Edge zones span only the frame's length along that edge, so touches beyond its ends fall
        // to the corners or to nothing.
        val inY = y in cropRect.top..cropRect.bottom
        val inX = x in cropRect.left..cropRect.right
        return when {
            inY && abs(x - cropRect.left) <= touchRadius -> Edge.LEFT
            inY && abs(x - cropRect.right) <= touchRadius -> Edge.RIGHT
            inX && abs(y - cropRect.top) <= touchRadius -> Edge.TOP
            inX && abs(y - cropRect.bottom) <= touchRadius -> Edge.BOTTOM
            else -> null
        }
    }

    private fun moveEdge(edge: Edge, x: Float, y: Float) {
        when (edge) {
            // coerceIn needs lower <= upper; the max keeps the upper bound at least at the
            // picture's left even when the frame is narrower than minSize from there, so the edge
            // stays on the picture.
            Edge.LEFT -> cropRect.left = x.coerceIn(bitmapRect.left, max(bitmapRect.left, cropRect.right - minSize))
            Edge.RIGHT -> cropRect.right = x.coerceIn(min(cropRect.left + minSize, bitmapRect.right), bitmapRect.right)
            Edge.TOP -> cropRect.top = y.coerceIn(bitmapRect.top, max(bitmapRect.top, cropRect.bottom - minSize))
            Edge.BOTTOM -> cropRect.bottom = y.coerceIn(min(cropRect.top + minSize, bitmapRect.bottom), bitmapRect.bottom)
            Edge.NONE -> Unit
        }
    }

    /**
     * The opposite corner stays; with a fixed ratio the width follows the finger and the height
     * follows the width, both kept on the picture.
     */
    private fun moveCorner(corner: Corner, x: Float, y: Float) {
        val left = corner == Corner.TOP_LEFT || corner == Corner.BOTTOM_LEFT
        val top = corner == Corner.TOP_LEFT || corner == Corner.TOP_RIGHT
        val anchorX = if (left) cropRect.right else cropRect.left
        val anchorY = if (top) cropRect.bottom else cropRect.top
        val maxWidth = if (left) anchorX - bitmapRect.left else bitmapRect.right - anchorX
        val maxHeight = if (top) anchorY - bitmapRect.top else bitmapRect.bottom - anchorY
        // The lower bound drops to maxWidth when there is less room than minSize, keeping
        // coerceIn's range valid. With the anchor at 500, the picture's left at 100 and the finger
        // at 50, the width is 450, clamped to 400, so the left edge lands on 100.
        var newWidth = (if (left) anchorX - x else x - anchorX).coerceIn(min(minSize, maxWidth), maxWidth)
        var newHeight = (if (top) anchorY - y else y - anchorY).coerceIn(min(minSize, maxHeight), maxHeight)
        if (!aspectRatio.isFree) {
            val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
            // The height follows the width; if that overflows, the width shrinks instead, so 1:1
            // with a width of 400 and room for 300 gives 300x300.
            newHeight = newWidth / ratio
            if (newHeight > maxHeight) {
                newHeight = maxHeight
                newWidth = newHeight * ratio
            }
        }
        if (left) cropRect.left = anchorX - newWidth else cropRect.right = anchorX + newWidth
        if (top) cropRect.top = anchorY - newHeight else cropRect.bottom = anchorY + newHeight
    }
}
