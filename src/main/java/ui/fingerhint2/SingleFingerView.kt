/*
 * Draws a single-finger hint: a faint shade over the bounds and one finger bitmap that moves down
 * from the centre and back. moveAnimator frames go to FingerMoveListener, which rebuilds the
 * shared matrix, and fade frames go to AnimationUpdater with kind 0, which sets both paint alphas
 * and calls updateNeedListener. Starting the move fades in and cancelling fades out. updateBounds
 * sets the scale and rest position before any of this.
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

class SingleFingerView(
    val context: Context,
    val updateNeedListener: ActionCallback<Unit>
) : AnimatedHint() {

    val fingerBitmap = BitmapFactory.decodeResource(context.resources, DrawableIds.ic_finger_right)
    /**
     * Shared with FingerMoveListener, which rewrites it each frame; setScale resets it there, so
     * translations never accumulate.
     */
    val matrix = Matrix()
    val viewBounds = RectF()

    var scale = 1f

    val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorIds.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    val shadePaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorIds.colorBlackTransparent)
        alpha = 0
    }

    /**
     * Kind 0 sends its frames to the finger-fade branch of AnimationUpdater; the values are set by
     * the move listeners just before each start.
     */
    val alphaAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 150 * 2L
        addUpdateListener(AnimationUpdater(this@SingleFingerView, 0))
    }

    /**
     * Offset 0 to 100, 700 ms each way, reversing on each of the 300 repeats.
     */
    val moveAnimator = ValueAnimator.ofFloat(0f, 100.toFloat()).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 150 * 2
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(FingerMoveListener(
            this@SingleFingerView
        ))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {
                alphaAnimator.setIntValues(0, 255)
                alphaAnimator.start()
            }
        })

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {}

            // Only cancel fades out; after a natural end the finger stays drawn at full alpha.
            override fun onAnimationCancel(animator: Animator) {
                alphaAnimator.setIntValues(255, 0)
                alphaAnimator.start()
            }

            override fun onAnimationStart(animator: Animator) {}
        })
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(viewBounds, shadePaint)
        canvas.drawBitmap(
            fingerBitmap,
            matrix,
            fillPaint
        )
    }

    override fun updateBounds(viewRectF: RectF) {
        viewBounds.set(viewRectF)

        // A fifth of the fit ratio; bounds 1080x1920 with a 100x100 bitmap give min(10.8, 19.2) /
        // 5 = 2.16.
        scale = min(
            viewRectF.width() / fingerBitmap.width,
            viewRectF.height() / fingerBitmap.height
        ) / 5f

        // Rest position puts the bitmap's top-left at the bounds centre, the same as
        // FingerMoveListener's frame at offset 0.
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            viewBounds.centerX(),
            viewBounds.centerY() + 0
        )
    }

    /**
     * The start listener also triggers the fade-in.
     */
    override fun startAnimation() {
        moveAnimator.start()
    }

    /**
     * Cancelling triggers the fade-out and leaves the finger at its current offset.
     */
    override fun stopAnimation() {
        moveAnimator.cancel()
    }
}
