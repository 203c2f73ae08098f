/*
 * Draws a two-finger gesture hint: a faint shade over the bounds plus left and right finger
 * bitmaps that slide apart and back along opposite diagonals. moveAnimator sends each offset
 * through FingerOffsetListener, which rebuilds both matrices with applyOffset and calls
 * updateNeedListener so the host redraws. Starting the move fades the paints in through
 * alphaAnimator, and cancelling it fades them out. Until updateBounds runs, viewBounds is empty
 * and the matrices hold only identity.
 */
package ui.fingerhint2

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import app.callback3.ActionCallback
import com.elvalia.imagedriplib.ColorIds
import com.elvalia.imagedriplib.DrawableIds
import androidx.core.content.ContextCompat
import kotlin.math.min

class DoubleFingerView(
    val context: Context,
    val updateNeedListener: ActionCallback<Unit>
) : AnimatedHint() {

    val rightFingerBitmap =
        BitmapFactory.decodeResource(context.resources, DrawableIds.ic_finger_right)
    val leftFingerBitmap =
        BitmapFactory.decodeResource(context.resources, DrawableIds.ic_finger_left)
    val leftMatrix = Matrix()
    val rightMatrix = Matrix()
    val viewBounds = RectF()

    /**
     * Bitmap-to-screen factor; stays 1 until updateBounds sets it.
     */
    var scale = 1f

    /**
     * Starts fully transparent; both fingers share this paint, so they fade together.
     */
    val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorIds.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    /**
     * FingerAlphaListener gives it a quarter of the fill alpha, so at most 255 / 4 = 63.
     */
    val shadePaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorIds.colorBlackTransparent)
        alpha = 0
    }

    /**
     * Built with no values; the move listeners call setIntValues before each start, giving a 300
     * ms fade in either direction.
     */
    val alphaAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 150 * 2L
        addUpdateListener(FingerAlphaListener(this@DoubleFingerView))
    }

    /**
     * The offset runs 0 to 100 in 700 ms legs, reversing each time; 300 repeats make 301 legs,
     * about 210.7 s in all.
     */
    val moveAnimator = ValueAnimator.ofFloat(0f, 100.toFloat()).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 150 * 2
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(FingerOffsetListener(this@DoubleFingerView))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}

            // The fade-in begins together with the movement.
            override fun onAnimationStart(animator: Animator) {
                alphaAnimator.setIntValues(0, 255)
                alphaAnimator.start()
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            // Only cancel, as called by stopAnimation, fades out from 255; a natural end after the
            // last repeat leaves the hint fully visible.
            override fun onAnimationCancel(animator: Animator) {
                alphaAnimator.setIntValues(255, 0)
                alphaAnimator.start()
            }

            override fun onAnimationStart(animator: Animator) {}
        })
    }

    /**
     * The shade is painted first so both fingers appear over it.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRect(viewBounds, shadePaint)
        canvas.drawBitmap(
            leftFingerBitmap,
            leftMatrix,
            fillPaint
        )
        canvas.drawBitmap(
            rightFingerBitmap,
            rightMatrix,
            fillPaint
        )
    }

    override fun updateBounds(viewRectF: RectF) {
        viewBounds.set(viewRectF)

        // Fits the left bitmap to the bounds and then takes a fifth of that; bounds 1000x500 with
        // a 200x100 bitmap give min(5, 5) / 5 = 1. The right finger reuses this scale.
        scale = min(
            viewRectF.width() / leftFingerBitmap.width,
            viewRectF.height() / leftFingerBitmap.height
        ) / 5f

        // Puts the fingers at their rest position so a draw before the animation starts is placed
        // correctly.
        applyOffset(0f)
    }

    /**
     * The start listener also triggers the fade-in.
     */
    override fun startAnimation() {
        moveAnimator.start()
    }

    /**
     * Cancelling triggers the fade-out; the fingers stay at whatever offset they had reached.
     */
    override fun stopAnimation() {
        moveAnimator.cancel()
    }

    /**
     * Both matrices are rebuilt from scratch, since setScale resets them. Offset 100 moves the
     * left finger 100 left and 100 down, and the right finger 100 right and 100 up. The half-size
     * shifts use scaled bitmap pixels.
     */
    fun applyOffset(offset: Float) {
        leftMatrix.setScale(scale, scale)
        leftMatrix.postTranslate(
            viewBounds.centerX() - leftFingerBitmap.width * scale / 2f - offset,
            viewBounds.centerY() + offset
        )
        rightMatrix.setScale(scale, scale)
        rightMatrix.postTranslate(
            viewBounds.centerX() + offset,
            viewBounds.centerY() - rightFingerBitmap.height * scale / 2f - offset
        )
    }
}
