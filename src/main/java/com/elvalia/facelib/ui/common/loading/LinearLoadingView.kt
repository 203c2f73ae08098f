/*
 * Draws a pill-shaped horizontal bar whose filled width is driven by a single reusable
 * ValueAnimator. setLoadingState records the phase and, once the view has a width, retargets that
 * animator. If START arrives before layout, onSizeChanged starts the animation instead. The update
 * listener writes progress and progressRect.right and then redraws. onDraw clips to the rounded
 * track before painting the background and the filled part.
 */
package com.elvalia.facelib.ui.common.loading

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import interpolator.ProgressInterpolator
import app.resource.ColorRes

class LinearLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STYLE_RES
) : View(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = resources.getColor(ColorRes.facelib_linear_loading_bg_color)
    }
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = resources.getColor(ColorRes.facelib_linear_loading_fg_color)
    }
    private val trackBounds = RectF()
    internal val progressRect = RectF()
    /**
     * Created with no values; each phase calls setFloatValues before start.
     */
    private val animator = ValueAnimator.ofFloat().apply {
        // moves the progress bar's right edge with the animated value
        addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            progressRect.right = progress
            invalidate()
        }
    }
    internal var progress: Float = 0f
    private var loadingState: LinearLoadingState = LinearLoadingState.IDLE

    companion object {
        const val DEFAULT_STYLE_RES = 0
    }

    fun startAnimation() = with(animator) {
        duration = 5000L
        interpolator = ProgressInterpolator()
        // Starting from the current progress makes a restart continue rather than jump. The target
        // is 90% of the track, so a 200px track fills to 180px over 5 s.
        setFloatValues(progress, trackBounds.width() * 0.9f)
        start()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.apply {
            // Clipping to the rounded path gives both plain rectangles round ends.
            clipPath(clipPath)
            drawRect(trackBounds, backgroundPaint)
            drawRect(progressRect, foregroundPaint)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        trackBounds.set(0f, 0f, width.toFloat(), height.toFloat())
        progressRect.set(0f, 0f, 0f, height.toFloat())
        clipPath.reset()
        // A radius of half the height makes the ends semicircular; a height of 8 gives a radius of
        // 4.
        clipPath.addRoundRect(
            trackBounds,
            height / 2f,
            height / 2f,
            Path.Direction.CW
        )
        // This covers setLoadingState(START) being called before layout, when it returned early
        // with a zero width. Only START is resumed here.
        if (loadingState == LinearLoadingState.START && animator.isRunning.not())
            startAnimation()
        invalidate()
    }

    fun setLoadingState(newState: LinearLoadingState) {
        loadingState = newState
        // A zero width means the view is not yet sized; the new state is still stored for
        // onSizeChanged.
        if (trackBounds.width() == 0f)
            return
        when (newState) {
            LinearLoadingState.IDLE -> {
                // do nothing, just wait
            }
            LinearLoadingState.START -> {
                startAnimation()
            }
            LinearLoadingState.ALMOST_READY -> {
                with(animator) {
                    duration = 1000L
                    interpolator = AccelerateInterpolator()
                    // Finishes from wherever progress is to the full width in 1 s, speeding up;
                    // for example, 180px to 200px.
                    setFloatValues(progress, trackBounds.width())
                    start()
                }
            }
            LinearLoadingState.STOP -> {
                // Cancelling first stops further updates from overwriting the reset values.
                animator.cancel()
                progress = 0f
                progressRect.right = 0f
                invalidate()
            }
        }
    }
}
