/*
 * Draws a movable, resizable circle with a rotated handle icon over a container and turns
 * horizontal touch positions into signed bloat deltas. setBounds must run first: it centers the
 * untransformed square indicatorRect in containerRect. Every later move or scale changes only
 * transformMatrix, after which updateMatrices recomputes circleRect, clamps it into the container
 * and repositions iconMatrix. translate picks the touch state from the point hit, onMove applies a
 * drag or scale while that state holds, and release or reset return to IDLE. hitTest maps a touch
 * to a value in -50..50, and performOnItem turns the change from the last value into Reset,
 * Increase or Decrease events.
 */
package app.norbevel.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.elvalia.bodyeditorlib.R
import app.norbevel.deform.DeformAmount
import app.norbevel.deform.DeformEvent
import com.elvalia.bodyeditorlib.data.actionbutton.BloatActionButton
import com.elvalia.bodyeditorlib.data.touchstate.BloatTouchState
import kotlin.math.abs
import kotlin.math.hypot
import mathutils.MathUtils
import transformutils.isScaleOutOfRange

/**
 * Limit for hitTest results: 200 / 4 = 50, so values range from -50 to 50.
 */
private const val BLOAT_MAX = 200 / 4

/**
 * Aplica el efecto de hincha o bloat sobre las partes del cuerpo, definiendo un área circular.
 */
