/*
 * Shows a bitmap fitted inside the view and draws it through one matrix that combines a
 * four-corner perspective warp, a zoom, a translation and a rotation. onSizeChanged runs first. It
 * computes the fit scale, the centring offsets and the corner points, and it builds a view-sized
 * overlay with a border and a grid. setDegree then changes the corner displacements, or the
 * rotation and zoom, depending on the mode chosen by setStatus. updateMatrix rebuilds the matrix
 * that onDraw uses. setMaxDegree must be called before setDegree, because every raw degree is
 * divided by it. The bitmap getter renders the same transform again at the source's pixel size.
 */
package com.elvalia.imagetransformlib.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import com.elvalia.imagetransformlib.ui.TransformationType

import overlay.OverlayPaint

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

class TransformView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : View(context, attrs, defStyle) {

    /**
     * Measured view size, stored in onSizeChanged. It is used to centre the image and to size the
     * overlay bitmap.
     */
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Subtracted once from the shorter side, so the fitted image keeps about 20px free on each
     * side of it.
     */
    private val padding = 40f

    /**
     * Source size in pixels. It stays zero until onSizeChanged has seen a usable bitmap, and the
     * bitmap getter treats zero as not ready.
     */
    private var bitmapWidth = 0f
    private var bitmapHeight = 0f
    /**
     * Top-left corner of the fitted image in view coordinates. It is also the reference for the
     * grid and the rotation pivot.
     */
    private var offsetX = 0f
    private var offsetY = 0f
    /**
     * Translation applied after the warp. It starts equal to the offset, and rotation mode
     * recomputes it.
     */
    private var translateX = 0f
    private var translateY = 0f
    private var rotation = 0f
    private var zoom = 1f
    private var gridVisible: Boolean = false
    /**
     * View pixels per source pixel when the image is fitted. Example: a 1080x1920 view and a
     * 4000x3000 bitmap give min(1040/4000, 1040/3000) = 0.26.
     */
    private var scale = 0f
    /**
     * degree holds the mapped value, which lies within ±0.3 while the raw input stays within
     * ±maxDegree. lastDegree holds the value from the previous change.
     */
    private var degree: Float = 0f
    private var lastDegree: Float = 0f
    private var sourceBitmap: Bitmap? = null

