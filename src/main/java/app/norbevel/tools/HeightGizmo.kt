/*
 * Shows a horizontal band spanning the container's full width, darkens everything outside it, and
 * lets the user drag the band vertically or stretch it from handles on its top and bottom edges.
 * baseRect holds the untransformed band and baseMatrix accumulates every drag and stretch;
 * updateMatrices rederives gizmoRect, topMatrix and bottomMatrix from them after each change and
 * keeps the band vertically inside the container. A gesture runs as translate, which picks the
 * grabbed part, then repeated onMove calls, then release. Separately, hitTest turns a horizontal
 * touch position into a signed offset, and performOnItem compares it with the previous offset to
 * emit height deform events.
 */
package app.norbevel.tools

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.norbevel.deform.DeformAmount
import app.norbevel.deform.DeformEvent
import com.elvalia.bodyeditorlib.R
import com.elvalia.bodyeditorlib.data.actionbutton.HeightActionButton
import com.elvalia.bodyeditorlib.data.touchstate.HeightTouchState
import kotlin.math.abs
import mathutils.MathUtils

class HeightGizmo(
    private val context: Context,
    private val gizmoId: Int,
    override val name: String
) : TouchLayer {
    override val index: Int
        get() = gizmoId
    override val rects: List<RectF>
        get() = listOf(gizmoRect)
    override fun isActive(): Boolean = true

    /**
     * Which part of the gizmo the current gesture grabbed; set by translate, read by onMove, and
     * returned to IDLE by release and reset.
     */
    private var touchState = HeightTouchState.IDLE

    /**
     * On-screen band, always recomputed as baseRect mapped through baseMatrix; it is the rect
     * reported by rects and the hole cut out of the overlay in draw.
     */
    private val gizmoRect = RectF()
    private val containerRect = RectF()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The non-null assertion throws during construction if the drawable cannot be loaded.
     */
    private val indicatorBitmap =
        AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()
    /**
     * Bitmap bounds in its own pixels; the handle matrices map it to get each handle's screen area
     * for hit testing.
     */
    private val bitmapRect = RectF(0f, 0f, indicatorBitmap.width.toFloat(), indicatorBitmap.height.toFloat())
    /**
     * Scratch objects reused across calls instead of allocating new ones.
     */
    private val mappedRect = RectF()
    private val tempRect = RectF()
    private val tempFloats = FloatArray(2)
    /**
     * Set to true by the first hitTest; nothing in this class clears it, not even reset.
     */
    var touched: Boolean = false
    /**
     * Offset last applied by performOnItem; the next call measures its step from this value.
     */
    var deformOffset: Int = 0

    /**
     * Half of the band's initial height, in pixels.
     */
    private val radius =
        context.resources.getDimensionPixelSize(R.dimen.body_height_radius)

    private val baseRect = RectF()
    private val baseMatrix = Matrix()
    private val topMatrix = Matrix()
    private val bottomMatrix = Matrix()

    private val overlayPaint = ContextCompat.getColor(context, R.color.color_slim_height_mask_color)
    /**
     * Makes the indicator bitmap's drawn width equal the action_button_size dimension, e.g. a 48
     * px button and a 96 px bitmap give 0.5.
     */
    private val scaleFactor =
        context.resources.getDimensionPixelSize(R.dimen.action_button_size) / indicatorBitmap.width.toFloat()

    /**
     * The same paint is also passed when drawing the handle bitmaps.
     */
    init {
        paint.apply {
            color = ContextCompat.getColor(context, R.color.exact_white)
            strokeWidth = 10f
            style = Paint.Style.STROKE
        }
    }

    override fun draw(canvas: Canvas) {
        // This clip is applied before save, so it stays on the canvas after restore and also
        // bounds the handle bitmaps.
        canvas.clipRect(containerRect)

        canvas.save()

        // clipOutRect exists from API 26; older versions get the same exclusion through the
        // DIFFERENCE region op. Either way, the fill below covers only the area outside the band.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas.clipOutRect(gizmoRect)
        } else {
            @Suppress("DEPRECATION")
            canvas.clipRect(gizmoRect, Region.Op.DIFFERENCE)
        }

        canvas.drawColor(overlayPaint)
        canvas.drawRect(gizmoRect, paint)

        // Restoring drops the band exclusion so the handles can be drawn over the band's edges.
        canvas.restore()
        canvas.drawBitmap(indicatorBitmap, topMatrix, paint)
        canvas.drawBitmap(indicatorBitmap, bottomMatrix, paint)
    }

    /**
     * Converts the step from deformOffset to newOffset into one or two height events, each
     * DeformAmount taking the new offset or a mirrored anchor first and the step size second.
     * Crossing zero is split into an expand that cancels the old side and a scale-up or shrink on
     * the new side; equal offsets emit nothing.
     */
    override fun performOnItem(newOffset: Int, onDeform: (DeformEvent) -> Unit) {

        if (deformOffset < newOffset && newOffset >= 0) {
            // Example: -10 to 20 gives anchor -20, so HeightExpand(-20, 10) is sent first, then
            // HeightScaleUp(20, 20), because the step is counted from zero. From 5 to 15, only
            // HeightScaleUp(15, 10) is sent and anchor goes unused.
            val anchor = if (deformOffset <= 0) -newOffset else newOffset
            if (deformOffset < 0) {
                onDeform(DeformEvent.HeightDeform.HeightExpand(DeformAmount(anchor, abs(deformOffset))))
            }
            onDeform(
                DeformEvent.HeightDeform.HeightScaleUp(
                    DeformAmount(newOffset, if (deformOffset < 0) newOffset else abs(newOffset - deformOffset))
                )
            )

        } else if (deformOffset > newOffset && newOffset >= 0) {
            // Shrinking back on the positive side, e.g. 30 to 10, sends HeightExpand(10, 20); 5 to
            // 0 also lands here because zero matches this branch first.
            onDeform(DeformEvent.HeightDeform.HeightExpand(DeformAmount(newOffset, abs(deformOffset - newOffset))))
        } else if (deformOffset > newOffset && newOffset <= 0) {
            // Example: 10 to -20 gives anchor 20, so HeightExpand(20, 10) is sent first, then
            // HeightShrink(-20, 20). From -5 to -15, only HeightShrink(-15, 10) is sent.
            val anchor = if (deformOffset > 0) -newOffset else newOffset
            if (deformOffset > 0) {
                onDeform(
                    DeformEvent.HeightDeform.HeightExpand(
                        DeformAmount(
                            anchor,
                            abs(deformOffset)
                        )
                    )
                )
            }
            onDeform(
                DeformEvent.HeightDeform.HeightShrink(
                    DeformAmount(newOffset, if (deformOffset > 0) abs(newOffset) else abs(newOffset - deformOffset))
                )
            )
        } else if (deformOffset < newOffset && newOffset <= 0) {
            // Returning toward zero on the negative side, e.g. -20 to -5, sends HeightExpand(-5,
            // 15); reaching exactly 0 from below is taken by the first branch instead.
            onDeform(DeformEvent.HeightDeform.HeightExpand(DeformAmount(newOffset, abs(deformOffset - newOffset))))
        }
        // Stored even when no event fired, so the next call starts from here.
        deformOffset = newOffset
    }

    /**
     * Returns ±50 when the touch is outside the view horizontally. Inside, it returns the distance
     * from the centre as a share of half the width, signed by side and truncated. For a view
     * spanning 0 to 200, x = 150 gives 25 and x = 20 gives -40.
     */
    override fun hitTest(event: MotionEvent, viewRectF: RectF): Int {
        if (!touched) {
            touched = true
        }
        // Maps the touch x to -50..50 relative to the view's horizontal center
        val multiplier = if (event.x < viewRectF.centerX()) -50 else 50
        return if (event.x < viewRectF.left || event.x >= viewRectF.right) {
            multiplier
        } else {
            (multiplier * (abs(event.x - viewRectF.centerX()) / (viewRectF.width() / 2f))).toInt()
        }
    }

    /**
     * Lays the untransformed band across the whole container width, 2 × radius tall and centred
     * vertically. baseMatrix is kept, so updateMatrices reapplies earlier drags and stretches to
     * the new bounds and clamps the result.
     */
    override fun setBounds(containerRectangle: RectF) {
        containerRect.set(containerRectangle)

        baseRect.set(
            containerRect.left,
            containerRect.centerY() - radius,
            containerRect.right,
            containerRect.centerY() + radius
        )
        gizmoRect.set(baseRect)
        updateMatrices()
    }

    override fun translate(x: Float, y: Float) {
        // Handles are tested before the body because they sit on the band's edges and overlap it.
        // The first hit wins, and a miss sets the state to IDLE.
        val hitId = if (isTouchingButton(HeightActionButton.TOP_SCALE, x, y))
            HeightActionButton.TOP_SCALE
        else if (isTouchingButton(HeightActionButton.BOTTOM_SCALE, x, y))
            HeightActionButton.BOTTOM_SCALE
        else if (isTouchingButton(HeightActionButton.SELF, x, y))
            HeightActionButton.SELF
        else null

        touchState = when (hitId) {
            HeightActionButton.TOP_SCALE -> HeightTouchState.TOP_SCALE
            HeightActionButton.BOTTOM_SCALE -> HeightTouchState.BOTTOM_SCALE
            HeightActionButton.SELF -> HeightTouchState.SELF
            null -> HeightTouchState.IDLE
        }
    }

    /**
     * Only the grab state is cleared; the band keeps its position and size.
     */
    override fun release() {
        touchState = HeightTouchState.IDLE
    }

    override fun onMove(event: MotionEvent?, offsetX: Float, offsetY: Float) {
        when (touchState) {
            HeightTouchState.SELF -> {
                // Moves the band vertically only. Because offsetY is subtracted, a positive offset
                // moves the band up; updateMatrices then clamps it into the container.
                baseMatrix.postTranslate(0f, -offsetY)
                baseMatrix.mapRect(gizmoRect, baseRect)
                updateMatrices()
            }

            else -> {
                event?.let {
                    if (touchState == HeightTouchState.TOP_SCALE) {
                        val currentHeight = gizmoRect.height()
                        // Scales about the bottom edge so that only the top moves. With a 200 px
                        // band and offsetY 20, the factor is 1.1 and the top rises by 20 px.
                        val newScaleY = (offsetY + currentHeight) / currentHeight
                        // A move that would collapse or flip the band is ignored.
                        if (newScaleY <= 0f) return
                        baseMatrix.postScale(1f, newScaleY, gizmoRect.left, gizmoRect.bottom)
                        baseMatrix.mapRect(gizmoRect, baseRect)
                        updateMatrices()
                    } else {
                        // Any state other than TOP_SCALE reaching here scales about the top edge,
                        // so only the bottom moves. A 200 px band with offsetY 20 gets a factor of
                        // 0.9, and the bottom rises by 20 px.
                        val currentHeight = gizmoRect.height()
                        if (currentHeight - offsetY <= 0f) return
                        baseMatrix.postScale(1f, (currentHeight - offsetY) / currentHeight, gizmoRect.left, gizmoRect.top)
                        baseMatrix.mapRect(gizmoRect, baseRect)
                        updateMatrices()
                    }
                } ?: return
            }
        }
    }

    /**
     * Maps the part's source rect through its current matrix and tests the point against the
     * result. For the rotated handles, mapRect gives the bounding box of the turned bitmap.
     */
    fun isTouchingButton(actionButton: HeightActionButton, x: Float, y: Float): Boolean {
        val matrix = when (actionButton) {
            HeightActionButton.TOP_SCALE -> topMatrix
            HeightActionButton.BOTTOM_SCALE -> bottomMatrix
            HeightActionButton.SELF -> baseMatrix
        }
        val rect = when (actionButton) {
            HeightActionButton.SELF -> baseRect
            else -> bitmapRect
        }
        matrix.mapRect(mappedRect, rect)
        return mappedRect.contains(x, y)
    }

    /**
     * Call after every baseMatrix change: it clamps the band, refreshes gizmoRect and rebuilds
     * both handle matrices from it.
     */
    fun updateMatrices() {
        val transformedBaseRect = RectF()
        baseMatrix.mapRect(transformedBaseRect, baseRect)

        // Keep the gizmo vertically inside the container
        val dy = when {
            transformedBaseRect.top < containerRect.top -> containerRect.top - transformedBaseRect.top
            transformedBaseRect.bottom > containerRect.bottom -> containerRect.bottom - transformedBaseRect.bottom
            else -> 0f
        }

        // The correction is folded into baseMatrix, so the next drag starts from the clamped
        // position.
        baseMatrix.postTranslate(0f, dy)
        baseMatrix.mapRect(gizmoRect, baseRect)

        tempFloats[0] = gizmoRect.centerX()
        tempFloats[1] = gizmoRect.top
        val x1 = tempFloats[0]
        // Both handles sit on the band's horizontal centre; MathUtils.computeOffset derives each
        // handle's y from the bitmap width, scaleFactor and the edge's y.
        val y1 = MathUtils.computeOffset(indicatorBitmap.width.toFloat(), scaleFactor, 2f, tempFloats[1])

        // The handle is scaled to button size, moved to its anchor, then turned 90° about its own
        // placed centre (found through tempRect) so the rotation does not shift it.
        topMatrix.setScale(scaleFactor, scaleFactor)
        topMatrix.postTranslate(x1, y1)
        topMatrix.mapRect(tempRect, bitmapRect)
        topMatrix.postRotate(90f, tempRect.centerX(), tempRect.centerY())

        tempFloats[0] = gizmoRect.centerX()
        tempFloats[1] = gizmoRect.bottom
        val x2 = tempFloats[0]
        val y2 = MathUtils.computeOffset(indicatorBitmap.width.toFloat(), scaleFactor, 2f, tempFloats[1])

        bottomMatrix.setScale(scaleFactor, scaleFactor)
        bottomMatrix.postTranslate(x2, y2)
        bottomMatrix.mapRect(tempRect, bitmapRect)
        bottomMatrix.postRotate(90f, tempRect.centerX(), tempRect.centerY())
    }

    /**
     * Clears the deform baseline and the grab state; baseMatrix, and with it the band's placement,
     * is kept, as is touched.
     */
    override fun reset() {
        deformOffset = 0
        touchState = HeightTouchState.IDLE
    }
}
