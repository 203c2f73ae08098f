/*
 * Reveals an overlay above a base layer by animating the right edge of a clip rectangle out to
 * half the view width and back, while a white fill rect tracks that edge. attach stores a
 * SlideHalfAndBackWithDivider state and the view bounds, then calls detach. detach computes the
 * layout, attaches one SlideUpdateListener to each animator and starts the slide to the right. The
 * two animators start each other from their end callbacks while animationRunning is true. reset
 * clears the flag, removes the listeners and cancels both animators.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import app.callback3.ActionCallback
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapIfValid
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import interpolator.EaseInterpolator

class SlideTransitionDrawer : BeforeAfterDrawer {
    var viewState: ViewState.SlideHalfAndBackWithDivider? = null
    var invalidateRequested: ActionCallback<Unit>? = null
    /**
     * True while the slide loop runs. The end callbacks check it, and detach checks it so a second
     * loop is never started.
     */
    var animationRunning = false

    val viewRect = RectF()

    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /*
    * Base
    * */
    val baseMatrix = Matrix()
    val baseRect = RectF()
    val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /*
    * Overlay
    * */
    val overlayMatrix = Matrix()
    val overlayRect = RectF()
    val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    //clip
    val clipRect = RectF()

    //fill
    val fillRect = RectF()

    //animations
    val slideUpdateListener = SlideUpdateListener(this)
    /**
     * A second, separate SlideUpdateListener instance. detach adds it to the leftward animator and
     * the other instance to the rightward one.
     */
    val drawerUpdateListener = SlideUpdateListener(this)

    lateinit var slideToRightValueAnimator: ValueAnimator
    lateinit var slideToLeftValueAnimator: ValueAnimator

    init {

        // updateLayout replaces these values using the view width. The 1200 ms start delay applies
        // before every rightward slide.
        slideToRightValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1200
            interpolator = EaseInterpolator()
            startDelay = 1200

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Starts the leftward slide only while running. reset clears the flag before
                // cancelling because cancelling also reports onAnimationEnd.
                override fun onAnimationEnd(animation: Animator) {
                    if (animationRunning) {
                        slideToLeftValueAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        // Runs back from the center with no start delay, and its end callback then restarts the
        // rightward slide.
        slideToLeftValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
            duration = 1200
            interpolator = EaseInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    if (animationRunning) {
                        slideToRightValueAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }
    }

    /**
     * Drawing order: the base layer first, then the overlay clipped to clipRect so it shows only
     * between x 0 and the moving edge, then the fill rect on top as the divider.
     */
    override fun draw(canvas: Canvas) {
        //BASE
        canvas.drawBitmapIfValid(null, baseMatrix, basePaint)

        //OVERLAY
        val save = canvas.save()
        try {
            canvas.clipRect(clipRect)
            canvas.drawBitmapIfValid(null, overlayMatrix, overlayPaint)
        } finally {
            canvas.restoreToCount(save)
        }

        //fill
        canvas.drawRect(fillRect, fillPaint)
    }

    override fun reset() {
        // Cleared before the cancels so their end callbacks do not restart the loop. Removing the
        // listeners lets detach add them again without duplicates.
        animationRunning = false

        slideToRightValueAnimator.removeAllUpdateListeners()
        slideToLeftValueAnimator.removeAllUpdateListeners()

        slideToRightValueAnimator.cancel()
        slideToLeftValueAnimator.cancel()
    }

    override fun attach(
        parent: View,
        viewRect: RectF,
        viewState: ViewState,
        invalidateRequested: ActionCallback<Unit>
    ) {
        if (viewState is ViewState.SlideHalfAndBackWithDivider) {
            this.viewState = viewState
            this.viewRect.set(viewRect)

            this.invalidateRequested = invalidateRequested

            // Runs here so the new bounds apply even when detach returns early because a loop is
            // already running.
            updateLayout()
            detach()
        }
    }

    override fun detach() {
        // A repeated call while the loop runs does nothing, so attaching several times does not
        // stack animators.
        if (animationRunning) {
            return
        }

        animationRunning = true

        updateLayout()

        invalidateRequested?.invoke()

        slideToRightValueAnimator.addUpdateListener(slideUpdateListener)
        slideToLeftValueAnimator.addUpdateListener(drawerUpdateListener)

        slideToRightValueAnimator.start()
    }

    /**
     * Fits the base and the overlay with the same center-crop formula as the fade drawer. It then
     * resets the clip to zero width at x 0, spanning the view's height, and sets the ranges of
     * both animators.
     */
    fun updateLayout() {
        /*
        * Base
        * */
        val baseImageBitmapWidth = 0f
        val baseImageBitmapHeight = 0f
        val baseViewWidth = viewRect.width()
        val baseViewHeight = viewRect.height()

        val horizontalScale = baseViewWidth / baseImageBitmapWidth
        val verticalScale = baseViewHeight / baseImageBitmapHeight
        val newWidth = horizontalScale.coerceAtLeast(verticalScale)

        val scaledMatrix = Matrix()
        scaledMatrix.setScale(newWidth, newWidth)
        val scaledWidth = newWidth * baseImageBitmapWidth
        val scaledHeight = newWidth * baseImageBitmapHeight

        scaledMatrix.postTranslate(
            -(scaledWidth - baseViewWidth) / 2,
            -(scaledHeight - baseViewHeight) / 2
        )

        baseMatrix.set(scaledMatrix)
        baseRect.set(RectF(0f, 0f, baseImageBitmapWidth, baseImageBitmapHeight))

        /*
        * Overlay
        * */
        val overlayImageBitmapWidth = 0f
        val overlayImageBitmapHeight = 0f
        val overlayViewWidth = viewRect.width()
        val overlayViewHeight = viewRect.height()

        val overlayHorizontalScale = overlayViewWidth / overlayImageBitmapWidth
        val overlayVerticalScale = overlayViewHeight / overlayImageBitmapHeight
        val overlayNewWidth = overlayHorizontalScale.coerceAtLeast(overlayVerticalScale)

        val overlayScaledMatrix = Matrix()
        overlayScaledMatrix.setScale(overlayNewWidth, overlayNewWidth)
        val overlayScaledWidth = overlayNewWidth * overlayImageBitmapWidth
        val overlayScaledHeight = overlayNewWidth * overlayImageBitmapHeight

        overlayScaledMatrix.postTranslate(
            -(overlayScaledWidth - overlayViewWidth) / 2,
            -(overlayScaledHeight - overlayViewHeight) / 2
        )

        overlayMatrix.set(overlayScaledMatrix)
        overlayRect.set(RectF(0f, 0f, overlayImageBitmapWidth, overlayImageBitmapHeight))
        // The clip starts at zero width, so the overlay stays hidden until the first rightward
        // slide widens it.
        clipRect.set(RectF(0f, viewRect.top, 0f, viewRect.bottom))

        //listeners
        val startClipValue = 0f
        // Example: an 800-wide view gives a center of 400. The right slide moves the edge from 0
        // to 400, and the left slide moves it from 400 back to 0.
        val centerClipValue = overlayViewWidth / 2
        val endClipValue = 0f

        slideToRightValueAnimator.setFloatValues(startClipValue, centerClipValue)
        slideToLeftValueAnimator.setFloatValues(centerClipValue, endClipValue)

        // Moves the divider to match the reset clip edge.
        updateFillRect()
    }

    // Places the divider rect at the current clip edge.
    fun updateFillRect() {
        // Skipped while no state is stored, for example when detach runs before attach.
        viewState?.let {
            val center = clipRect.right
            fillRect.set(center - 0f, clipRect.top, center + 0f, clipRect.bottom)
        }
    }
}
