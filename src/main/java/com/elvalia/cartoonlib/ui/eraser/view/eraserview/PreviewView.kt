package com.elvalia.cartoonlib.ui.eraser.view.eraserview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Shows, while the brush size is being chosen, how wide the eraser brush is: a circle of the
 * brush's width in the middle of the view. Starts transparent; the screen fades it in and out.
 */
class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var bitmap: Bitmap? = null

    /** The brush's share of its base width, as the eraser view takes it. */
    var brushSize = 0.8f
        set(value) {
            field = value
            invalidate()
        }

    private val baseBrushWidth = 48f * resources.displayMetrics.density
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(128, 255, 255, 255) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = Color.WHITE
    }

    init {
        alpha = 0f
    }

    override fun onDraw(canvas: Canvas) {
        val radius = baseBrushWidth * brushSize / 2f
        canvas.drawCircle(width / 2f, height / 2f, radius, fillPaint)
        canvas.drawCircle(width / 2f, height / 2f, radius, borderPaint)
    }
}
