/*
 * Draws a vertical band over a container, dims everything outside it and lets a touch drag the
 * band or resize it from either side handle. setBounds must come first: it records the container,
 * centers the band and lays out the handles. Then translate picks what was touched, onMove changes
 * selfMatrix, and updateMatrices clamps the band into the container and rebuilds both handle
 * matrices, which draw and isButtonHit read. Separately, hitTest turns a touch's horizontal
 * position into a target, and performOnItem reports the deform steps from the stored offset to
 * that target.
 */
package app.norbevel.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.view.MotionEvent

import com.elvalia.bodyeditorlib.R
import androidx.core.graphics.drawable.toBitmap
import com.elvalia.bodyeditorlib.data.actionbutton.SlimActionButton
import com.elvalia.bodyeditorlib.data.touchstate.SlimTouchState
import androidx.core.content.ContextCompat
import app.norbevel.deform.DeformAmount
import app.norbevel.deform.DeformEvent
import androidx.appcompat.content.res.AppCompatResources
import mathutils.MathUtils
import kotlin.math.abs

class SlimGizmo(
    private val context: Context,
    private val slot: Int,
    override val name: String,
) : TouchLayer {

    private val paint: Paint

    private val indicator: Bitmap =
        AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()
    /**
     * The bitmap's own size at the origin; mapped through the handle matrices, it gives the
     * on-screen handle rectangles for drawing and hit tests.
     */
    private val indicatorBounds = RectF(0f, 0f, indicator.width.toFloat(), indicator.height.toFloat())

    /**
     * Scratch buffers reused by isButtonHit and updateMatrices, so hit tests and layout do not
     * allocate on each call.
     */
    private val tempRect = RectF()
    private val handleRect = RectF()
    private val handleCenter = FloatArray(2)

    private val heightRadius = context.resources.getDimensionPixelSize(R.dimen.body_height_radius)
    /**
     * Makes the indicator's drawn width equal the action button size; for example, a 48 px button
     * and a 96 px bitmap give 0.5.
     */
    private val scale = context.resources.getDimensionPixelSize(R.dimen.action_button_size).toFloat() / indicator.width

    /**
     * gizmoRect is the untransformed band from setBounds; bounds is gizmoRect mapped through
     * selfMatrix, which accumulates every drag and resize.
     */
    private val gizmoRect = RectF()
    private val selfMatrix = Matrix()
    private val leftMatrix = Matrix()
    private val rightMatrix = Matrix()
    private val bounds = RectF()
    private val containerRect = RectF()

    override fun isActive() = true
    override val index get() = slot
    override val rects get() = listOf(bounds)
    private var touchState = SlimTouchState.IDLE
    private var hasMoved = false
    /**
     * The last target given to performOnItem, which the next call measures its deform steps from.
     */
    private var offset = 0
    private val maskColor =
        ContextCompat.getColor(context, R.color.color_slim_height_mask_color)

    init {
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.exact_white)
            strokeWidth = 10f
            style = Paint.Style.STROKE
        }
    }

    override fun setBounds(containerRectangle: RectF) {
        this.containerRect.set(containerRectangle)

        // The band starts centered in the container, 2 × heightRadius wide and as tall as the
        // container.
        gizmoRect.set(
            this.containerRect.centerX() - heightRadius,
            this.containerRect.top,
            this.containerRect.centerX() + heightRadius,
            this.containerRect.bottom
        )
        bounds.set(gizmoRect)

        // Runs after containerRect is set because it clamps the band into it and places the
        // handles.
        updateMatrices()
    }

    override fun reset() {
        offset = 0
        touchState = SlimTouchState.IDLE
    }

    // Picks the touched handle, if any, and sets the touch state from it.
    override fun translate(dx: Float, dy: Float) {
        // Handles are tested before the band, so a touch where a handle overlaps the band resizes
        // instead of moving.
        val actionButton = when {
            isButtonHit(SlimActionButton.LEFT_SCALE, dx, dy) -> SlimActionButton.LEFT_SCALE
            isButtonHit(SlimActionButton.RIGHT_SCALE, dx, dy) -> SlimActionButton.RIGHT_SCALE
            isButtonHit(SlimActionButton.SELF, dx, dy) -> SlimActionButton.SELF
            else -> null
        }

        touchState = when (actionButton) {
            SlimActionButton.LEFT_SCALE -> SlimTouchState.LEFT_SCALE
            SlimActionButton.RIGHT_SCALE -> SlimTouchState.RIGHT_SCALE
            SlimActionButton.SELF -> SlimTouchState.SELF
            else -> SlimTouchState.IDLE
        }
    }

    // Deform amount in [-50, 50] from the horizontal distance between the touch and the view's center.
    override fun hitTest(
        event: MotionEvent,
        viewRectF: RectF,
    ): Int {
        if (!hasMoved) {
            hasMoved = true
        }

        val factor = when {
            event.x < viewRectF.centerX() -> {
                -50
            }
            else -> {
                50
            }
        }

        // With a view from 0 to 200, x = 150 gives fromCenter 50, progress 0.5 and a result of 25;
        // x = 50 gives -25; an x outside the view gives the full ±50.
        return when {
            event.x < viewRectF.left -> {
                factor
            }
            event.x >= viewRectF.right -> {
                factor
            }
            else -> {
                val fromCenter = abs(event.x - viewRectF.centerX())
                val progress = fromCenter / (viewRectF.width() / 2.0f)
                (progress * factor).toInt()
            }
        }
    }

    // Emits the deform steps needed to go from the current offset to the target one.
    override fun performOnItem(
        target: Int,
        onDeform: (DeformEvent) -> Unit,
    ) {
        // Branches are tried in order, so a target of 0 falls into the first two, and equal offset
        // and target emit nothing. For example, offset -10 to target 20 emits Move(-20, 10) then
        // Grow(20, 20), and offset 5 to 20 emits Grow(20, 15).
        when {
            offset < target && target >= 0 -> {
                if (offset < 0) {
                    onDeform(
                        DeformEvent.Deform.Move(
                            DeformAmount(-target, abs(offset))
                        )
                    )
                }

                onDeform(
                    DeformEvent.Deform.Grow(
                        DeformAmount(
                            target,
                            when {
                                offset < 0 -> {
                                    target
                                }
                                else -> {
                                    abs(target - offset)
                                }
                            }
                        )
                    )
                )
            }
            // For example, offset 20 to target 5 emits Move(5, 15).
            offset > target && target >= 0 -> {
                onDeform(
                    DeformEvent.Deform.Move(
                        DeformAmount(target, abs(offset - target))
                    )
                )
            }
            // For example, offset 10 to target -20 emits Move(20, 10) then Shrink(-20, 20), and
            // offset -5 to -20 emits Shrink(-20, 15).
            offset > target && target <= 0 -> {
                if (offset > 0) {
                    onDeform(
                        DeformEvent.Deform.Move(
                            DeformAmount(-target, abs(offset))
                        )
                    )
                }

                onDeform(
                    DeformEvent.Deform.Shrink(
                        DeformAmount(
                            target,
                            when {
                                offset > 0 -> {
                                    abs(target)
                                }
                                else -> {
                                    abs(target - offset)
                                }
                            }
                        )
                    )
                )
            }
            offset < target && target <= 0 -> {
                onDeform(
                    DeformEvent.Deform.Move(
                        DeformAmount(target, abs(offset - target))
                    )
                )
            }
        }

        // Stored in every case so the next call works from this target.
        offset = target
    }

    override fun draw(canvas: Canvas) {
        // This clip is set before save, so it survives restore and also bounds the handle bitmaps
        // drawn below.
        canvas.clipRect(containerRect)
        canvas.save()

        // Clipping out the band keeps it undimmed; clipOutRect is used from API 26, and the
        // DIFFERENCE region op before that.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                canvas.clipOutRect(bounds)
            }
            else -> {
                canvas.clipRect(bounds, Region.Op.DIFFERENCE)
            }
        }

        canvas.drawColor(maskColor)
        // With the band clipped out, only the outer half of the 10 px stroke centered on the
        // band's edge shows.
        canvas.drawRect(bounds, paint)
        canvas.restore()

        canvas.drawBitmap(indicator, leftMatrix, paint)
        canvas.drawBitmap(indicator, rightMatrix, paint)
    }

    override fun onMove(event: MotionEvent?, dx: Float, dy: Float) {
        when (touchState) {
            SlimTouchState.SELF -> {
                // The move is horizontal only; updateMatrices then pushes the band back inside the
                // container if it left it.
                selfMatrix.postTranslate(-dx, 0f)
                selfMatrix.mapRect(bounds, gizmoRect)
                updateMatrices()
            }
            else -> {
                event?.let {

                    // The left handle scales about the right edge so that edge stays put; for
                    // example, width 200 and dx 20 give scale 1.1 and width 220.
                    if (touchState == SlimTouchState.LEFT_SCALE) {
                        val bodyWidth = bounds.width()
                        val x = bodyWidth + dx
                        // Skips a step that would bring the width to zero or below, which would
                        // collapse or mirror the band.
                        if (x <= 0f) return@let
                        val scale = x / bodyWidth
                        selfMatrix.postScale(scale, 1f, bounds.right, bounds.bottom)
                        selfMatrix.mapRect(bounds, gizmoRect)
                        updateMatrices()

                    } else {
                        // Anchored at the left edge, the new width is width − dx; every state
                        // other than SELF and LEFT_SCALE takes this path.
                        val bodyWidth = bounds.width()
                        val x = bodyWidth - dx
                        if (x <= 0f) return@let
                        val scale = x / bodyWidth
                        selfMatrix.postScale(scale, 1f, bounds.left, bounds.bottom)
                        selfMatrix.mapRect(bounds, gizmoRect)
                        updateMatrices()
                    }
                }
            }
        }
    }

    fun isButtonHit(actionButton: SlimActionButton, dx: Float, dy: Float): Boolean {
        val mat = when (actionButton) {
            SlimActionButton.LEFT_SCALE -> leftMatrix
            SlimActionButton.RIGHT_SCALE -> rightMatrix
            SlimActionButton.SELF -> selfMatrix
        }

        // The band is tested by its own transformed rectangle, and the handles by the indicator's
        // rectangle through their matrices.
        val mapRect = when (actionButton) {
            SlimActionButton.SELF -> gizmoRect
            else -> indicatorBounds
        }

        mat.mapRect(tempRect, mapRect)

        return tempRect.contains(dx, dy)
    }

    override fun release() {
        touchState = SlimTouchState.IDLE
    }

    /**
     * Each change to selfMatrix ends here, so the band stays inside the container and the handles
     * follow its current edges.
     */
    fun updateMatrices() {
        val rect = RectF()
        selfMatrix.mapRect(rect, gizmoRect)

        var adjustX = 0f
        var adjustY = 0f

        // Right and bottom are checked after left and top, so a band larger than the container
        // lines up with the right or bottom edge. For example, a band left of -10 in a container
        // whose left is 0 gives adjustX 10.
        if (rect.left < containerRect.left) {
            adjustX = containerRect.left - rect.left
        }

        if (rect.top < containerRect.top) {
            adjustY = containerRect.top - rect.top
        }

        if (rect.right > containerRect.right) {
            adjustX = containerRect.right - rect.right
        }

        if (rect.bottom > containerRect.bottom) {
            adjustY = containerRect.bottom - rect.bottom
        }

        selfMatrix.postTranslate(adjustX, adjustY)

        // bounds is recomputed after the clamp so drawing and hit tests see the clamped band.
        selfMatrix.mapRect(bounds, gizmoRect)

        handleCenter[0] = bounds.left
        handleCenter[1] = bounds.centerY()

        val left = MathUtils.computeOffset(
            indicator.width.toFloat(), scale, 2f, handleCenter[0]
        )

        // The indicator's top edge sits at the band's vertical center, and its x comes from
        // computeOffset on the band's left edge.
        val top = handleCenter[1]
        leftMatrix.setScale(scale, scale)
        leftMatrix.postTranslate(left, top)

        leftMatrix.mapRect(handleRect, indicatorBounds)
        leftMatrix.postRotate(0f, handleRect.centerX(), handleRect.centerY())

        handleCenter[0] = bounds.right
        handleCenter[1] = bounds.centerY()

        // The right handle is laid out the same way, anchored at bounds.right.
        val right = MathUtils.computeOffset(
            indicator.width.toFloat(), scale, 2f, handleCenter[0]
        )

        val bottom = handleCenter[1]
        rightMatrix.setScale(scale, scale)
        rightMatrix.postTranslate(right, bottom)

        rightMatrix.mapRect(handleRect, indicatorBounds)
        rightMatrix.postRotate(0f, handleRect.centerX(), handleRect.centerY())
    }
}
