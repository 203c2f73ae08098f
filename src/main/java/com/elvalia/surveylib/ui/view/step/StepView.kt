/*
 * Draws a horizontal row of equal-width rounded bars, one per step, filling the selected step with
 * the active color and the rest with the passive color. The count and selected index arrive
 * through setData and the size through onSizeChanged, and both funnel into layoutSteps. That
 * method rebuilds the rectangle list in steps only once width, height and count are all nonzero,
 * so the two calls may come in either order. onDraw only paints the last built list.
 */
package com.elvalia.surveylib.ui.view.step

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import stepdata.StepData
import com.elvalia.surveylib.R

class StepView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle) {

    private val passivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = resources.getColor(R.color.surveylib_step_passive_bg_color)
    }

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = resources.getColor(R.color.surveylib_step_active_bg_color)
    }

    private var viewWidth = 0f
    private var viewHeight = 0f
    private var stepCount = 0
    private var selectedIndex = 0
    /**
     * The step height dimension doubles as the corner radius for every bar.
     */
    private val cornerRadius = resources.getDimensionPixelSize(R.dimen.surveylib_step_height).toFloat()
    private val stepSpace = resources.getDimensionPixelSize(R.dimen.surveylib_step_space).toFloat()

    private val steps = arrayListOf<StepData>()

    init {
        scaleX = resources.getInteger(R.integer.surveylib_stepview_scaleX).toFloat()
    }

    /**
     * Builds one rectangle per step once the size and a nonzero count are known. A rebuild happens
     * only when the count, the size or the selected step differs from the built list.
     */
    private fun layoutSteps() {
        if (viewWidth == 0f || viewHeight == 0f || stepCount == 0) {
            return
        }

        // A rebuild is skipped only when count, bottom and right edges and every active flag
        // already match. Calling last() cannot fail here because stepCount is nonzero and equals
        // steps.size.
        if (stepCount == steps.size && steps.last().rectF.bottom == viewHeight &&
            steps.last().rectF.right == viewWidth &&
            steps.withIndex().all { it.value.isActive == (it.index == selectedIndex) }
        ) {
            return
        }

        steps.clear()
        // The gaps are subtracted before splitting the width. For example, width 300, 3 steps and
        // space 10 give (300 - 20) / 3 = 93.33 per step.
        val stepWidth = (viewWidth - (stepCount - 1) * stepSpace) / (stepCount.toFloat() * 1.0f)

        for (index in 0 until stepCount) {
            // With the numbers above, step 1 spans 103.33 to 196.67, and step 2 ends at 2*10 +
            // 3*93.33 = 300, exactly the view width.
            val left = index * stepWidth + index * stepSpace
            val right = index * stepSpace + index * stepWidth + stepWidth
            steps.add(
                StepData(
                    index == selectedIndex,
                    RectF(left, 0f, right, viewHeight)
                )
            )
        }

        // Needed so onDraw repaints with the rebuilt list; without it the old bars stay on screen
        // until something else invalidates.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        steps.forEach {
            val stepRect = it.rectF
            val stepPaint = when (it.isActive) {
                true -> activePaint
                false -> passivePaint
            }
            canvas.drawRoundRect(stepRect, cornerRadius, cornerRadius, stepPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        layoutSteps()
    }

    /**
     * A selectedIndex outside 0 until stepCount matches no step, so every bar is drawn passive.
     */
    fun setData(stepCount: Int, selectedIndex: Int) {
        this.stepCount = stepCount
        this.selectedIndex = selectedIndex
        layoutSteps()
    }
}
