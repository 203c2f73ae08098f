/*
 * Draws and drives an on-screen waist gizmo: a dashed guide shape with four handle bitmaps and a
 * centre dot, kept inside a container rectangle. setBounds must run first, because until then
 * containerRect is empty and neither the path nor the handle positions exist. translate records
 * which handle lies under a point, and onMove then scales or moves the shape through
 * selfDeformationMatrix. After that, updateLayout clamps the shape back into the container and
 * repositions the handles and the path. Separately, performOnItem turns a progress value into Grow
 * or Shrink events by comparing it with the previous value.
 */
package app.norbevel.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.datastore.preferences.protobuf.BoxLeftEdge
import app.norbevel.deform.DeformAmount
import app.norbevel.deform.DeformEvent
import com.elvalia.bodyeditorlib.R
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.appcompat.content.res.AppCompatResources
import mathutils.MathUtils
import com.elvalia.bodyeditorlib.data.actionbutton.WaistActionButton
import com.elvalia.bodyeditorlib.data.touchstate.WaistTouchState
import kotlin.math.abs

class WaistDeformTool(
    private val context: Context,
    private val toolId: Int,
    override val name: String
) : TouchLayer {

    /**
     * Holds the handle grabbed by the current gesture. translate sets it, release and reset clear
     * it, and onMove reads it to choose between scaling and moving.
     */
    private var touchState: WaistTouchState = WaistTouchState.IDLE

    /**
     * Half-width and gap below the container centre for the default waist rect, in pixels. The
     * vertical one is also used as the rect's height.
     */
    private val defaultWaistVerticalRadius =
        context.resources.getDimensionPixelSize(R.dimen.default_waist_vertical_radius).toFloat()
    private val defaultWaistHorizontalRadius =
        context.resources.getDimensionPixelSize(R.dimen.default_waist_horizontal_radius).toFloat()

    private val toolDrawable: Drawable =
        AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!
    private val toolBitmap = toolDrawable.toBitmap()
    /**
     * Scale that makes a handle bitmap as wide as action_button_size. For example, a 96 px bitmap
     * and a 48 px size give 0.5.
     */
    private val buttonScale: Float =
        context.resources.getDimensionPixelSize(R.dimen.action_button_size).toFloat() / toolBitmap.width

    /**
     * The first hitTest call sets this to true, and this class never clears it.
     */
    var hasMoved: Boolean = false
    /**
     * Progress from the previous performOnItem call, so that each call reports only the change.
     */
    private var lastProgress = 0

    /**
     * bounds is the current on-screen waist rect, always originalRect mapped through
     * selfDeformationMatrix. originalRect is the undeformed rect that every deformation starts
     * from.
     */
    private val bounds = RectF()
    private val originalRect = RectF()

    /**
     * For example, a container centred at (500, 800) with radii 100 and 50 gives originalRect
     * (400, 850, 600, 900). selfDeformationMatrix is not reset, so updateLayout reapplies any
     * earlier scaling and moving to the new rect.
     */
    override fun setBounds(containerRectangle: RectF) {
        containerRect.set(containerRectangle)

        originalRect.set(
            containerRectangle.centerX() - defaultWaistHorizontalRadius,
            containerRectangle.centerY() + defaultWaistVerticalRadius,
            containerRectangle.centerX() + defaultWaistHorizontalRadius,
            containerRectangle.centerY() + defaultWaistVerticalRadius * 2
        )

        bounds.set(originalRect)
        updateLayout()
    }

    /**
     * Scratch rect shared by updateLayout and isTouchIn, so its contents are valid only right
     * after the call that wrote it.
     */
    private val rectF: RectF = RectF()

    private val containerRect = RectF()

    /**
     * Each handle matrix maps the unscaled bitmap (rotateRect) to its spot on screen. draw and
     * isTouchIn both use these matrices, so the hit areas follow the drawn handles.
     * selfDeformationMatrix accumulates every scale, move and clamping shift.
     */
    private val leftRotate = Matrix()
    private val topRotate = Matrix()
    private val rightRotate = Matrix()
    private val bottomRotate = Matrix()
    private val selfDeformationMatrix = Matrix()

    private val floatArray = FloatArray(2)

    /**
     * Recomputes everything derived from selfDeformationMatrix. It relies on rotateRect and the
     * paints already being set.
     */
    fun updateLayout() {
        val containerBounds = RectF()
        // transform matrix
        selfDeformationMatrix.mapRect(containerBounds, originalRect)

        // checks container bounds for overlapping
        // then translate matrix
        var dx = 0f
        var dy = 0f
        // Each edge that lies past the container gives the shift that brings it back; for example,
        // a mapped left of -20 with a container left of 0 gives dx = 20. The right check runs
        // after the left one and the bottom after the top, so when the rect overflows both sides
        // the later shift wins.
        if (containerBounds.left < containerRect.left) {
            dx = containerRect.left - containerBounds.left
        }
        if (containerBounds.top < containerRect.top) {
            dy = containerRect.top - containerBounds.top
        }
        if (containerBounds.right > containerRect.right) {
            dx = containerRect.right - containerBounds.right
        }
        if (containerBounds.bottom > containerRect.bottom) {
            dy = containerRect.bottom - containerBounds.bottom
        }
        // The shift is folded into the matrix itself, so the clamp persists into later onMove
        // steps instead of applying only to this frame.
        selfDeformationMatrix.postTranslate(dx, dy)

        // set to bounds
        selfDeformationMatrix.mapRect(bounds, originalRect)

        // Left handle: its corner sits on the left edge, and its y comes from the vertical centre
        // as adjusted by MathUtils.computeOffset.
        floatArray[0] = bounds.left
        floatArray[1] = bounds.centerY()
        var finalX = floatArray[0]
        var finalY = floatArray[1]
        finalY = MathUtils.computeOffset(
            toolBitmap.width.toFloat(),
            buttonScale,
            2f,
            finalY
        )
        // Scale first, then translate, so the mapped rect's centre can serve as the rotation
        // pivot. A 0° turn leaves this handle unrotated.
        leftRotate.setScale(buttonScale, buttonScale)
        leftRotate.postTranslate(finalX, finalY)
        leftRotate.mapRect(rectF, rotateRect)
        leftRotate.postRotate(
            0f,
            rectF.centerX(),
            rectF.centerY()
        )

        // The top handle is anchored at the top-centre point, with both coordinates adjusted, and
        // is turned 90° about its own centre. The bottom handle does the same at the bottom
        // centre.
        floatArray[0] = bounds.centerX()
        floatArray[1] = bounds.top
        finalX = floatArray[0]
        finalX = MathUtils.computeOffset(
            toolBitmap.width.toFloat(),
            buttonScale,
            2f,
            finalX
        )
        finalY = floatArray[1]
        finalY = MathUtils.computeOffset(
            toolBitmap.width.toFloat(),
            buttonScale,
            2f,
            finalY
        )
        topRotate.setScale(buttonScale, buttonScale)
        topRotate.postTranslate(finalX, finalY)
        topRotate.mapRect(rectF, rotateRect)
        topRotate.postRotate(
            90f,
            rectF.centerX(),
            rectF.centerY()
        )

        floatArray[0] = bounds.right
        floatArray[1] = bounds.centerY()
        // Shifted left by one scaled bitmap width, so the right handle ends on the right edge
        // rather than starting there.
        finalX = floatArray[0] - toolBitmap.width * buttonScale
        finalY = floatArray[1]

        finalY = MathUtils.computeOffset(
            toolBitmap.width.toFloat(),
            buttonScale,
            2f,
            finalY
        )
        rightRotate.setScale(buttonScale, buttonScale)
        rightRotate.postTranslate(finalX, finalY)
        rightRotate.mapRect(rectF, rotateRect)
        rightRotate.postRotate(
            0f,
            rectF.centerX(),
            rectF.centerY()
        )

        floatArray[0] = bounds.centerX()
        floatArray[1] = bounds.bottom
        finalX = floatArray[0]
        finalX = MathUtils.computeOffset(
            toolBitmap.width.toFloat(),
            buttonScale,
            2f,
            finalX
        )
        finalY = floatArray[1]
        finalY = MathUtils.computeOffset(
            toolBitmap.width.toFloat(),
            buttonScale,
            2f,
            finalY
        )
        bottomRotate.setScale(buttonScale, buttonScale)
        bottomRotate.postTranslate(finalX, finalY)
        bottomRotate.mapRect(rectF, rotateRect)
        bottomRotate.postRotate(
            90f,
            rectF.centerX(),
            rectF.centerY()
        )


        // rebuild the waist guide lines
        gridLineDrawPath.reset()
        // The left curve runs from the top-left to the bottom-left corner, with its control point
        // at the vertical centre and its x taken from BoxLeftEdge.of.
        gridLineDrawPath.moveTo(bounds.left, bounds.top)
        gridLineDrawPath.quadTo(
            BoxLeftEdge.of(bounds.centerX(), bounds.left, threeRatio, bounds.left),
            bounds.centerY(),
            bounds.left,
            bounds.bottom
        )
        gridLineDrawPath.moveTo(bounds.centerX(), bounds.top)
        gridLineDrawPath.lineTo(bounds.centerX(), bounds.bottom)
        gridLineDrawPath.moveTo(bounds.right, bounds.top)
        // The right curve bends inward by a third of the half-width. For example, a right edge of
        // 600 and a centre of 500 put the control x at about 566.7.
        gridLineDrawPath.quadTo(
            bounds.right - (bounds.right - bounds.centerX()) / threeRatio,
            bounds.centerY(),
            bounds.right,
            bounds.bottom
        )
    }

    /**
     * Wraps the live bounds object, so callers see later changes without fetching the list again.
     */
    override val rects: List<RectF>
        get() = listOf(bounds)
    override val index: Int get() = toolId

    override fun isActive(): Boolean = false

    private val rotateRect = RectF()

    private val gridLineDrawPath: Path = Path()
    private val pathPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val threeRatio = 3f

    private val strokeWidth = 5f

    init {
        // bitmap bounds of a handle before scaling
        rotateRect.set(0f, 0f, toolBitmap.width.toFloat(), toolBitmap.height.toFloat())
        // init paint object for circle indicators
        circlePaint.set(
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, R.color.exact_white)
                strokeWidth = this@WaistDeformTool.strokeWidth
                style = Paint.Style.STROKE
            }
        )
        // init fill paint for the center dot
        maskPaint.set(
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, R.color.exact_white)
                strokeWidth = this@WaistDeformTool.strokeWidth
                style = Paint.Style.FILL
            }
        )
        // The guide path is dashed, 10 px on and 10 px off, and drawn in the same white and stroke
        // width as the other paints.
        pathPaint.set(
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = ContextCompat.getColor(context, R.color.exact_white)
                style = Paint.Style.STROKE
                strokeWidth = this@WaistDeformTool.strokeWidth
                pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
            }
        )
    }

    /**
     * Clipping to containerRect first means any guide, handle or dot outside the container is not
     * drawn.
     */
    override fun draw(canvas: Canvas) {
        canvas.clipRect(containerRect)
        canvas.drawPath(gridLineDrawPath, pathPaint)

        // Each handle bitmap is drawn through its own matrix, which already holds the scale,
        // position and rotation set in updateLayout.
        canvas.drawBitmap(
            toolBitmap,
            leftRotate,
            bitmapPaint
        )

        canvas.drawBitmap(
            toolBitmap,
            topRotate,
            bitmapPaint
        )


        canvas.drawBitmap(
            toolBitmap,
            rightRotate,
            bitmapPaint
        )

        canvas.drawBitmap(
            toolBitmap,
            bottomRotate,
            bitmapPaint
        )

        canvas.drawCircle(
            bounds.centerX(),
            bounds.centerY(),
            12f,
            maskPaint
        )

    }

    /**
     * Emits an event only when progress changes. For example, moving from 10 to 14 gives Grow with
     * DeformAmount(14, 4), and from 14 to 9 gives Shrink with DeformAmount(9, 5). Because reset
     * sets lastProgress back to 0, the next progress value is reported in full.
     */
    override fun performOnItem(progress: Int, onDeform: (DeformEvent) -> Unit) {

        if (lastProgress < progress) {
            onDeform.invoke(
                DeformEvent.WaistDeform.Grow(
                    DeformAmount(
                        progress,
                        abs(progress - lastProgress)
                    )
                )
            )
        } else if (lastProgress > progress) {
            onDeform.invoke(
                DeformEvent.WaistDeform.Shrink(
                    DeformAmount(
                        progress,
                        abs(lastProgress - progress)
                    )
                )
            )
        }
        lastProgress = progress
    }

    /**
     * Maps the touch x across viewRectF to a value from 0 to 50, clamped at both edges. For
     * example, left 100, width 400 and x 300 give 25. With a zero-width rect one of the edge
     * branches always matches, so the division never runs.
     */
    override fun hitTest(event: MotionEvent, viewRectF: RectF): Int {
        if (!hasMoved) {
            hasMoved = true
        }

        return when {
            event.x <= viewRectF.left -> 0
            event.x >= viewRectF.right -> 50
            else -> {
                val x = abs(event.x - viewRectF.left) / viewRectF.width()
                (x * 50).toInt()
            }
        }
    }

    /**
     * Moves nothing: dx and dy are used as a touch point, and the first match wins in the order
     * left, top, right and bottom handle, then the waist rect itself.
     */
    override fun translate(dx: Float, dy: Float) {

        touchState = when {
            isTouchIn(WaistActionButton.LEFT_SCALE, dx, dy) -> WaistTouchState.LEFT_SCALE
            isTouchIn(WaistActionButton.TOP_SCALE, dx, dy) -> WaistTouchState.TOP_SCALE
            isTouchIn(WaistActionButton.RIGHT_SCALE, dx, dy) -> WaistTouchState.RIGHT_SCALE
            isTouchIn(WaistActionButton.BOTTOM_SCALE, dx, dy) -> WaistTouchState.BOTTOM_SCALE
            isTouchIn(WaistActionButton.SELF, dx, dy) -> WaistTouchState.SELF
            else -> WaistTouchState.IDLE
        }
    }

    /**
     * Ends the gesture, so onMove returns at once until translate picks a handle again.
     */
    override fun release() {
        touchState = WaistTouchState.IDLE
    }

    /**
     * Every case maps originalRect through the changed matrix and then calls updateLayout, which
     * may add a clamping shift.
     */
    override fun onMove(event: MotionEvent?, dx: Float, dy: Float) {
        // stretch or move the widget depending on the grabbed handle
        when (touchState) {
            WaistTouchState.IDLE -> return

            WaistTouchState.LEFT_SCALE -> {
                // The scale cases ignore a null event. Only moving the whole shape works without
                // one.
                if (event == null) return

                // dragging the left handle outwards widens the widget
                val newW = bounds.width() + dx

                // The width must stay strictly between 0.3 and 1.5 times the original; with an
                // original of 200, that is just over 60 to just under 300. A step beyond the limit
                // is dropped whole rather than cut to fit.
                val currentWidthAdjustForWaistLayer = newW / originalRect.width()
                if (currentWidthAdjustForWaistLayer <= 0.3f || currentWidthAdjustForWaistLayer >= 1.5f) return

                // The right edge is the pivot and stays fixed while the left edge follows. For
                // example, a width of 200 and a dx of 20 give a factor of 1.1.
                selfDeformationMatrix.postScale(
                    newW / (bounds.width()),
                    1f,
                    bounds.right,
                    bounds.bottom
                )

                selfDeformationMatrix.mapRect(bounds, originalRect)
                updateLayout()
            }

            WaistTouchState.TOP_SCALE -> {
                if (event == null) return

                // dragging the top handle upwards makes the widget taller
                val newH = bounds.height() + dy

                // Heights may range from 0.3 to 3 times the original, wider than the width range.
                // The bottom edge stays fixed.
                val currentHeightAdjustForWaistLayer = newH / originalRect.height()
                if (currentHeightAdjustForWaistLayer <= 0.3f || currentHeightAdjustForWaistLayer >= 3f) return

                selfDeformationMatrix.postScale(
                    1f,
                    newH / (bounds.height()),
                    bounds.left,
                    bounds.bottom
                )

                selfDeformationMatrix.mapRect(bounds, originalRect)

                updateLayout()
            }


            WaistTouchState.RIGHT_SCALE -> {
                if (event == null) return

                // Widening here needs a negative dx, the opposite sign from the left handle, and
                // the left edge is the pivot.
                val newW = bounds.width() - dx

                val currentWidthAdjustForWaistLayer = newW / originalRect.width()
                if (currentWidthAdjustForWaistLayer <= 0.3f || currentWidthAdjustForWaistLayer >= 1.5f) return

                selfDeformationMatrix.postScale(
                    newW / (bounds.width()),
                    1f,
                    bounds.left,
                    bounds.bottom
                )

                selfDeformationMatrix.mapRect(bounds, originalRect)
                updateLayout()
            }

            WaistTouchState.BOTTOM_SCALE -> {
                if (event == null) return

                // Growing taller here needs a negative dy, and the top edge stays fixed.
                val newH = bounds.height() - dy

                val currentHeightAdjustForWaistLayer = newH / originalRect.height()
                if (currentHeightAdjustForWaistLayer <= 0.3f || currentHeightAdjustForWaistLayer >= 3f) return

                selfDeformationMatrix.postScale(
                    1f,
                    newH / (bounds.height()),
                    bounds.left,
                    bounds.top
                )

                selfDeformationMatrix.mapRect(bounds, originalRect)
                updateLayout()
            }

            WaistTouchState.SELF -> {
                // The shape moves by -dx and -dy, so positive deltas shift it left and up.
                // updateLayout then stops it at the container edges.
                selfDeformationMatrix.postTranslate(
                    -dx,
                    -dy
                )

                selfDeformationMatrix.mapRect(bounds, originalRect)
                updateLayout()
            }
        }
    }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * For the waist rect, mapping originalRect gives bounds. For the top and bottom handles,
     * mapRect returns the axis-aligned box of the rotated bitmap.
     */
    fun isTouchIn(button: WaistActionButton, x: Float, y: Float): Boolean {
        val matrix = when (button) {
            WaistActionButton.LEFT_SCALE -> leftRotate
            WaistActionButton.TOP_SCALE -> topRotate
            WaistActionButton.RIGHT_SCALE -> rightRotate
            WaistActionButton.BOTTOM_SCALE -> bottomRotate
            WaistActionButton.SELF -> selfDeformationMatrix
        }

        val bmpBounds = when (button) {
            WaistActionButton.SELF -> originalRect
            else -> rotateRect
        }

        matrix.mapRect(rectF, bmpBounds)
        return rectF.contains(x, y)
    }


    /**
     * Clears the progress history and the touch state, but keeps the deformation matrix, bounds
     * and hasMoved.
     */
    override fun reset() {
        lastProgress = 0
        touchState = WaistTouchState.IDLE
    }
}
