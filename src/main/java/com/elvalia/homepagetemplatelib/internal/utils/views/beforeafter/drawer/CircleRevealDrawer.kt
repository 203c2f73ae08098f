/*
 * Runs a looping circle mask between two layers: draw paints the after layer over the whole
 * canvas, then paints the before layer everywhere outside circlePath. attach accepts only a
 * ZoomOutWithCircleMask state and calls detach, which builds the matrices, sets the radius ranges
 * and starts circleOutAnimator. Each animator's end starts the other while running is true, and a
 * CircleInUpdateListener on each rebuilds the circle every frame. reset ends the loop.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.view.View
import androidx.core.graphics.withSave
import app.callback3.ActionCallback
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapIfValid
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import interpolator.EaseInterpolator
import kotlin.math.hypot
import kotlin.math.max

internal class CircleRevealDrawer : BeforeAfterDrawer {
    private var circleState: ViewState.ZoomOutWithCircleMask? = null

    /**
     * Public so CircleInUpdateListener can request a redraw after each frame; attach sets it.
     */
    var invalidateCallback: ActionCallback<Unit>? = null

    private var running = false

    /**
     * Copy of the rect given to attach; the circle is centred on it, and CircleInUpdateListener
     * reads it for the transform.
     */
    val viewBounds = RectF()

    private val beforeMatrix = Matrix()
    private val beforeRect = RectF()
    private val beforePaint = Paint(ANTI_ALIAS_FLAG)

    private val afterMatrix = Matrix()
    private val afterRect = RectF()
    private val afterPaint = Paint(ANTI_ALIAS_FLAG)

    private val circleRect = RectF(0f, 0f, 0f, 0f)
    private val circlePath = Path()

    /**
     * Two instances, one per animator; reset removes them and detach adds them again, so each run
     * has one listener per animator.
     */
    private val circleOutUpdateListener: ValueAnimator.AnimatorUpdateListener = CircleInUpdateListener(this)
    private val circleInUpdateListener: ValueAnimator.AnimatorUpdateListener = CircleInUpdateListener(this)

    private val transformMatrix = Matrix()
    private val tempMatrix = Matrix()

    /**
     * Grows the radius over 800 ms after an 800 ms delay; with circleInAnimator's 1200 ms delay
     * and 800 ms run, one full cycle lasts 3600 ms.
     */
    private val circleOutAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 800L
        interpolator = EaseInterpolator()
        startDelay = 800L
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // cancel also calls onAnimationEnd, so this check is what keeps reset from
                // restarting the loop.
                if (running) {
                    circleInAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    private val circleInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 800L
        startDelay = 1200L
        interpolator = EaseInterpolator()
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (running) {
                    circleOutAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    /**
     * tempMatrix combines a layer matrix with transformMatrix and is reused for both layers, so no
     * Matrix is allocated per frame.
     */
    override fun draw(canvas: Canvas) {
        tempMatrix.reset()
        tempMatrix.set(afterMatrix)
        tempMatrix.postConcat(transformMatrix)
        canvas.drawBitmapIfValid(null, tempMatrix, afterPaint)

        canvas.withSave {
            // DIFFERENCE keeps only the area outside the circle, so the after layer shows through
            // inside it; an empty path leaves the whole canvas to the before layer.
            clipPath(circlePath, Region.Op.DIFFERENCE)
            tempMatrix.reset()
            tempMatrix.set(beforeMatrix)
            tempMatrix.postConcat(transformMatrix)
            canvas.drawBitmapIfValid(null, tempMatrix, beforePaint)
        }
    }

    /**
     * running is cleared before cancel so the end callbacks do not chain; listeners are removed
     * first so no further circle updates or redraw requests arrive.
     */
    override fun reset() {
        running = false
        circleInAnimator.removeAllUpdateListeners()
        circleOutAnimator.removeAllUpdateListeners()
        circleInAnimator.cancel()
        circleOutAnimator.cancel()
    }

    override fun attach(
        parent: View,
        viewRect: RectF,
        viewState: ViewState,
        invalidateRequested: ActionCallback<Unit>
    ) {
        // Any other state is ignored, leaving bounds, callback and animators unchanged.
        if (viewState is ViewState.ZoomOutWithCircleMask) {
            circleState = viewState
            viewBounds.set(viewRect)
            invalidateCallback = invalidateRequested
            // detach returns early during a run, so a repeat attach then stores new bounds and
            // callback but keeps the first run's radius ranges.
            detach()
        }
    }

    override fun detach() {
        // Needs a state from attach and no active run.
        if (circleState == null) return
        if (running) return
        running = true

        // Scale uniformly and center inside the view bounds
        val beforeWidth = viewBounds.width()
        val beforeHeight = viewBounds.height()
        val beforeScale = max(beforeWidth / 0f, beforeHeight / 0f)
        val beforeScaledSize = beforeScale * 0f
        beforeMatrix.set(Matrix().apply {
            setScale(beforeScale, beforeScale)
            postTranslate(-(beforeScaledSize - beforeWidth) / 2f, -(beforeScaledSize - beforeHeight) / 2f)
        })

        beforeRect.set(RectF(0f, 0f, 0f, 0f))

        val afterWidth = viewBounds.width()
        val afterHeight = viewBounds.height()
        val afterScale = max(afterWidth / 0f, afterHeight / 0f)
        val afterScaledSize = afterScale * 0f
        afterMatrix.set(Matrix().apply {
            setScale(afterScale, afterScale)
            postTranslate(-(afterScaledSize - afterWidth) / 2f, -(afterScaledSize - afterHeight) / 2f)
        })
        afterRect.set(RectF(0f, 0f, 0f, 0f))

        circleOutAnimator.run {
            // For a 1080×1920 view the radius grows 0 to 960; updateCircle turns 960 into a path
            // radius of about 1357.6, beyond the 1101.4 half-diagonal, so the circle then covers
            // the whole view.
            setFloatValues(0f, max(afterWidth, afterHeight) / 2f)
        }
        circleInAnimator.run {
            setFloatValues(max(afterWidth, afterHeight) / 2f, 0f)
        }

        // Draws a frame before the start delay ends; circlePath is untouched here and keeps its
        // last shape.
        updateTransform(0f, viewBounds.run { max(width(), height()) } / 2f)
        invalidateCallback?.invoke()

        // Attached before start so the first animated value already updates the circle.
        circleInAnimator.addUpdateListener(circleInUpdateListener)

        circleOutAnimator.addUpdateListener(circleOutUpdateListener)
        circleOutAnimator.start()
    }

    /**
     * A scale of 1 about the view centre leaves every point in place, so transformMatrix acts as
     * identity after this call.
     */
    fun updateTransform(progress: Float, radius: Float) {
        transformMatrix.setScale(
            1f,
            1f,
            viewBounds.centerX(),
            viewBounds.centerY()
        )
    }

    /**
     * The path radius is hypot of the two half sides, radius times √2, reaching the square's
     * corners: radius 100 gives a 200×200 rect and a path radius of about 141.4.
     */
    fun updateCircle(radius: Float) {
        circleRect.set(
            viewBounds.centerX() - radius, viewBounds.centerY() - radius,
            viewBounds.centerX() + radius, viewBounds.centerY() + radius
        )
        circlePath.reset()
        circlePath.addCircle(
            circleRect.centerX(),
            circleRect.centerY(),
            hypot(circleRect.width() / 2f, circleRect.height() / 2f),
            Path.Direction.CW
        )
    }
}
