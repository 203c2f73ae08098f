/*
 * Draws one stripe per colour across the view's width. The stripe of the selected colour is drawn
 * at full height, and every other stripe is inset by a sixth of the height at its top and bottom.
 * When a touch ends, its x position is mapped to a stripe index and passed to selectColorAt, which
 * updates selectedColor, notifies the listener and redraws. setColors and setSelectedColor change
 * the state without notifying the listener.
 */
package com.elvalia.linecolorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A row of colour stripes; touching one selects its colour and tells the listener.
 */
class LineColorPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    fun interface OnColorChangedListener {
        fun onColorChanged(color: Int)
    }

    private var colors: IntArray = ColorPalette.colors
    /**
     * Starts as the first palette colour. setColors does not change it, so it can name a colour
     * missing from the new list; then no stripe is drawn at full height.
     */
    var selectedColor: Int = colors[0]
        private set
    private var listener: OnColorChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setColors(colors: IntArray) {
        this.colors = colors
        invalidate()
    }

    fun setSelectedColor(color: Int) {
        selectedColor = color
        invalidate()
    }

    fun setOnColorChangedListener(listener: OnColorChangedListener?) {
        this.listener = listener
    }

    /** Selects the colour of stripe index and tells the listener. */
    fun selectColorAt(index: Int) {
        if (index !in colors.indices) return
        selectedColor = colors[index]
        listener?.onColorChanged(selectedColor)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (colors.isEmpty()) return
        // For example, a 400 px wide view with 8 colours gives 50 px stripes, and stripe i spans
        // i*50 to (i+1)*50.
        val stripe = width.toFloat() / colors.size
        colors.forEachIndexed { i, color ->
            paint.color = color
            // Every stripe whose colour equals selectedColor is drawn at full height, so duplicate
            // colours all show as selected.
            val inset = if (color == selectedColor) 0f else height / 6f
            canvas.drawRect(i * stripe, inset, (i + 1) * stripe, height - inset, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP && width > 0 && colors.isNotEmpty()) {
            // This uses the same division as onDraw: x = 120 in that view gives 120 / 50 = 2.4,
            // which is stripe 2. coerceIn clamps touches that go past either edge.
            selectColorAt((event.x / (width.toFloat() / colors.size)).toInt().coerceIn(0, colors.size - 1))
        }
        // Returning true for every event keeps the whole gesture, up to ACTION_UP, coming to this
        // view.
        return true
    }
}
