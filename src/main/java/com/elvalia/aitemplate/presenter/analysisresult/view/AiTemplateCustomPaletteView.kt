/*
 * Draws a vertical stack of colored bars, one per color given to setColors, each filled, outlined
 * in black and rounded on one horizontal side. setColors parses the hex strings, stores the side
 * and invalidates. onDraw then recomputes every bar's geometry from the current size, so nothing
 * is drawn until setColors supplies at least one color. The path and paints are reused across bars
 * and frames.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

internal class AiTemplateCustomPaletteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    /**
     * Chooses which vertical edge of every bar gets the rounded corners; the opposite edge stays
     * square and carries the divider line.
     */
    enum class RoundedSide { LEFT, RIGHT }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Reset for each bar before a new round rect is added, so one Path object serves the whole
     * loop.
     */
    private val path = Path()
    private var colors: List<Int> = emptyList()

    // Dış kenar çapları
    private val cornerRadius = 100f

    /**
     * Stays RIGHT until setColors sets it.
     */
    private var side: RoundedSide = RoundedSide.RIGHT
    /**
     * Vertical gap between bars: 4dp converted to pixels for the current screen density.
     */
    private val spacing: Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            resources.displayMetrics
        )

    // Stil parametreleri
    private val strokeWidth: Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            1f,
            resources.displayMetrics
        )


    /**
     * Only the outline paint gets a fixed color; fillPaint and dividerPaint take each bar's color
     * inside onDraw.
     */
    init {
        strokePaint.apply {
            color = Color.BLACK
            style = Paint.Style.STROKE
            strokeWidth = this@AiTemplateCustomPaletteView.strokeWidth
        }

        dividerPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = this@AiTemplateCustomPaletteView.strokeWidth
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Besides skipping work, this guard keeps singleH from dividing by a color count of zero.
        if (colors.isEmpty()) return

        val w = width.toFloat()
        val h = height.toFloat()

        // Subtracting one stroke width and starting at half a stroke keeps the outline, which is
        // centered on the path, inside the view on every edge.
        val innerWidth = w - strokeWidth // hem sol hem sağ padding için
        val innerHeight = h - strokeWidth

        val fullW = innerWidth // now this will fully fill horizontally
        // Example at density 1: height 100, stroke 1, spacing 4 and three colors give (99 - 8) / 3
        // ≈ 30.33 px per bar, and bar 1 starts at 0.5 + 1 × 34.33 = 34.83; if there are too many
        // colors for the height, this value turns negative.
        val singleH = (innerHeight - (spacing * (colors.size - 1))) / colors.size
        for (i in colors.indices) {
            fillPaint.color = colors[i]
            dividerPaint.color = colors[i]
            path.reset()

            val top = strokeWidth / 2f + i * (singleH + spacing)
            val bottom = top + singleH

            val l = strokeWidth / 2f
            val r = l + fullW

            val rect = RectF(l, top, r, bottom)
            when (side) {
                // Radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
                // so LEFT rounds the two left corners with a 100 px radius and RIGHT the two right
                // ones.
                RoundedSide.LEFT -> {
                    // Sol tarafı dairesel
                    path.addRoundRect(
                        rect,
                        floatArrayOf(
                            cornerRadius,
                            cornerRadius,
                            0f,
                            0f,
                            0f,
                            0f,
                            cornerRadius,
                            cornerRadius
                        ),
                        Path.Direction.CW
                    )
                }

                RoundedSide.RIGHT -> {
                    // Sağ tarafı dairesel
                    path.addRoundRect(
                        rect,
                        floatArrayOf(
                            0f,
                            0f,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            cornerRadius,
                            0f,
                            0f
                        ),
                        Path.Direction.CW
                    )
                }
            }


            // Dolgu + siyah kenarlık
            canvas.drawPath(path, fillPaint)
            // The black outline is drawn after the fill so the fill does not cover its inner half.
            canvas.drawPath(path, strokePaint)

            // Küçük bölme çizgisi
            if (side == RoundedSide.LEFT) {
                // Repaints the square edge in the bar's own color over the black outline, inset
                // half a stroke at each end; LEFT puts this line on the right edge and RIGHT on
                // the left.
                canvas.drawLine(rect.right, rect.top + strokeWidth / 2f, rect.right, rect.bottom - strokeWidth / 2f, dividerPaint)
            } else {
                canvas.drawLine(rect.left, rect.top + strokeWidth / 2f, rect.left, rect.bottom - strokeWidth / 2f, dividerPaint)
            }
        }
    }

    /**
     * HEX renk listesini uygula.
     */
    fun setColors(hexColors: List<String>, side: RoundedSide) {
        // Strips an optional leading # and adds one back, so FF0000 and #FF0000 parse the same;
        // any string Color.parseColor rejects becomes a fixed fallback color instead of throwing,
        // which keeps one bar per input string.
        colors = hexColors.map { hex ->
            val clean = hex.removePrefix("#")
            try {
                Color.parseColor("#$clean")
            } catch (e: IllegalArgumentException) {
                0xFF000000.toInt()
            }
        }
        this.side = side
        // Requests a redraw so onDraw picks up the new colors and side.
        invalidate()
    }


}
