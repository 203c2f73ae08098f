/*
 * Draws outlined text. Stroke color and width come from the AiTemplateLibOutlineTextView styled
 * attributes, and onDraw paints the text twice, once stroked and once filled, so the glyphs get a
 * border in the stroke color.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import resourceids.StyleableIds

internal class AiTemplateStrokedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * White applies only when the view is built without an attribute set; with attrs, a missing
     * strokeColor falls back to black instead.
     */
    private var strokeColor = Color.WHITE
    /**
     * Held in pixels, since getDimension converts the attribute from its unit; 4 stays when the
     * attribute is absent.
     */
    private var strokeWidth = 4f

    init {
        val paint = this.paint

        attrs?.let {
            val attributes = context.obtainStyledAttributes(it, StyleableIds.AiTemplateLibOutlineTextView)

            strokeColor = attributes.getColor(
                StyleableIds.AiTemplateLibOutlineTextView_strokeColor, Color.BLACK
            )

            strokeWidth = attributes.getDimension(
                StyleableIds.AiTemplateLibOutlineTextView_strokeWidth,
                strokeWidth
            )

            // The values are copied into the fields before the TypedArray is recycled, so nothing
            // reads it afterwards.
            attributes.recycle()
        }

        paint.apply {
            isAntiAlias = true
            this.style = Paint.Style.STROKE
            strokeJoin = Paint.Join.ROUND
            strokeMiter = 10f
            this.strokeWidth = this@AiTemplateStrokedTextView.strokeWidth
            color = strokeColor
        }
    }

    // Draws the text twice: first as an outline in the stroke color, then filled in the text color
    override fun onDraw(canvas: Canvas) {
        // Saved before setTextColor overwrites it, so the fill pass can restore the real text
        // color.
        val textColor = currentTextColor

        setTextColor((strokeColor))
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        super.onDraw(canvas)

        setTextColor(textColor)
        // The fill pass runs last and covers the inner half of the centered stroke, leaving only
        // the outer edge of the outline visible.
        paint.style = Paint.Style.FILL
        super.onDraw(canvas)
    }
}
