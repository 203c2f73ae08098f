/*
 * Draws a resizable hip marker: two facing curved brackets joined by a horizontal line, with a
 * scale handle at the bottom-right corner. baseRect holds the untransformed box and baseMatrix
 * accumulates drags and uniform scaling. After each change, updateMatrices rederives gizmoRect,
 * the handle matrix and the bracket path, and keeps the box inside the container. translate picks
 * the handle or body under the finger, onMove then drags the box or scales it about its centre,
 * and release ends the gesture. hitTest maps a touch x to 0..50, and performOnItem turns changes
 * in that value into shrink or expand events.
 */
package app.norbevel.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.norbevel.deform.DeformAmount
import app.norbevel.deform.DeformEvent
import com.elvalia.bodyeditorlib.R
import com.elvalia.bodyeditorlib.data.actionbutton.HipActionButton
import com.elvalia.bodyeditorlib.data.touchstate.HipTouchState
import kotlin.math.abs
import kotlin.math.hypot
import mathutils.MathUtils
import transformutils.getScale
import transformutils.isScaleOutOfRange

class HipGizmo(
    private val context: Context,
    private val gizmoId: Int,
    override val name: String
) : TouchLayer {
    override val index: Int
        get() = gizmoId
    /**
     * Reports the box narrowed on each side by 32 × 3 / 2 = 48 units times baseMatrix's getScale.
     * These are the same x limits as the centre line in updateMatrices, so the curved ends are
     * excluded.
     */
    override val rects: List<RectF>
        get() {
            return listOf(
                RectF(
                    gizmoRect.left + baseMatrix.getScale() * 32f * 3 / 2f,
                    gizmoRect.top,
                    gizmoRect.right - baseMatrix.getScale() * 32f * 3 / 2f,
                    gizmoRect.bottom
                )
            )
        }
    override fun isActive(): Boolean = false

    private val radius: Float
    /**
     * Set by translate, read by onMove, and returned to IDLE by release and reset.
     */
    private var touchState = HipTouchState.IDLE

    private val gizmoRect = RectF()
    private val containerRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The non-null assertion throws during construction if the drawable cannot be loaded.
     */
    private val indicatorBitmap =
        AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()

    private val baseRect = RectF()
    /**
     * A square whose side equals the bitmap width; mapped through topMatrix, it gives the scale
     * handle's hit area.
     */
    private val indicatorRect = RectF()
    private val mappedRect = RectF()
    private val baseMatrix = Matrix()
    private val topMatrix = Matrix()
    private val path = Path()
    private val tempFloats = FloatArray(2)
    private val tempMatrix = Matrix()
    /**
     * Set to true by the first hitTest; nothing in this class clears it.
     */
    var touched: Boolean = false
    /**
     * Offset last applied by performOnItem; the next call measures its step from this value.
     */
    var deformOffset: Int = 0
    /**
     * Copy of the previous move event during scaling, used as the reference for each step's ratio.
     * This class obtains it, so release and reset recycle it.
     */
    private var firstEvent: MotionEvent? = null
    /**
     * Makes the indicator bitmap's drawn width equal the action_button_size dimension.
     */
    private val scaleFactor =
        context.resources.getDimensionPixelSize(R.dimen.action_button_size) / indicatorBitmap.width.toFloat()

    init {
        indicatorRect.set(
            0f, 0f,
            indicatorBitmap.width.toFloat(), indicatorBitmap.width.toFloat()
        )
        // Sizes the initial box in setBounds.
        radius =
            context.resources.getDimensionPixelSize(R.dimen.default_hip_radius).toFloat()
        paint.apply {
            color = ContextCompat.getColor(context, R.color.exact_white)
            strokeWidth = 10f
            style = Paint.Style.STROKE
        }
    }

    /**
     * The clip is not wrapped in save/restore, so it stays on the canvas after this call.
     */
    override fun draw(canvas: Canvas) {
        canvas.clipRect(containerRect)
        canvas.drawPath(path, paint)
        canvas.drawBitmap(indicatorBitmap, topMatrix, paint)
    }

    /**
     * A rise in offset sends HipShrink and a fall sends HipExpand, each with the new offset and
     * the step size. For example, 10 to 25 gives HipShrink(25, 15), and 25 to 5 gives HipExpand(5,
     * 20). Equal values send nothing.
     */
    override fun performOnItem(newOffset: Int, onDeform: (DeformEvent) -> Unit) {
        if (deformOffset < newOffset) {
            onDeform(
                DeformEvent.HipDeform.HipShrink(
                    DeformAmount(newOffset, abs(newOffset - deformOffset))
                )
            )
        } else if (deformOffset > newOffset) {
            onDeform(DeformEvent.HipDeform.HipExpand(DeformAmount(newOffset, abs(deformOffset - newOffset))))
        }
        deformOffset = newOffset
    }

    /**
     * Returns 0 at or left of the view and 50 at or right of it. Inside, it returns 50 times the
     * share of the width measured from the left edge, truncated; for a view spanning 0 to 200, x =
     * 50 gives 12.
     */
    override fun hitTest(event: MotionEvent, viewRectF: RectF): Int {
        if (!touched) {
            touched = true
        }
        // Maps the touch x to 0..50 across the view's width
        return if (event.x <= viewRectF.left || event.x >= viewRectF.right) {
            if (event.x <= viewRectF.left) 0 else 50
        } else {
            (50 * (abs(event.x - viewRectF.left) / viewRectF.width())).toInt()
        }
    }

    override fun setBounds(containerRectangle: RectF) {
        containerRect.set(containerRectangle)
        // Starts the box below the container centre: with centre (500, 800) and radius 100, it
        // spans x 336..600 and y 964..1128. baseMatrix is not reset, so earlier drags and scaling
        // carry over.
        baseRect.set(
            containerRectangle.centerX() - radius - 64f,
            containerRectangle.centerY() + radius + 64f,
            containerRectangle.centerX() + radius,
            containerRectangle.centerY() + radius * 2 + 128f
        )
        gizmoRect.set(baseRect)
        updateMatrices()
    }

    override fun translate(x: Float, y: Float) {
        // The scale handle is checked before the body, so it wins where they overlap; no hit sets
        // the state to IDLE.
        val hitId = if (isTouchingButton(HipActionButton.SCALE, x, y))
            HipActionButton.SCALE
        else if (isTouchingButton(HipActionButton.SELF, x, y))
            HipActionButton.SELF
        else null

        touchState = when (hitId) {
            HipActionButton.SCALE -> HipTouchState.SCALE
            HipActionButton.SELF -> HipTouchState.SELF
            null -> HipTouchState.IDLE
        }
    }

    override fun release() {
        // The stored copy was obtained by this class, so it is recycled here.
        firstEvent?.recycle()
        firstEvent = null
        touchState = HipTouchState.IDLE
    }

    override fun onMove(event: MotionEvent?, offsetX: Float, offsetY: Float) {
        when (touchState) {
            HipTouchState.SCALE -> {
                event?.let { motionEvent ->
                    val second = MotionEvent.obtain(motionEvent)

                    // On the first move, the copy also becomes the reference, so the ratio is 1
                    // and the box does not change.
                    if (firstEvent == null) {
                        firstEvent = second
                    }

                    val anchor = floatArrayOf(
                        gizmoRect.centerX(),
                        gizmoRect.centerY()
                    ) // Use center as anchor point

                    // Moves left of or above the box centre are ignored. The copy is recycled here
                    // unless it is the stored reference.
                    if (second.x < anchor[0] || second.y < anchor[1]) {
                        if (firstEvent !== second) second.recycle()
                        return
                    }

                    val distance = hypot(
                        (second.x.toDouble() - anchor[0].toDouble()),
                        (second.y.toDouble() - anchor[1].toDouble()),
                    )
                    val previousDistance = hypot(
                        firstEvent!!.x - anchor[0].toDouble(),
                        firstEvent!!.y - anchor[1].toDouble()
                    )

                    // Ratio of the finger's current distance from the centre to its distance at
                    // the previous move; 100 px then 110 px gives 1.1.
                    val rawScale = distance.toFloat() / previousDistance.toFloat()

                    // When isScaleOutOfRange rejects the step, the box stays as it is, but the
                    // reference still advances below, so the next ratio is measured from this
                    // move.
                    if (!isScaleOutOfRange(rawScale, baseMatrix)) {
                        tempMatrix.reset()
                        val maptLocation = floatArrayOf(
                            anchor[0],
                            anchor[1]
                        )
                        // preScale works in the untransformed space, so the on-screen centre is
                        // first mapped back through the inverse matrix; scaling about that point
                        // keeps the visible centre in place.
                        baseMatrix.invert(tempMatrix)
                        tempMatrix.mapPoints(maptLocation)
                        baseMatrix.preScale(rawScale, rawScale, maptLocation[0], maptLocation[1])
                        baseMatrix.mapRect(gizmoRect, baseRect)
                        updateMatrices()
                    }

                    // Swaps in this move as the new reference and recycles the old copy unless it
                    // is the same object, so each ratio is incremental.
                    if (firstEvent !== second) firstEvent?.recycle()
                    firstEvent = second
                }
            }
            HipTouchState.SELF -> {
                // The body drags in both axes, opposite to the sign of the offsets; updateMatrices
                // then clamps it.
                baseMatrix.postTranslate(-offsetX, -offsetY)
                baseMatrix.mapRect(gizmoRect, baseRect)
                updateMatrices()
            }
            HipTouchState.IDLE -> {}
        }
    }

    /**
     * Maps the handle square or the untransformed box through its matrix and tests the point
     * against the result.
     */
    fun isTouchingButton(actionButton: HipActionButton, x: Float, y: Float): Boolean {
        val matrix = when (actionButton) {
            HipActionButton.SCALE -> topMatrix
            HipActionButton.SELF -> baseMatrix
        }
        val rect = when (actionButton) {
            HipActionButton.SCALE -> indicatorRect
            HipActionButton.SELF -> baseRect
        }
        matrix.mapRect(mappedRect, rect)
        return mappedRect.contains(x, y)
    }

    /**
     * Call after every baseMatrix change: it clamps the box, refreshes gizmoRect and rebuilds the
     * handle matrix and path.
     */
    fun updateMatrices() {
        val transformedBaseRect = RectF()
        baseMatrix.mapRect(transformedBaseRect, baseRect)

        // Keep the gizmo inside the container
        val dx = when {
            transformedBaseRect.left < containerRect.left -> containerRect.left - transformedBaseRect.left
            else -> 0f
        }

        val dy = when {
            transformedBaseRect.top < containerRect.top -> containerRect.top - transformedBaseRect.top
            else -> 0f
        }

        // If the box overflows on both left and right, the right-edge correction replaces the left
        // one, and bottom likewise replaces top. A box larger than the container therefore aligns
        // to the container's right and bottom.
        val dxRight = when {
            transformedBaseRect.right > containerRect.right -> containerRect.right - transformedBaseRect.right
            else -> dx
        }

        val dyBottom = when {
            transformedBaseRect.bottom > containerRect.bottom -> containerRect.bottom - transformedBaseRect.bottom
            else -> dy
        }

        // Folded into baseMatrix, so later drags start from the clamped placement.
        baseMatrix.postTranslate(dxRight, dyBottom)
        baseMatrix.mapRect(gizmoRect, baseRect)

        tempFloats[0] = gizmoRect.right
        tempFloats[1] = gizmoRect.bottom
        // The handle is anchored at the box's bottom-right corner; each coordinate comes from
        // MathUtils.computeOffset applied to the corner's x or y.
        val x1 = MathUtils.computeOffset(
            indicatorBitmap.width.toFloat(),
            scaleFactor,
            4f,
            tempFloats[0]
        )
        val y1 = MathUtils.computeOffset(
            indicatorBitmap.width.toFloat(),
            scaleFactor,
            4f,
            tempFloats[1]
        )

        // This handle is only scaled and translated, with no rotation.
        topMatrix.setScale(scaleFactor, scaleFactor)
        topMatrix.postTranslate(x1, y1)

        // Each bracket is a quadratic curve from top to bottom at a point 32 scaled units in from
        // its side, bowing toward the box edge with the control point at mid-height. A horizontal
        // line at mid-height spans the same x range that rects reports.
        path.reset()
        path.moveTo(
            gizmoRect.left + baseMatrix.getScale() * 32f,
            gizmoRect.top
        )
        path.quadTo(
            gizmoRect.left, gizmoRect.centerY(),
            gizmoRect.left + baseMatrix.getScale() * 32f,
            gizmoRect.bottom
        )
        path.moveTo(
            gizmoRect.right - baseMatrix.getScale() * 32f,
            gizmoRect.top
        )
        path.quadTo(
            gizmoRect.right, gizmoRect.centerY(),
            gizmoRect.right - baseMatrix.getScale() * 32f,
            gizmoRect.bottom
        )
        path.moveTo(
            gizmoRect.left + baseMatrix.getScale() * 32f * 3 / 2f,
            gizmoRect.centerY()
        )
        path.lineTo(
            gizmoRect.right - baseMatrix.getScale() * 32f * 3 / 2f,
            gizmoRect.centerY()
        )
    }

    /**
     * Clears the deform baseline, the stored event copy and the grab state; the placement and
     * scale held in baseMatrix stay, as does touched.
     */
    override fun reset() {
        deformOffset = 0
        firstEvent?.recycle()
        firstEvent = null
        touchState = HipTouchState.IDLE
    }
}
