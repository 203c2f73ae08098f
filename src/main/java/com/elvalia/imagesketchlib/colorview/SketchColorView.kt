/*
 * Draws a colour swatch inside a rounded rectangle, either as one full fill or as separate top and
 * bottom halves, depending on the stored SketchColorType. onSizeChanged rebuilds the rectangles
 * and the rounded clip path. setPaints loads the three paints from an item state, records the type
 * and requests a redraw, and onDraw clips, then fills. Gradients take the cached view size, so any
 * set before the first size change is built for zero width and height.
 */
package com.elvalia.imagesketchlib.colorview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.elvalia.imagesketchlib.R

class SketchColorView : View {
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * This is the split line; for a 40px-high view the halves are 0–20 and 20–40.
     */
    private val halfViewHeight: Float
        get() = viewHeight / 2f
    private val cornerRadius = resources.getDimension(R.dimen.colorCornerRadius)

    private val fullRect = RectF()
    private val topHalfRect = RectF()
    private val bottomHalfRect = RectF()
    private val clipPath = Path()

    private val singlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val topPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bottomPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * This stays COLOR_SINGLE until setPaints runs, so until then onDraw fills fullRect with
     * singlePaint as constructed.
     */
    private var colorType = SketchColorType.COLOR_SINGLE


    constructor(context: Context): this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Clipping first keeps every fill inside the rounded corners; until onSizeChanged runs the
        // path is empty and nothing shows.
        canvas.clipPath(clipPath)

        when (colorType) {
            SketchColorType.COLOR_SINGLE, SketchColorType.COLOR_SINGLE_GRADIENT -> {
                canvas.drawRect(fullRect, singlePaint)
            }
            SketchColorType.COLOR_DOUBLE, SketchColorType.COLOR_ONLY_TOP_GRADIENT -> {
                canvas.drawRect(topHalfRect, topPaint)
                canvas.drawRect(bottomHalfRect, bottomPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // These are cached so halfViewHeight and the gradients created in setPaints use the latest
        // size.
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()

        fullRect.set(0f, 0f, viewWidth, viewHeight)
        topHalfRect.set(0f, 0f, viewWidth, halfViewHeight)
        bottomHalfRect.set(0f, halfViewHeight, viewWidth, viewHeight)


        // The reset stops rounded rectangles from piling up across resizes.
        clipPath.reset()
        clipPath.addRoundRect(fullRect, cornerRadius, cornerRadius, Path.Direction.CW)
        clipPath.close()
    }

    fun setPaints(sketchColorItemViewState: SketchColorItemViewState) {

        val sketchColorType = sketchColorItemViewState.sketchColorData.sketchColorType
        val sketchColorData = sketchColorItemViewState.sketchColorData
        // A paint's shader overrides its colour, so each branch clears the shaders it does not
        // use; otherwise a leftover gradient would hide the solid colour.
        when(sketchColorType) {
            SketchColorType.COLOR_SINGLE -> {
                singlePaint.shader = null
                topPaint.shader = null
                // The !! throws if topColor is null, and parseColor throws on a malformed string.
                singlePaint.color = Color.parseColor(sketchColorData.topColor!!)
            }
            SketchColorType.COLOR_DOUBLE -> {
                singlePaint.shader = null
                topPaint.shader = null
                topPaint.color = Color.parseColor(sketchColorData.topColor!!)
                bottomPaint.color = Color.parseColor(sketchColorData.bottomColor!!)
            }
            SketchColorType.COLOR_SINGLE_GRADIENT -> {
                // A null gradient list gives a null shader, leaving singlePaint's earlier colour
                // in effect.
                singlePaint.shader = sketchColorItemViewState.createGradient(viewWidth, viewHeight)
                topPaint.shader = null
            }
            SketchColorType.COLOR_ONLY_TOP_GRADIENT -> {
                singlePaint.shader = null
                // The gradient spans the full view height while only the top half is drawn, so the
                // top half shows just the first half of the blend.
                topPaint.shader = sketchColorItemViewState.createGradient(viewWidth, viewHeight)
                bottomPaint.color = Color.parseColor(sketchColorData.topColor!!)
            }
        }

        // The type is stored only after the paints are ready; invalidate then schedules onDraw to
        // use them.
        colorType = sketchColorType
        invalidate()
    }
}
