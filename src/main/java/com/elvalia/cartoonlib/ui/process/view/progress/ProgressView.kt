/*
 * Draws a horizontal progress bar as two rounded rectangles: a background that fills the view and
 * a foreground whose right edge tracks the progress. onSizeChanged sizes the background and resets
 * the foreground to zero width. setProgress then sets the foreground width from the background
 * width, so it gives a useful result only after layout. Both paths call invalidate so onDraw
 * repaints.
 */
package com.elvalia.cartoonlib.ui.process.view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.cartoonlib.R

class ProgressView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attr, defStyleAttr) {

    private val viewBounds = RectF()

    private val backgroundRect: RectF = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.cartoonlib_processing_bar_bg_color)
    }

    private val progressRect: RectF = RectF()
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.cartoonlib_processing_bar_fg_color)
    }

    private val cornerRadius = resources.getDimensionPixelSize(
        R.dimen.cartoonlib_processing_progress_corner_radius
    ).toFloat()

    /**
     * With a 200 px wide background this is 6 px. Before layout the width is 0, so the minimum is
     * 0 too.
     */
    private val minForegroundRightValue: Float
        get() = (backgroundRect.width() * MIN_PROGRESS_IN_PERCENT)

    override fun onDraw(canvas: Canvas) {
        // The background is drawn first so the foreground paints over it.
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint)
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // A zero-size pass leaves both rectangles as they were. Otherwise any earlier progress is
        // cleared until setProgress is called again.
        if (!viewBounds.isEmpty) {
            backgroundRect.set(viewBounds)
            progressRect.set(
                RectF(
                    0f,
                    0f,
                    0f,
                    viewBounds.bottom
                )
            )
        }

        invalidate()
    }

    fun setProgress(progress: Float) {
        // Progress is a fraction of the width. For example, 200 px at 0.5 gives 100, and 0.01
        // gives 2, which the next step raises to 6.
        var rightValue = backgroundRect.width() * progress

        // always show at least a minimum amount of progress
        if (rightValue < minForegroundRightValue) {
            rightValue = minForegroundRightValue
        }

        progressRect.right = progressRect.left + rightValue
        invalidate()
    }

    companion object {
        private const val MIN_PROGRESS_IN_PERCENT = 0.03f
    }
}
