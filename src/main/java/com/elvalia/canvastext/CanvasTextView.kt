package com.elvalia.canvastext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

/**
 * A text placed on the canvas: fills its container and draws its TextData through the data's
 * matrix (a snap-mode text as a band across the width); one finger drags it.
 */
@SuppressLint("ViewConstructor")
open class CanvasTextView(context: Context, var baseData: BaseData) : DecorateView(context) {

    val textData: TextData
        get() = baseData as TextData

    private var lastX = 0f
    private var lastY = 0f
    private var isTouching = false

    override fun getData(): BaseData = baseData

    /** Takes only a size its container fixes, so a wrap_content container keeps the canvas's size. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec))

    override fun onDraw(canvas: Canvas) {
        val data = textData
        canvas.save()
        if (data.snapMode) {
            val bgRect = RectF()
            val textRect = Rect()
            setRectSnap(data, bgRect, width)
            canvas.drawRect(bgRect, snapBackgroundPaint)
            val x = ((width - getTextWidth(data, textRect, data.message)) / 2).toFloat()
            val y = getTextTopOffset(data) + bgRect.top + getTextHeight(data) - data.textPaint.descent()
            drawText(canvas, data.message, x, y, data.textPaint, data, textRect, null, null)
        } else {
            canvas.concat(data.canvasMatrix)
            val textRect = Rect()
            val bgRect = RectF()
            setBgRect(data, bgRect, textRect, Rect(), width.toFloat())
            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = data.backgroundColorFinal }
            drawText(canvas, data.message, data.xPos, data.yPos, data.textPaint, data, textRect, bgRect, bgPaint)
        }
        canvas.restore()
    }

    /** True when the container point (x, y) falls on the text or its background. */
    fun contains(x: Float, y: Float): Boolean {
        val data = textData
        val bgRect = RectF()
        if (data.snapMode) {
            setRectSnap(data, bgRect, width)
            return bgRect.contains(x, y)
        }
        setBgRect(data, bgRect, Rect(), Rect(), width.toFloat())
        val inverse = Matrix()
        if (!data.canvasMatrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return bgRect.contains(point[0], point[1])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!contains(event.x, event.y)) return false
                isTouching = true
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> if (isTouching) {
                if (textData.snapMode) {
                    textData.yPos += event.y - lastY
                } else {
                    textData.canvasMatrix.postTranslate(event.x - lastX, event.y - lastY)
                }
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTouching = false
        }
        return true
    }

    companion object {
        private const val PADDING = 12f

        @JvmField
        val snapBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99000000.toInt() }

        /** The text's line height, from the paint's metrics. */
        @JvmStatic
        fun getTextHeight(textData: TextData): Float =
            textData.textPaint.descent() - textData.textPaint.ascent()

        /** Padding above the text inside its band. */
        @JvmStatic
        fun getTextTopOffset(textData: TextData): Float = PADDING

        /** Width of message in pixels; textRect receives its bounds. */
        @JvmStatic
        fun getTextWidth(textData: TextData, textRect: Rect, message: String): Int {
            textData.textPaint.getTextBounds(message, 0, message.length, textRect)
            return textData.textPaint.measureText(message).toInt()
        }

        /** The snap band: the whole width, from yPos down by the text's height and padding. */
        @JvmStatic
        fun setRectSnap(textData: TextData, bgRectF: RectF, width: Int) {
            bgRectF.set(0f, textData.yPos, width.toFloat(), textData.yPos + getTextHeight(textData) + 2 * PADDING)
        }

        /** The free text's background around its bounds at (xPos, yPos); finalBgRect is it rounded. */
        @JvmStatic
        fun setBgRect(textData: TextData, bgRect: RectF, textRect: Rect, finalBgRect: Rect, viewWidth: Float) {
            val textWidth = getTextWidth(textData, textRect, textData.message).toFloat()
            bgRect.set(
                textData.xPos - PADDING, textData.yPos + textData.textPaint.ascent() - PADDING,
                textData.xPos + textWidth + PADDING, textData.yPos + textData.textPaint.descent() + PADDING
            )
            if (bgRect.width() > viewWidth) bgRect.right = bgRect.left + viewWidth
            bgRect.round(finalBgRect)
        }

        /** Draws the background (when given) and then the message at (x, y). */
        @JvmStatic
        fun drawText(
            canvas: Canvas, message: String, x: Float, y: Float, paint: Paint, textData: TextData,
            textRect: Rect, bgRect: RectF?, bgPaint: Paint?
        ) {
            if (bgRect != null && bgPaint != null && Color.alpha(bgPaint.color) != 0) {
                canvas.drawRect(bgRect, bgPaint)
            }
            canvas.drawText(message, x, y, paint)
        }
    }
}
