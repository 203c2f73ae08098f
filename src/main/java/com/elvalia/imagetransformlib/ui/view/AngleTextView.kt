/*
 * Draws a rounded outlined box that shows an angle with a degree sign and a circular reset button
 * at its right edge, and draws nothing while the text is "0.0". setText formats the value and
 * triggers a redraw. onSizeChanged builds the border rectangle and the reset icon that onDraw and
 * onTouchEvent both rely on. Touches tint the border and circle, and lifting a finger inside the
 * box notifies the registered OnResetListener.
 */
package com.elvalia.imagetransformlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.imagetransformlib.R.color as Colors
import com.elvalia.imagetransformlib.R.drawable as Drawables
import com.elvalia.imagetransformlib.R.styleable as TextLayoutUtil

class AngleTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Starts at "0.0", so nothing is drawn until setText supplies another value.
     */
    private var text: String = "0.0"

    /**
     * Radius in pixels, which also sets the icon size: a radius of 18 gives a 36x36 bitmap.
     */
    private var circleRadius: Float = 0f

    private lateinit var resetImage: Bitmap

    private val rectPaint = object : Paint(ANTI_ALIAS_FLAG) {
        init {
            color = Color.WHITE
            style = Style.STROKE
            strokeWidth = 3f
        }
    }

    private val textPaint = object : Paint(ANTI_ALIAS_FLAG) {
        init {
            color = Color.WHITE
        }
    }

    private val bitmapPaint = object : Paint(ANTI_ALIAS_FLAG) {}

    private val circlePaint = object : Paint(ANTI_ALIAS_FLAG) {
        init {
            color = Color.WHITE
            style = Style.FILL
        }
    }

    private lateinit var rect: RectF

    private var resetListener: OnResetListener? = null

    /**
     * Called when a touch ends inside the box.
     */
    interface OnResetListener {
        fun onReset()
    }

    init {

        // Without XML attributes, the radius stays 0 and the text size keeps the Paint default.
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, TextLayoutUtil.AngleTextView)
            circleRadius = (a.getDimensionPixelSize(
                TextLayoutUtil.AngleTextView_circleRadius,
                18
            )).toFloat()
            textPaint.textSize = a.getDimensionPixelSize(
                TextLayoutUtil.AngleTextView_textSize,
                30
            ).toFloat()
            a.getDimensionPixelSize(
                TextLayoutUtil.AngleTextView_textWidth,
                20
            )
            a.recycle()
        }


    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (text != "0.0") {
            // The 30px corner radius matches the 30px inset used for the button's centre.
            canvas.drawRoundRect(rect, 30f, 30f, rectPaint)
            canvas.drawText("$text°", width / 2f - 10f, height / 2f + 10f, textPaint)
            canvas.drawCircle(width - 30f, height / 2f, circleRadius, circlePaint)
            // Offsetting the top-left corner by the radius centres the icon inside the circle.
            canvas.drawBitmap(resetImage, width - 30f - circleRadius, height / 2f - circleRadius, bitmapPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The 3px inset matches the 3f stroke width, so the border line stays inside the view.
        rect = RectF(3f, 3f, w - 3f, h - 3f)
        resetImage = BitmapFactory.decodeResource(resources, Drawables.ic_reset)
        // Replaces the decoded bitmap with one scaled to the circle's diameter.
        resetImage = Bitmap.createScaledBitmap(resetImage, circleRadius.toInt() * 2, circleRadius.toInt() * 2, true)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {

        // Highlight while pressed or dragged inside the view, otherwise draw in white
        when {
            event?.action == MotionEvent.ACTION_DOWN -> {
                circlePaint.color = resources.getColor(Colors.image_transform_lib_selected_tint_color)
                rectPaint.color = circlePaint.color
            }
            event != null && event.action == MotionEvent.ACTION_MOVE && rect.contains(event.x, event.y) -> {
                circlePaint.color = resources.getColor(Colors.image_transform_lib_selected_tint_color)
                rectPaint.color = circlePaint.color
            }
            else -> {
                circlePaint.color = Color.WHITE
                rectPaint.color = Color.WHITE
            }
        }

        // The listener fires only on release inside the border rectangle, so dragging out and
        // lifting does not reset.
        if (event != null && event.action == MotionEvent.ACTION_UP && rect.contains(event.x, event.y)) resetListener?.onReset()

        invalidate()

        // Returning true claims the whole gesture, so MOVE and UP events keep arriving after DOWN.
        return true
    }


    fun setOnResetListener(listener: OnResetListener) {
        resetListener = listener
    }

    fun setText(text: String) {
        // Negative zero is mapped to "0.0" so it hides the view. Other input is parsed as a double
        // and reformatted to two decimals.
        if (text == "-0.0") {
            this.text = "0.0"
        } else {
            this.text = "%.2f".format(text.toDouble())
        }
        invalidate()
    }

}
