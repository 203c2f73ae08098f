/*
 * Loops a sliding reveal: draw paints the before layer, the after layer clipped to clipRect, then
 * a white divider on top. attach accepts only a ZoomAndSlideWithDivider state, stores bounds and
 * callback, builds the matrices, narrows clipRect to a zero-width strip, sets the animators'
 * ranges from 0 to the view width, places the divider and calls detach to start
 * slideToRightAnimator. Each animator's end starts the other until reset sets stopped; both carry
 * a ZoomAnimationListener for this drawer from construction.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Paint.ANTI_ALIAS_FLAG
import android.graphics.RectF
import android.view.View
import androidx.core.graphics.withSave
import app.callback3.ActionCallback
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapIfValid
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import interpolator.EaseInterpolator
import kotlin.math.max

internal class SlideRevealDrawer : BeforeAfterDrawer {

    private var slideState : ViewState.ZoomAndSlideWithDivider? = null
    var invalidateCallback : ActionCallback<Unit>? = null

    // Set by reset() so that cancelling one animator does not start the other
    private var stopped = false

    val viewBounds = RectF()

    private val beforeMatrix = Matrix()
    private val beforeRect = RectF()
    private val beforePaint = Paint(ANTI_ALIAS_FLAG)

    private val afterMatrix = Matrix()
    private val afterRect = RectF()
    private val afterPaint = Paint(ANTI_ALIAS_FLAG)
    /**
     * Public, unlike the other rects; draw clips the after layer to it and updateClipRect reads
     * its right edge.
     */
    val clipRect = RectF()

    private val dividerPaint = Paint(ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val dividerRect = RectF()

    val transformMatrix = Matrix()
    private val tempMatrix = Matrix()

    /**
     * Runs 0 to the view width over 1200 ms after a 500 ms delay, then slideToLeftAnimator runs
     * back with no delay; for width 1080 one cycle takes 2900 ms.
     */
    private val slideToRightAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 1200L
        interpolator = EaseInterpolator()
        startDelay = 500L
        // Update listeners are added once here, so reset leaves them attached and a later detach
        // can restart the loop.
        addUpdateListener(ZoomAnimationListener(this@SlideRevealDrawer))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!stopped) {
                    slideToLeftAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    private val slideToLeftAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        duration = 1200L
        interpolator = EaseInterpolator()
        addUpdateListener(ZoomAnimationListener(this@SlideRevealDrawer))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                if (!stopped) {
                    slideToRightAnimator.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
    }

    /**
     * Before is drawn unclipped first so the after layer covers it only inside clipRect; the
     * divider is drawn last to stay above both.
     */
    override fun draw(canvas: Canvas) {
        tempMatrix.reset()
        tempMatrix.set(beforeMatrix)
        tempMatrix.postConcat(transformMatrix)
        canvas.drawBitmapIfValid(null, tempMatrix, beforePaint)

        canvas.withSave {
            clipRect(clipRect)
            tempMatrix.reset()
            tempMatrix.set(afterMatrix)
            tempMatrix.postConcat(transformMatrix)
            canvas.drawBitmapIfValid(null, tempMatrix, afterPaint)
        }

        canvas.drawRect(dividerRect, dividerPaint)
    }

    override fun reset() {
        stopped = true
        slideToRightAnimator.cancel()
        slideToLeftAnimator.cancel()
    }

    override fun attach(
        parent: View,
        viewRect: RectF,
        viewState: ViewState,
        invalidateRequested: ActionCallback<Unit>
    ) {
        if (viewState is ViewState.ZoomAndSlideWithDivider) {
            slideState = viewState
            viewBounds.set(viewRect)
            invalidateCallback = invalidateRequested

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

            // A strip at x 0 with no width spanning the view height, so at first the after layer
            // is clipped away entirely.
            clipRect.set(
                0f,
                viewBounds.top,
                0f,
                viewBounds.bottom
            )

            slideToRightAnimator.run {
                setFloatValues(0f, afterWidth)
            }
            slideToLeftAnimator.run {
                setFloatValues(afterWidth, 0f)
            }

            // The divider is placed from clipRect, so this must follow the clipRect set above.
            updateClipRect()

            // Attaching again while the loop runs refreshes state, matrices and ranges without
            // starting a second loop.
            detach()
        }
    }

    override fun detach() {
        // isStarted is already true during the start delay, so a call in the first 500 ms does not
        // start twice; stopped is cleared so the end callbacks chain again.
        if (!slideToRightAnimator.isStarted && !slideToLeftAnimator.isStarted) {
            stopped = false
            slideToRightAnimator.start()
        }
    }

    // Places the divider on the right edge of the clip rect
    fun updateClipRect() {
        // Does nothing until attach has stored a slide state; draw does not recompute dividerRect,
        // so it follows clipRect only when this is called.
        slideState?.let {
            dividerRect.set(
                clipRect.right - 0f,
                clipRect.top,
                clipRect.right + 0f,
                clipRect.bottom
            )
        }
    }
}