    // Renders the source bitmap with the current transformation at its original size.
    var bitmap: Bitmap?
        set(value) {
            // If layout has already happened, size handling is rerun so that the scale, corners
            // and overlay match the new bitmap. Otherwise the first layout does it.
            sourceBitmap = value
            if (isLaidOut) {
                onSizeChanged(width, height, width, height)
            }
            invalidate()
        }
        get() {
            // Returns null until a usable bitmap has been measured in onSizeChanged.
            return if (sourceBitmap == null || sourceBitmap?.isRecycled == true || bitmapWidth == 0f || bitmapHeight == 0f) {
                null
            } else {
                // The output is exactly the source size, so any part that the warp or the rotation
                // pushes outside it is cut off.
                val scaledBitmap = Bitmap.createBitmap(bitmapWidth.toInt(), bitmapHeight.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(scaledBitmap)

                // Works on copies, so the live corner arrays are left unchanged. Dividing by scale
                // turns view-space corners back into source pixels, e.g. 1040 / 0.26 = 4000.
                val src = srcPoints.copyOf()
                val dst = dstPoints.copyOf()
                for (i in src.indices) {
                    src[i] = src[i] / scale
                }
                for (i in dst.indices) {
                    dst[i] = dst[i] / scale
                }

                val exportMatrix = Matrix()
                exportMatrix.setPolyToPoly(src, 0, dst, 0, 4)
                // Uses the zoom relative to the fit scale. It is 1 until rotation mode raises
                // zoom, e.g. 0.316 / 0.26 ≈ 1.215.
                exportMatrix.preScale(zoom / scale, zoom / scale)
                // Shifts by half of the size gained so the zoomed image stays centred. For a width
                // of 4000 and a ratio of 1.215 that is about -430px.
                exportMatrix.postTranslate((sourceBitmap!!.width.toFloat() * (1 - zoom / scale)) / 2f, (sourceBitmap!!.height.toFloat() * (1 - zoom / scale)) / 2f)
                exportMatrix.postRotate(rotation, bitmapWidth / 2, bitmapHeight / 2)
                canvas.drawBitmap(sourceBitmap!!, exportMatrix, bitmapPaint)
                scaledBitmap
            }
        }

    /**
     * Shared by every overlay drawing. Its style and xfermode are changed between calls, so each
     * drawing depends on the last settings made.
     */
    private val paint = WhitePaint()
    private var overlayCanvas: Canvas? = null
    private var overlayBitmap: Bitmap? = null
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Four corners as x,y pairs in the order top-left, bottom-left, bottom-right, top-right. They
     * are in fitted-image pixels measured from the image's own origin, not from the view.
     */
    private var srcPoints = FloatArray(8)
    private var dstPoints = FloatArray(8)
    /**
     * Angle and view-space length of the image diagonal, used by rotation mode to find the zoom.
     */
    private var diagonalAngle: Double = 0.0
    private var diagonalLength: Float = 1f
    /**
     * A raw degree equal to this maps to a displacement of 0.3.
     */
    private var maxDegree: Double = 0.0
    private val matrix = Matrix()

    /**
     * Per-corner displacements as fractions of the fitted width and height, in the same corner
     * order. There is one array per axis, so a horizontal tilt and a vertical tilt add together.
     */
    private var horizontalPoints = FloatArray(8)
    private var verticalPoints = FloatArray(8)
    private var transformationType = TransformationType.HORIZONTAL

    /**
     * Handles only single taps, which switch the overlay between the five-part grid and a finer
     * one.
     */
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            gridVisible = !gridVisible
            if (gridVisible) {

                // Adds lines at the odd tenths. Together with the existing lines at the even
                // tenths, this gives a ten-part grid.
                val edgeX = (bitmapWidth * scale / 10)
                val edgeY = (bitmapHeight * scale / 10)
                for (i in 1..9 step 2) {
                    overlayCanvas?.drawLine(offsetX + i * edgeX - 1, offsetY, offsetX + i * edgeX + 1, offsetY + bitmapHeight * scale, paint)
                    overlayCanvas?.drawLine(offsetX, offsetY + i * edgeY - 1, offsetX + bitmapWidth * scale + 1, offsetY + i * edgeY + 1, paint)
                }
            } else {

                // CLEAR erases the overlay pixels just inside the border, so the extra lines
                // disappear. The 1px inset leaves the border itself in place.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                paint.style = Paint.Style.FILL
                overlayCanvas?.drawRect(offsetX + 1, offsetY + 1, offsetX + bitmapWidth * scale - 1, offsetY + bitmapHeight * scale - 1, paint)
                // Puts normal blending back, so the redrawn lines and later drawings are
                // composited over the overlay.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

                // The clear step had switched the paint to FILL, so it must return to STROKE
                // before lines are drawn.
                paint.style = Paint.Style.STROKE
                val edgeX = (bitmapWidth * scale / 5)
                val edgeY = (bitmapHeight * scale / 5)
                for (i in 1..4) {
                    overlayCanvas?.drawLine(offsetX + i * edgeX - 1, offsetY, offsetX + i * edgeX + 1, offsetY + bitmapHeight * scale, paint)
                    overlayCanvas?.drawLine(offsetX, offsetY + i * edgeY - 1, offsetX + bitmapWidth * scale + 1, offsetY + i * edgeY + 1, paint)
                }
            }
            return super.onSingleTapUp(e)
        }
    })

    /**
     * Builds the target corners from both displacement arrays. Example: horizontalPoints
     * [0,0,0,0,0.3,0.3,0.3,0.3] moves the bottom-right corner to (1.3W, 1.3H) and the top-right
     * corner to (1.3W, -0.3H), which stretches the right edge outwards.
     */
    private fun updateMatrix() {
        val dst = floatArrayOf(

                (-horizontalPoints[0] - verticalPoints[0]) * bitmapWidth * scale,
                (-horizontalPoints[1] - verticalPoints[1]) * bitmapHeight * scale,
                (-horizontalPoints[2] - verticalPoints[2]) * bitmapWidth * scale,
                (horizontalPoints[3] + 1 + verticalPoints[3]) * bitmapHeight * scale,
                (horizontalPoints[4] + 1 + verticalPoints[4]) * bitmapWidth * scale,
                (horizontalPoints[5] + 1 + verticalPoints[5]) * bitmapHeight * scale,
                (horizontalPoints[6] + 1 + verticalPoints[6]) * bitmapWidth * scale,
                (-horizontalPoints[7] - verticalPoints[7]) * bitmapHeight * scale
        )
        // Kept so the bitmap getter can repeat the same warp.
        dstPoints = dst
        // preScale acts before the warp, turning source pixels into the fitted-pixel space of
        // srcPoints. The translation then places the result in the view, and the rotation turns it
        // last.
        matrix.setPolyToPoly(srcPoints, 0, dstPoints, 0, 4)
        matrix.preScale(zoom, zoom)
        matrix.postTranslate(translateX, translateY)
        // Pivots on the centre of the fitted image, which comes from the offset and not from the
        // current translation.
        matrix.postRotate(rotation, offsetX + bitmapWidth * scale / 2, offsetY + bitmapHeight * scale / 2)
    }

    /**
     * The overlay is drawn second so it sits on top. It is placed at the view origin because it
     * has the view's full size.
     */
    override fun onDraw(canvas: Canvas) {
        if (sourceBitmap != null && sourceBitmap?.isRecycled == false) {
            canvas.drawBitmap(sourceBitmap!!, matrix, bitmapPaint)
        }
        if (overlayBitmap != null && overlayBitmap?.isRecycled == false) {
            canvas.drawBitmap(overlayBitmap!!, 0f, 0f, null)
        }
    }

    /**
     * The mode is restored at once. The geometry waits for layout, because onSizeChanged resets
     * zoom and the translation and would overwrite it.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is TransformViewState) {
            super.onRestoreInstanceState(state.superState)
            transformationType = state.transformationType
            if (isLaidOut && !isLayoutRequested) {
                horizontalPoints = state.horizontalPoints
                verticalPoints = state.verticalPoints
                translateX = state.translateX
                translateY = state.translateY
                rotation = state.rotation
                zoom = state.zoom
                setDegree(state.degree.toDouble())
                invalidate()
            } else {
                // A one-shot listener removes itself, so only the first layout after restoring
                // applies the saved values.
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        v.removeOnLayoutChangeListener(this)
                        horizontalPoints = state.horizontalPoints
                        verticalPoints = state.verticalPoints
                        translateX = state.translateX
                        translateY = state.translateY
                        rotation = state.rotation
                        zoom = state.zoom
                        setDegree(state.degree.toDouble())
                        invalidate()
                    }
                })
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // Returns null when the base state is null. Example: with lastDegree 0.15 and maxDegree
        // 45, the saved degree is (0.15 / 0.3) * 45 = 22.5.
        return super.onSaveInstanceState()?.let { superState ->
            TransformViewState(superState).apply {
                transformationType = this@TransformView.transformationType
                // The mapped value is converted back to the raw degree that setDegree expects.
                degree = (lastDegree / 0.3f) * maxDegree.toFloat()
                horizontalPoints = this@TransformView.horizontalPoints
                verticalPoints = this@TransformView.verticalPoints
                translateX = this@TransformView.translateX
                translateY = this@TransformView.translateY
                rotation = this@TransformView.rotation
                zoom = this@TransformView.zoom

            }
        }
    }

    /**
     * Without a usable bitmap it returns early and leaves the sizes at zero. The bitmap setter
     * calls this method again once a bitmap arrives.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = measuredWidth
        viewHeight = measuredHeight

        if (sourceBitmap == null || sourceBitmap?.isRecycled == true) {
            return
        }

        // Both ratios divide the shorter view side, so the image fits inside a square of that side
        // minus the padding.
        scale = if (w < h) {
            min((w.toFloat() - padding) / sourceBitmap!!.width, (w.toFloat() - padding) / sourceBitmap!!.height)

        } else {
            min((h.toFloat() - padding) / sourceBitmap!!.width, (h.toFloat() - padding) / sourceBitmap!!.height)

        }
        // Every size change resets zoom to the fit scale and drops any zoom left over from
        // rotation.
        zoom = scale
        bitmapWidth = sourceBitmap!!.width.toFloat()
        bitmapHeight = sourceBitmap!!.height.toFloat()
        // Example: a 4000x3000 bitmap at scale 0.26 gives a length of 0.26 * 5000 = 1300 and an
        // angle of atan(0.75) ≈ 0.6435 rad.
        diagonalLength = scale * sqrt(bitmapHeight * bitmapHeight + bitmapWidth * bitmapWidth)
        diagonalAngle = atan((bitmapHeight / bitmapWidth).toDouble())
        // Centre the scaled bitmap inside the view.
        offsetX = (viewWidth - sourceBitmap!!.width * scale) / 2f
        offsetY = (viewHeight - sourceBitmap!!.height * scale) / 2f
        translateX = offsetX
        translateY = offsetY

        // A new overlay is allocated for every size change, so earlier grid drawing is discarded.
        overlayBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
        overlayCanvas = Canvas(overlayBitmap!!)
        val transparentPaint = OverlayPaint()
        overlayCanvas?.drawRect(offsetX, offsetY, offsetX + bitmapWidth * scale, offsetY + bitmapHeight * scale, paint)
        overlayCanvas?.drawPaint(transparentPaint)

        // Leaves the shared paint as a 2px stroke, which is the setting the tap handler later
        // expects.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2f
        overlayCanvas?.drawRect(offsetX, offsetY, offsetX + bitmapWidth * scale, offsetY + bitmapHeight * scale, paint)

        // Divides the image into fifths and draws lines at 1/5 through 4/5.
        val edgeX = (bitmapWidth * scale / 5)
        val edgeY = (bitmapHeight * scale / 5)
        for (i in 1..4) {
            overlayCanvas?.drawLine(offsetX + i * edgeX - 1, offsetY, offsetX + i * edgeX + 1, offsetY + bitmapHeight * scale, paint)
            overlayCanvas?.drawLine(offsetX, offsetY + i * edgeY - 1, offsetX + bitmapWidth * scale + 1, offsetY + i * edgeY + 1, paint)
        }

        // The view offset is left out here because postTranslate adds it later.
        srcPoints = floatArrayOf(

                /* top-left */0f,
                0f,
                /* bottom-left*/ 0f,
                bitmapHeight * scale,
                /* bottom-right*/ bitmapWidth * scale,
                bitmapHeight * scale,
                /* top-right */bitmapWidth * scale,
                0f
        )
        // Starts equal to srcPoints, so the warp does nothing until setDegree moves a corner.
        dstPoints = floatArrayOf(

                /* top-left */0f,
                0f,
                /* bottom-left*/ 0f,
                bitmapHeight * scale,
                /* bottom-right*/ bitmapWidth * scale,
                bitmapHeight * scale,
                /* top-right */bitmapWidth * scale,
                0f
        )

        // The displacement arrays are not reset, so any existing tilt is applied again at the new
        // size.
        updateMatrix()
    }

    /**
     * Every event is consumed so the detector receives the down and up it needs to see a tap.
     * invalidate makes the grid changes visible.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        invalidate()
        return true
    }

    /**
     * Example: with maxDegree 45, a raw 22.5 maps to 0.15. If the mapped value equals the previous
     * one, nothing happens, even after setStatus has changed the mode.
     */
    fun setDegree(degree: Double) {
        val deg = (degree / maxDegree).toFloat() * 0.3f
        this.degree = deg
        if (this.degree != this.lastDegree) {
            // A positive value pushes the right corners (indices 4-7) outwards, and a negative
            // value pushes the left ones.
            if (transformationType == TransformationType.HORIZONTAL) {
                horizontalPoints = if (deg < 0) {
                    floatArrayOf(-deg, -deg, -deg, -deg, 0f, 0f, 0f, 0f)
                } else {
                    floatArrayOf(0f, 0f, 0f, 0f, +deg, +deg, +deg, +deg)
                }
            } else if (transformationType == TransformationType.VERTICAL) {
                // A negative value pushes the bottom corners (indices 2-5) outwards, and a
                // positive value pushes the top ones.
                verticalPoints = if (deg < 0) {
                    floatArrayOf(0f, 0f, -deg, -deg, -deg, -deg, 0f, 0f)
                } else {
                    floatArrayOf(+deg, +deg, 0f, 0f, 0f, 0f, +deg, +deg)
                }
            } else {
                // Rotation mode uses the raw degree. Zoom grows so the rotated image still covers
                // the frame. Example: 10° on 4000x3000 with a diagonal of 1300 gives max(0.316,
                // 0.290) = 0.316. At 0° both terms equal scale.
                rotation = degree.toFloat()
                zoom = max(
                        ((sin(Math.toRadians(abs(rotation).toDouble()) + diagonalAngle) * diagonalLength)) / (bitmapHeight),
                        ((sin(Math.toRadians(abs(rotation).toDouble()) + (PI / 2 - diagonalAngle)) * diagonalLength)) / (bitmapWidth)).toFloat()
                // Recentres the image at the new zoom. A bitmap must already be set.
                translateX = (viewWidth - sourceBitmap!!.width * zoom) / 2f
                translateY = (viewHeight - sourceBitmap!!.height * zoom) / 2f
            }
            this.lastDegree = this.degree
            updateMatrix()
            invalidate()
        }
    }

    /**
     * Only stores the value. It must be set before setDegree or before a restore runs, because it
     * divides each raw degree.
     */
    fun setMaxDegree(maxDegree: Double) {
        this.maxDegree = maxDegree
    }

    /**
     * Only chooses the mode. It takes effect on the next setDegree and leaves the other axis's
     * displacements as they are.
     */
    fun setStatus(state: TransformationType) {
        transformationType = state
    }
}
