/*
 * Draws a rounded-corner color swatch: the whole area is filled with the start color, and one half
 * is painted over with the end color, chosen by the motion direction. onSizeChanged stores the
 * size and rebuilds the rounded clip path that onDraw uses. setMotionColorData sets both paints
 * and the direction. Both methods call invalidate to trigger a redraw. Until the first size
 * change, width and height are zero, so nothing visible is drawn.
 */
package com.elvalia.cartoonlib.ui.edit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.labels.MotionColorData
import com.elvalia.cartoonlib.R
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.MotionDirection

class MotionColorView : View {
    private var width = 0f
    private var height = 0f
    private val bounds = RectF()

    private val primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var direction: MotionDirection = MotionDirection.LEFT

    private val clipPath = Path()
    private val cornerRadius =
        resources.getDimensionPixelSize(R.dimen.cartoonlib_color_item_corner_radius)

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        canvas.clipPath(clipPath)

        canvas.drawRect(bounds, primaryPaint)
        when (direction) {
            MotionDirection.LEFT -> {
                // LEFT paints the right half with the end color. For a view 100px wide, that is x
                // from 50 to 100.
                canvas.drawRect(width / 2f, 0f, width, height, secondaryPaint)
            }
            MotionDirection.RIGHT -> {
                // RIGHT paints the left half instead.
                canvas.drawRect(0f, 0f, width / 2f, height, secondaryPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w.toFloat()
        height = h.toFloat()
        bounds.set(0f, 0f, width, height)
        // The path is reset first so that repeated size changes do not stack old rounded
        // rectangles into the clip.
        clipPath.reset()
        clipPath.addRoundRect(
            bounds,
            cornerRadius.toFloat(),
            cornerRadius.toFloat(),
            Path.Direction.CW
        )
        invalidate()
    }

    fun setMotionColorData(colorData: MotionColorData) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        primaryPaint.color = Color.parseColor(colorData.startColor)
        secondaryPaint.color = Color.parseColor(colorData.endColor)
        direction = colorData.direction

        invalidate()
    }
}
