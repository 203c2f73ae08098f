package com.elvalia.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.elvalia.canvastext.DecorateView
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A sticker on the canvas: fills its container, draws its bitmap through stickerData's matrix and
 * moves it with the fingers: one finger drags it, two fingers scale and turn it about their
 * middle. A touch that starts outside the bitmap is left to the views below.
 */
@SuppressLint("ViewConstructor")
open class StickerView(context: Context, bitmap: Bitmap, data: StickerData = StickerData()) : DecorateView(context) {

    @JvmField
    var bitmap: Bitmap? = bitmap

    val stickerBitmap: Bitmap
        get() = bitmap!!

    val stickerData: StickerData = data

    val stickerPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * The form GifImageView calls: the bitmap, the data (null: new data for the drawable and file
     * the sticker is made from), two more bitmaps that this view, moved by touch alone, does not
     * draw, the drawable's resource id and the file's path.
     */
    constructor(
        context: Context,
        bitmap: Bitmap,
        data: StickerData?,
        @Suppress("UNUSED_PARAMETER") secondBitmap: Bitmap?,
        @Suppress("UNUSED_PARAMETER") thirdBitmap: Bitmap?,
        drawableRes: Int,
        filePath: String?
    ) : this(context, bitmap, data ?: StickerData(filePath = filePath, drawableRes = drawableRes))

    private val lastPoint = PointF()
    private var lastSpan = 0f
    private var lastAngle = 0f
    private var isTouching = false

    override fun getData(): StickerData = stickerData

    /**
     * Shows another bitmap in the sticker's place (a GIF's frame bitmap, whose pixels are then
     * replaced frame by frame).
     */
    fun setStickerBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val stickerBitmap = bitmap ?: return
        if (stickerBitmap.isRecycled) return
        canvas.save()
        canvas.concat(stickerData.canvasMatrix)
        canvas.drawBitmap(stickerBitmap, stickerData.xPos, stickerData.yPos, stickerPaint)
        canvas.restore()
    }

    /**
     * True when the container point (x, y) falls on the sticker's bitmap.
     */
    fun contains(x: Float, y: Float): Boolean {
        val stickerBitmap = bitmap ?: return false
        val inverse = Matrix()
        if (!stickerData.canvasMatrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        val left = stickerData.xPos
        val top = stickerData.yPos
        return point[0] >= left && point[0] <= left + stickerBitmap.width &&
            point[1] >= top && point[1] <= top + stickerBitmap.height
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                if (!contains(event.x, event.y)) return false
                isTouching = true
                bringToFront()
                lastPoint.set(event.x, event.y)
            }
            MotionEvent.ACTION_POINTER_DOWN -> if (isTouching && event.pointerCount == 2) {
                lastSpan = span(event)
                lastAngle = angle(event)
                lastPoint.set(midX(event), midY(event))
            }
            MotionEvent.ACTION_MOVE -> if (isTouching) {
                if (event.pointerCount >= 2) {
                    val span = span(event)
                    val angle = angle(event)
                    val midX = midX(event)
                    val midY = midY(event)
                    stickerData.canvasMatrix.postTranslate(midX - lastPoint.x, midY - lastPoint.y)
                    if (lastSpan > 0f) {
                        stickerData.canvasMatrix.postScale(span / lastSpan, span / lastSpan, midX, midY)
                    }
                    stickerData.canvasMatrix.postRotate(angle - lastAngle, midX, midY)
                    lastSpan = span
                    lastAngle = angle
                    lastPoint.set(midX, midY)
                } else {
                    stickerData.canvasMatrix.postTranslate(event.x - lastPoint.x, event.y - lastPoint.y)
                    lastPoint.set(event.x, event.y)
                }
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> if (isTouching) {
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastPoint.set(event.getX(remaining), event.getY(remaining))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> isTouching = false
        }
        return true
    }

    private fun span(event: MotionEvent) = hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0))

    private fun angle(event: MotionEvent) =
        Math.toDegrees(atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())).toFloat()

    private fun midX(event: MotionEvent) = (event.getX(0) + event.getX(1)) / 2f

    private fun midY(event: MotionEvent) = (event.getY(0) + event.getY(1)) / 2f
}
