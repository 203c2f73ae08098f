/*
 * Draws an animated two-finger hint: a dimming overlay across the view bounds, with two finger
 * bitmaps that slide apart diagonally and then back. One repeating move animator sets the finger
 * positions. Starting it fades the fingers and overlay in through a second animator, and
 * cancelling it fades them out. Call setViewBounds before drawing so the scale and matrices fit
 * the view. Every frame of either animator calls updateNeedListener so the owner redraws.
 */
package ui.fingerhint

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
import com.elvalia.portraitlib.PortraitColors
import com.elvalia.portraitlib.PortraitDrawables
import androidx.core.content.ContextCompat
import kotlin.math.min

class DoubleFingerHintDrawer(
    private val context: Context,
    private val updateNeedListener: ActionCallback<Unit>
) : FingerHintDrawer() {

    private val rightFingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        PortraitDrawables.ic_finger_right
    )

    private val leftFingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        PortraitDrawables.ic_finger_left
    )

    private val leftFingerMatrix = Matrix()
    private val rightFingerMatrix = Matrix()
    private val viewBounds = RectF()

    /**
     * Stays 1 until setViewBounds computes it from the view size.
     */
    private var fingerScale = 1f

    /**
     * Alpha starts at 0, so nothing shows until the fade animator runs.
     */
    private val bluePaint = Paint().apply {
        color = ContextCompat.getColor(context, PortraitColors.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    private val overlayPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, PortraitColors.colorBlackTransparent)
        alpha = 0
    }

    private val fadeAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener {
            val fadeAlpha = it.animatedValue as Int
            bluePaint.alpha = fadeAlpha
            // The overlay gets a quarter of the finger alpha. At full fade, 255 gives an overlay
            // alpha of 63 by integer division.
            overlayPaint.alpha = fadeAlpha / 4
            updateNeedListener.invoke()
        }
    }

    /**
     * The offset runs from 0 to 100 in 700 ms and then reverses. With repeatCount 300 it plays 301
     * passes unless stop cancels it.
     */
    private val moveAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener {
            updateMatrices(it.animatedValue as Float)
            updateNeedListener.invoke()
        }
    }

    init {
        moveAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            // Fades in from 0 to 255 when the move starts.
            override fun onAnimationStart(animation: Animator) {
                fadeAnimator.setIntValues(0, 255)
                fadeAnimator.start()
            }

        })

        moveAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) = Unit

            override fun onAnimationStart(animation: Animator) = Unit

            // Only cancellation, which stop triggers, fades the hint out from 255 to 0.
            override fun onAnimationCancel(animation: Animator) {
                fadeAnimator.setIntValues(255, 0)
                fadeAnimator.start()
            }

        })
    }

    override fun draw(canvas: Canvas) {
        // The overlay is drawn first so the fingers paint on top of it.
        canvas.drawRect(viewBounds, overlayPaint)

        canvas.drawBitmap(leftFingerBitmap, leftFingerMatrix, bluePaint)
        canvas.drawBitmap(rightFingerBitmap, rightFingerMatrix, bluePaint)
    }

    override fun setViewBounds(viewRectF: RectF) {
        viewBounds.set(viewRectF)
        val fingerBitmapLeft = leftFingerBitmap
        // Scales the finger to a fifth of the largest fit. For example, a 1000×2000 view and a
        // 100×100 bitmap give min(10, 20) / 5 = 2, so the finger is drawn 200 px wide.
        fingerScale = min(
            viewRectF.width() / fingerBitmapLeft.width,
            viewRectF.height() / fingerBitmapLeft.height
        ) / 5f
        // Places both fingers at their resting offset of 0 for the new bounds.
        updateMatrices(0f)
    }

    override fun start() {
        moveAnimator.start()
    }

    override fun stop() {
        moveAnimator.cancel()
    }

    /**
     * setScale resets each matrix before postTranslate, so every call replaces the previous
     * position instead of adding to it.
     */
    fun updateMatrices(offset: Float) {
        leftFingerMatrix.apply {
            setScale(fingerScale, fingerScale)
            // The left finger moves left and down as the offset grows. With center (500, 1000) and
            // a scaled width of 200, it sits at (400, 1000) at offset 0 and at (300, 1100) at
            // offset 100.
            postTranslate(
                viewBounds.centerX() - leftFingerBitmap.width * fingerScale / 2f - offset,
                viewBounds.centerY() + offset
            )
        }

        rightFingerMatrix.apply {
            setScale(fingerScale, fingerScale)
            // The right finger moves right and up. With the same numbers, it goes from (500, 900)
            // at offset 0 to (600, 800) at offset 100.
            postTranslate(
                viewBounds.centerX() + offset,
                viewBounds.centerY() - rightFingerBitmap.height * fingerScale / 2f - offset
            )
        }
    }
}
