/*
 * Cross-fades a before bitmap and an after bitmap over a placeholder by looping a fade-out
 * animator and a fade-in animator while animationRunning stays true. attach stores the
 * FadeInFadeOut state, its bitmaps and the animator delays, then calls detach. detach fits each
 * bitmap to the view with a center-crop matrix, hooks up the update listeners and starts the
 * fade-out. Each animator's end callback starts the other while the flag is set. reset breaks the
 * loop by clearing the flag, removing the listeners and cancelling both animators.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import animation.FadeInUpdateListener
import animation.FadeOutUpdateListener
import app.callback3.ActionCallback
import com.elvalia.homepagetemplatelib.internal.utils.extensions.drawBitmapIfValid
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.ViewState
import interpolator.EaseInterpolator

class FadeTransitionDrawer : BeforeAfterDrawer {

    var viewState: ViewState.FadeInFadeOut? = null
    var invalidateRequested: ActionCallback<Unit>? = null
    /**
     * True while the fade loop is active. The end callbacks check it to decide whether to start
     * the other animator, and detach checks it so a second loop is never started.
     */
    var animationRunning = false

    var placeholderBitmap: Bitmap? = null
    var beforeImageBitmap: Bitmap? = null
    var afterImageBitmap: Bitmap? = null

    val viewRect = RectF()
    val baseMatrix = Matrix()
    val baseRect = RectF()
    val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val beforeMatrix = Matrix()
    val beforeRect = RectF()
    val beforePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val afterMatrix = Matrix()
    val afterRect = RectF()
    val afterPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * These are added to the animators only in detach and removed in reset, so they run only while
     * a loop is active.
     */
    val fadeInUpdateListener = FadeInUpdateListener(this, 1)
    val fadeOutUpdateListener = FadeOutUpdateListener(this, 1)

    lateinit var fadeInValueAnimator: ValueAnimator
    lateinit var fadeOutValueAnimator: ValueAnimator

    init {
        // Animates from 0 to 1 over 1200 ms. The 300 ms delay holds until attach replaces it with
        // the state's startDelay.
        fadeInValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1200
            interpolator = EaseInterpolator()
            startDelay = 300

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Starts the fade-out only while running. reset clears the flag before cancelling
                // because a cancelled ValueAnimator also reports onAnimationEnd, which would
                // otherwise restart its partner.
                override fun onAnimationEnd(animation: Animator) {
                    if (animationRunning) {
                        fadeOutValueAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
        }

        // Animates from 1 to 0 and has no delay until attach sets reverseDelay. detach starts the
        // loop with this animator.
        fadeOutValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
            duration = 1200
            interpolator = EaseInterpolator()

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Mirrors the fade-in end callback and hands control back to the fade-in while the
                // loop runs.
                override fun onAnimationEnd(animation: Animator) {
                    if (animationRunning) {
                        fadeInValueAnimator.start()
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
     * Call order sets the stacking: the placeholder at the bottom, the before image above it and
     * the after image on top, each drawn through its own matrix and paint.
     */
    override fun draw(canvas: Canvas) {
        //base
        canvas.drawBitmapIfValid(placeholderBitmap, baseMatrix, basePaint)

        //before
        canvas.drawBitmapIfValid(beforeImageBitmap, beforeMatrix, beforePaint)

        //after
        val save = canvas.save()
        try {
            canvas.drawBitmapIfValid(afterImageBitmap, afterMatrix, afterPaint)
        } finally {
            canvas.restoreToCount(save)
        }
    }

    override fun reset() {
        // Cleared first so that the end callbacks fired by the cancels below do not start the
        // other animator.
        animationRunning = false

        // Leaves the after image fully opaque once the loop stops.
        afterPaint.alpha = 255

        // With the listeners removed, the next detach adds each one again only once.
        fadeInValueAnimator.removeAllUpdateListeners()
        fadeOutValueAnimator.removeAllUpdateListeners()

        fadeInValueAnimator.cancel()
        fadeOutValueAnimator.cancel()
    }

    override fun attach(
        parent: View,
        viewRect: RectF,
        viewState: ViewState,
        invalidateRequested: ActionCallback<Unit>
    ) {
        // Any other state type is ignored, and the previous state and bitmaps stay in place.
        if (viewState is ViewState.FadeInFadeOut) {
            this.viewState = viewState
            this.viewRect.set(viewRect)

            this.invalidateRequested = invalidateRequested

            // A start delay applies to every later start of its animator, including starts from
            // the end callbacks.
            fadeInValueAnimator.startDelay = viewState.startDelay
            fadeOutValueAnimator.startDelay = viewState.reverseDelay

            placeholderBitmap = viewState.placeholderBitmap
            beforeImageBitmap = viewState.beforeImageBitmap
            afterImageBitmap = viewState.afterImageBitmap

            // detach starts the loop here. If a loop is already running, it returns at once, so
            // the new bitmaps are drawn with the old matrices.
            detach()
            invalidateRequested.invoke()
        }
    }

    override fun detach() {
        if (viewState == null) {
            return
        }

        if (animationRunning) {
            return
        }

        // Both the before and the after bitmap are required. Without either one, no matrices are
        // set and nothing animates.
        if (beforeImageBitmap != null && afterImageBitmap != null) {
            animationRunning = true

            //BASE
            val baseImageBitmapWidth = placeholderBitmap?.width?.toFloat() ?: 0f
            val baseImageBitmapHeight = placeholderBitmap?.height?.toFloat() ?: 0f
            val baseViewWidth = viewRect.width()
            val baseViewHeight = viewRect.height()

            // Center-crop: the larger of the two axis ratios makes the bitmap cover the view on
            // both axes. Example: a 1000x500 view and a 500x500 bitmap give ratios 2 and 1. Scale
            // 2 yields 1000x1000, which is shifted by (0, -250) to center it.
            val baseHorizontalScale = baseViewWidth / baseImageBitmapWidth
            val baseVerticalScale = baseViewHeight / baseImageBitmapHeight
            val baseNewWidth = baseHorizontalScale.coerceAtLeast(baseVerticalScale)

            val baseScaledMatrix = Matrix()
            baseScaledMatrix.setScale(baseNewWidth, baseNewWidth)
            val baseScaledWidth = baseNewWidth * baseImageBitmapWidth
            val baseScaledHeight = baseNewWidth * baseImageBitmapHeight

            baseScaledMatrix.postTranslate(
                -(baseScaledWidth - baseViewWidth) / 2,
                -(baseScaledHeight - baseViewHeight) / 2
            )

            baseMatrix.set(baseScaledMatrix)
            baseRect.set(RectF(0f, 0f, baseImageBitmapWidth, baseImageBitmapHeight))

            //BEFORE
            val beforeImageBitmapWidth = beforeImageBitmap?.width?.toFloat() ?: 0f
            val beforeImageBitmapHeight = beforeImageBitmap?.height?.toFloat() ?: 0f
            val beforeViewWidth = viewRect.width()
            val beforeViewHeight = viewRect.height()

            val beforeHorizontalScale = beforeViewWidth / beforeImageBitmapWidth
            val beforeVerticalScale = beforeViewHeight / beforeImageBitmapHeight
            val beforeNewWidth = beforeHorizontalScale.coerceAtLeast(beforeVerticalScale)

            val beforeScaledMatrix = Matrix()
            beforeScaledMatrix.setScale(beforeNewWidth, beforeNewWidth)
            val beforeScaledWidth = beforeNewWidth * beforeImageBitmapWidth
            val beforeScaledHeight = beforeNewWidth * beforeImageBitmapHeight

            beforeScaledMatrix.postTranslate(
                -(beforeScaledWidth - beforeViewWidth) / 2,
                -(beforeScaledHeight - beforeViewHeight) / 2
            )

            beforeMatrix.set(beforeScaledMatrix)
            beforeRect.set(RectF(0f, 0f, beforeImageBitmapWidth, beforeImageBitmapHeight))

            //AFTER
            val afterImageBitmapWidth = afterImageBitmap?.width?.toFloat() ?: 0f
            val afterImageBitmapHeight = afterImageBitmap?.height?.toFloat() ?: 0f
            val afterViewWidth = viewRect.width()
            val afterViewHeight = viewRect.height()

            val afterHorizontalScale = afterViewWidth / afterImageBitmapWidth
            val afterVerticalScale = afterViewHeight / afterImageBitmapHeight
            val afterNewWidth = afterHorizontalScale.coerceAtLeast(afterVerticalScale)

            val afterScaledMatrix = Matrix()
            afterScaledMatrix.setScale(afterNewWidth, afterNewWidth)
            val afterScaledWidth = afterNewWidth * afterImageBitmapWidth
            val afterScaledHeight = afterNewWidth * afterImageBitmapHeight

            afterScaledMatrix.postTranslate(
                -(afterScaledWidth - afterViewWidth) / 2,
                -(afterScaledHeight - afterViewHeight) / 2
            )

            afterMatrix.set(afterScaledMatrix)
            afterRect.set(RectF(0f, 0f, afterImageBitmapWidth, afterImageBitmapHeight))

            invalidateRequested?.invoke()

            fadeInValueAnimator.addUpdateListener(fadeInUpdateListener)
            fadeOutValueAnimator.addUpdateListener(fadeOutUpdateListener)

            // The loop begins with the fade-out, and when it ends the fade-in follows after its
            // start delay.
            fadeOutValueAnimator.start()
        }
    }
}