class BloatTool(
    private val context: Context,
    private val id: Int,
    override val name: String
) : TouchLayer {

    /**
     * Value given to the previous performOnItem call; the next call emits events for the
     * difference from it. Zeroed by reset.
     */
    private var lastDeform: Int = 0

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var touchState: BloatTouchState = BloatTouchState.IDLE

    /**
     * Half the side of the untransformed indicator square, in pixels; it also sets the fixed size
     * of the center dot (radius / 8).
     */
    private val radius = context.resources.getDimensionPixelSize(R.dimen.bloat_radius).toFloat()

    /**
     * indicatorRect is the untransformed square; circleRect is that square mapped through
     * transformMatrix and is what gets drawn; rotateRect is scratch for the icon's rotation pivot;
     * containerRect bounds them all.
     */
    private val indicatorRect = RectF()
    private val circleRect = RectF()
    private val rotateRect = RectF()
    private val containerRect = RectF()

    /**
     * Maps indicatorRect to screen space; drags post-translate it and scaling pre-scales it, so
     * all circle movement accumulates here.
     */
    private val transformMatrix = Matrix()

    /**
     * Scratch inverse, used only to bring the circle center back into indicatorRect space as a
     * scale pivot.
     */
    private val inverseMatrix = Matrix()

    private val iconBitmap: Bitmap =
        AppCompatResources.getDrawable(context, R.drawable.ic_gizmo_indicator)!!.toBitmap()

    /**
     * Places the icon by scaling it to button size, offsetting it to the circle's lower right,
     * then turning it 45°; rebuilt by updateMatrices.
     */
    private val iconMatrix = Matrix()

    private val iconRect = RectF()

    private val iconSourceRect = RectF(0f, 0f, iconBitmap.width.toFloat(), iconBitmap.height.toFloat())

    private val tempRect = RectF()

    /**
     * Chosen so that the drawn icon is action_button_size wide, since the bitmap width times
     * iconScale equals that size.
     */
    private val iconScale = context.resources.getDimensionPixelSize(R.dimen.action_button_size).toFloat() / iconBitmap.width

    private var dragged = false

    /**
     * Own copy of the previous scale event from MotionEvent.obtain; onMove, release and reset
     * recycle it when replacing or clearing it.
     */
    private var lastEvent: MotionEvent? = null

    init {
        // A square that uses the bitmap width for both sides; hitsButton tests against it after
        // mapping it through iconMatrix.
        iconRect.set(0f, 0f, iconBitmap.width.toFloat(), iconBitmap.width.toFloat())

        strokePaint.apply {
            color = ContextCompat.getColor(context, R.color.exact_white)
            strokeWidth = 4f
            style = Paint.Style.STROKE
        }

        fillPaint.apply {
            color = ContextCompat.getColor(context, R.color.exact_white)
            strokeWidth = 2f
            style = Paint.Style.FILL
        }
    }

    override fun draw(canvas: Canvas) {
        // Recorta el dibujo al área del contenedor
        canvas.clipRect(containerRect)
        // The outline uses the transformed diameter, while the center dot keeps a fixed size of
        // radius / 8.
        canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), circleRect.width() / 2, strokePaint)
        canvas.drawCircle(circleRect.centerX(), circleRect.centerY(), radius / 8f, fillPaint)
        canvas.drawBitmap(iconBitmap, iconMatrix, strokePaint)
    }

    override val rects: List<RectF>
        get() = listOf(circleRect)

    /**
     * ToolController passes a drawable resource id as the second argument, and this returns that
     * id.
     */
    override val index: Int
        get() = id

    override fun isActive(): Boolean {
        return true
    }

    /**
     * Compares d with lastDeform and emits events that undo and apply as needed to reach the new
     * value; equal values emit nothing. The second DeformAmount argument is the size of the step.
     */
    override fun performOnItem(d: Int, onDeform: (event: DeformEvent) -> Unit) {
        // Según el valor anterior y el nuevo, deshace lo necesario y aplica el aumento o la reducción
        val previous = lastDeform
        if (previous < d && d >= 0) {
            // Crossing from negative to positive, such as -10 to 20, emits Reset(DeformAmount(-20,
            // 10)) and then Increase(DeformAmount(20, 20)); going from 10 to 25 emits only
            // Increase(DeformAmount(25, 15)).
            val amount = if (previous <= 0) -d else d
            if (previous < 0) onDeform(DeformEvent.Bloat.Reset(DeformAmount(amount, abs(previous))))
            onDeform(
                DeformEvent.Bloat.Increase(
                    DeformAmount(
                        d,
                        if (lastDeform < 0) d else abs(d - lastDeform)
                    )
                )
            )
        } else if (previous > d && d >= 0) {
            // Lowering a positive value, such as 30 to 10, resets only the difference:
            // Reset(DeformAmount(10, 20)).
            onDeform(DeformEvent.Bloat.Reset(DeformAmount(d, abs(previous - d))))
        } else if (previous > d && d <= 0) {
            // Mirror of the first branch: 10 to -20 emits Reset(DeformAmount(20, 10)) and then
            // Decrease(DeformAmount(-20, 20)); -5 to -15 emits only Decrease(DeformAmount(-15,
            // 10)).
            val amount = if (previous > 0) -d else d
            if (previous > 0) onDeform(DeformEvent.Bloat.Reset(DeformAmount(amount, abs(previous))))
            onDeform(
                DeformEvent.Bloat.Decrease(
                    DeformAmount(
                        d,
                        if (lastDeform > 0) abs(d) else abs(d - lastDeform)
                    )
                )
            )
        } else if (previous < d && d <= 0) {
            // Moving a negative value toward zero, such as -30 to -10, emits
            // Reset(DeformAmount(-10, 20)).
            onDeform(DeformEvent.Bloat.Reset(DeformAmount(d, abs(previous - d))))
        }

        // Stored after the events, so the branches above still read the old value through
        // lastDeform.
        lastDeform = d
    }

    override fun hitTest(event: MotionEvent, viewRectF: RectF): Int {
        if (!dragged) dragged = true
        // Touches in the left half of the view give negative values, and touches in the right half
        // give positive ones.
        val sign = if (event.x < viewRectF.centerX()) -BLOAT_MAX else BLOAT_MAX
        return when {
            // A touch outside the view horizontally saturates at ±50.
            event.x < viewRectF.left || event.x >= viewRectF.right -> sign
            else -> {
                //Agarro la mitad del ancho y calculo su porcentaje con la imagen pintada
                val w = viewRectF.width().toFloat() / 2f
                val dw = abs(event.x - viewRectF.centerX())
                val m = dw.div(w)
                // Scales by the distance from the center over half the width: for width 200, x =
                // 150 gives 50 / 100 = 0.5, so 25, and x = 50 gives -25; toInt truncates the
                // result.
                sign * m
            }
        }.toInt()
    }

    /**
     * Centers the untransformed square in the container. transformMatrix is kept, so earlier moves
     * and scales are reapplied and clamped to the new bounds.
     */
    override fun setBounds(containerRectangle: RectF) {
        containerRect.set(containerRectangle)
        indicatorRect.set(
            containerRectangle.centerX() - radius,
            containerRectangle.centerY() - radius,
            containerRectangle.centerX() + radius,
            containerRectangle.centerY() + radius
        )
        circleRect.set(indicatorRect)
        updateMatrices()
    }

    /**
     * Takes a touch point despite the parameter names and picks the drag mode. The handle icon is
     * checked first, so it wins where it overlaps the circle.
     */
    override fun translate(dx: Float, dy: Float) {
        touchState = when {
            hitsButton(BloatActionButton.SCALE, dx, dy) -> BloatTouchState.SCALE
            hitsButton(BloatActionButton.SELF, dx, dy) -> BloatTouchState.SELF
            else -> BloatTouchState.IDLE
        }
    }

    override fun onMove(event: MotionEvent?, dx: Float, dy: Float) {
        when (touchState) {
            BloatTouchState.IDLE -> {
            }
            BloatTouchState.SELF -> {
                // Moves by the negated deltas; updateMatrices then pulls the circle back inside
                // the container.
                transformMatrix.postTranslate(-dx, -dy)
                transformMatrix.mapRect(circleRect, indicatorRect)
                updateMatrices()
            }
            BloatTouchState.SCALE -> {
                if (event != null) {
                    val pE = MotionEvent.obtain(event)
                    // The first event of a scale gesture becomes the reference, so that event
                    // gives a ratio of 1.
                    if (lastEvent == null) lastEvent = pE
                    val point = floatArrayOf(circleRect.centerX(), circleRect.centerY())
                    // Only touches to the right of and below the circle center scale, which is the
                    // side where the handle sits; the copy is freed unless it was just stored as
                    // lastEvent.
                    if (pE.x < point[0] || pE.y < point[1]) {
                        if (lastEvent !== pE) pE.recycle()
                        return
                    }
                    // Escala según la distancia al centro respecto al evento anterior
                    val currentRadius = hypot(pE.x.toDouble() - point[0], pE.y.toDouble() - point[1])
                    val initialRadius = hypot(lastEvent!!.x.toDouble() - point[0], lastEvent!!.y.toDouble() - point[1])
                    // Ratio of distances from the center: if the previous event was 50 px away and
                    // the current one is 100 px away, the ratio is 2 and the circle doubles.
                    val scale = currentRadius.toFloat() / initialRadius.toFloat()
                    val tpx = point[0]
                    val tpy = point[1]
                    if (!isScaleOutOfRange(scale, transformMatrix)) {
                        inverseMatrix.reset()
                        val selfPoint = floatArrayOf(tpx, tpy)
                        // Maps the screen center back into indicatorRect space so preScale pivots
                        // on it, which keeps the circle centered while it resizes.
                        transformMatrix.invert(inverseMatrix)
                        inverseMatrix.mapPoints(selfPoint)
                        transformMatrix.preScale(scale, scale, selfPoint[0], selfPoint[1])
                        transformMatrix.mapRect(circleRect, indicatorRect)
                        updateMatrices()
                    }
                    // Frees the older copy and keeps the current one as the next reference,
                    // whether or not the scale was applied.
                    if (lastEvent !== pE) lastEvent?.recycle()
                    lastEvent = pE
                }
            }
        }
    }

    /**
     * Devuelve TRUE si el punto cae dentro del área del botón, FALSE de lo contrario.
     */
    fun hitsButton(button: BloatActionButton, dx: Float, dy: Float): Boolean {
        // The handle is tested with the icon's matrix and the circle with its own; for the rotated
        // icon, mapRect gives its bounding box.
        val matrix = when (button) {
            BloatActionButton.SCALE -> iconMatrix
            BloatActionButton.SELF -> transformMatrix
        }
        val rect = when (button) {
            BloatActionButton.SCALE -> iconRect
            BloatActionButton.SELF -> indicatorRect
        }
        matrix.mapRect(tempRect, rect)
        return tempRect.contains(dx, dy)
    }

    // Mantiene el círculo dentro del contenedor y coloca el icono girado sobre su diagonal
    private fun updateMatrices() {
        val matrixRect = RectF()
        transformMatrix.mapRect(matrixRect, indicatorRect)

        // Shift that brings the mapped square back inside the container. Right is checked before
        // left, so a circle wider than the container aligns to the right edge.
        val dx = when {
            matrixRect.right > containerRect.right -> containerRect.right - matrixRect.right
            matrixRect.left < containerRect.left -> containerRect.left - matrixRect.left
            else -> 0f
        }

        val dy = when {
            matrixRect.bottom > containerRect.bottom -> containerRect.bottom - matrixRect.bottom
            matrixRect.top < containerRect.top -> containerRect.top - matrixRect.top
            else -> 0f
        }

        transformMatrix.postTranslate(dx, dy)

        transformMatrix.mapRect(circleRect, indicatorRect)

        // halfWidth·√2 / 2 equals the horizontal offset of the circle's point at 45°: a 100 px
        // radius gives about 70.7 px, and the icon is centered there horizontally.
        // MathUtils.computeOffset gives the vertical position.
        val halfWidth = (circleRect.width() / 2f).toDouble()
        val diagonal = hypot(halfWidth, halfWidth).toFloat()

        iconMatrix.setScale(iconScale, iconScale)
        iconMatrix.postTranslate(
            circleRect.centerX() + (diagonal / 2f) - iconBitmap.width.toFloat() * iconScale / 2f,
            MathUtils.computeOffset(
                iconBitmap.width,
                iconScale,
                2f,
                circleRect.centerY() + (diagonal / 2f)
            )
        )

        // The icon's mapped bounds give the pivot, so the 45° turn happens in place.
        iconMatrix.mapRect(rotateRect, iconSourceRect)

        iconMatrix.postRotate(45f, rotateRect.centerX(), rotateRect.centerY())
    }

    /**
     * Ends a gesture but keeps lastDeform, unlike reset.
     */
    override fun release() {
        touchState = BloatTouchState.IDLE
        lastEvent?.recycle()
        lastEvent = null
    }

    /**
     * Also clears lastDeform, so the next performOnItem treats the previous value as 0.
     */
    override fun reset() {
        lastDeform = 0
        lastEvent?.recycle()
        lastEvent = null
        touchState = BloatTouchState.IDLE
    }
}
