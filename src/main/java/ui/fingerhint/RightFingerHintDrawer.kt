/*
 * Draws a single-finger hint: a dim overlay across the view bounds, with one finger bitmap whose
 * top-left corner sits at the view center. A repeating move animator fades the hint in when it
 * starts and out when stop cancels it, through a separate fade animator. Frames of the fade
 * animator go to a DrawerUpdateListener built with this drawer and 1. Frames of the move animator
 * only call updateNeedListener.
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
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.DrawerUpdateListener
import com.elvalia.portraitlib.PortraitColors
import com.elvalia.portraitlib.PortraitDrawables
import androidx.core.content.ContextCompat
import kotlin.math.min

class RightFingerHintDrawer(
    private val context: Context,
    internal val updateNeedListener: ActionCallback<Unit>
) : FingerHintDrawer() {

    private val rightFingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        PortraitDrawables.ic_finger_right
    )

    private val fingerMatrix = Matrix()
    private val viewBounds = RectF()

    /**
     * Stays 1 until setViewBounds computes it.
     */
    private var fingerScale = 1f

    /**
     * Both paints start at alpha 0, so the hint stays invisible until a fade runs.
     */
    internal val bluePaint = Paint().apply {
        color = ContextCompat.getColor(context, PortraitColors.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    internal val overlayPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, PortraitColors.colorBlackTransparent)
        alpha = 0
    }

    /**
     * Its value range is set only when the move animator starts or is cancelled.
     */
    private val fadeAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener(DrawerUpdateListener(this@RightFingerHintDrawer, 1))
    }

    /**
     * Runs 301 passes of 700 ms each, reversing between passes. Its animated value is not read,
     * and each frame only asks for a redraw.
     */
    private val moveAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener {
            updateNeedListener.invoke()
        }
    }

    init {
        moveAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) = Unit

            override fun onAnimationCancel(animation: Animator) = Unit

            // Starting the move fades the hint in from 0 to 255.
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
        // The overlay is drawn first so the finger paints over it.
        canvas.drawRect(viewBounds, overlayPaint)
        canvas.drawBitmap(rightFingerBitmap, fingerMatrix, bluePaint)
    }

    override fun setViewBounds(viewRectF: RectF) {
        viewBounds.set(viewRectF)
        val fingerBitmapLeft = rightFingerBitmap
        // For example, a 1000×2000 view and a 100×100 bitmap give min(10, 20) / 5 = 2, so the
        // finger is 200 px wide.
        fingerScale = min(
            viewRectF.width() / fingerBitmapLeft.width,
            viewRectF.height() / fingerBitmapLeft.height
        ) / 5f
        // setScale resets the matrix first, so repeated calls do not add up translations. With the
        // example view, the finger's top-left corner lands at (500, 1000).
        fingerMatrix.apply {
            setScale(fingerScale, fingerScale)
            postTranslate(
                0f + viewBounds.centerX(),
                viewBounds.centerY()
            )
        }
    }

    /**
     * Starting the move animator also triggers the fade-in through its start listener.
     */
    override fun start() {
        moveAnimator.start()
    }

    override fun stop() {
        moveAnimator.cancel()
    }
}
