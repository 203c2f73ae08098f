/*
 * Keeps a source bitmap and a Mirror preset, lays the preset's groups and items out in the
 * bitmap's own pixel space, and draws them either through viewMatrix on screen or straight into a
 * bitmap of the source's size. setBitmap and setMirror both rerun layoutMirror, which lays out
 * only once both are present and then refits viewMatrix; onSizeChanged refits it too. Drags are
 * converted back to bitmap pixels by dividing by the matrix scale before the groups move.
 */
package com.elvalia.imagemirrorlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.imagemirrorlib.data.MirrorWay
import com.elvalia.imagemirrorlib.data.Orientation
import image.mirror.Mirror
import kotlin.math.min

/**
 * Draws a picture as a mirror preset: the picture's frame is split into the preset's groups (side
 * by side or one above the other), a group's items split it the other way, and each item shows the
 * picture scaled to cover its cell, flipped as the item says. Dragging moves the groups along the
 * split, WAY_B groups against the finger. The 3D presets draw their overlay on top.
 */
class MirrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private var mirror: Mirror? = null

    /** From the picture's frame (its own pixels) to the view. */
    private val viewMatrix = Matrix()
    /**
     * Reads only the x scale; fitToView sets a uniform scale, so it stands for both axes.
     */
    private val viewScale get() = viewMatrix.let { val values = FloatArray(9); it.getValues(values); values[Matrix.MSCALE_X] }

    private val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
    private var lastX = 0f
    private var lastY = 0f

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        layoutMirror()
    }

    fun setMirror(mirror: Mirror) {
        this.mirror = mirror
        layoutMirror()
    }

    /** The mirrored picture at the picture's own size; null while there is no picture. */
    fun createResultBitmap(): Bitmap? {
        val source = bitmap ?: return null
        val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        // Drawn without viewMatrix, so the item layout, which is in source pixels, lands
        // one-to-one on the result.
        drawMirror(Canvas(result), source)
        return result
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitToView()
    }

    private fun fitToView() {
        val source = bitmap ?: return
        // Reset first, so a zero-sized view keeps the identity matrix rather than a stale fit, and
        // onTouchEvent then sees scale 1.
        viewMatrix.reset()
        if (width == 0 || height == 0) {
            return
        }
        // Fit-inside scale: a 1000x500 bitmap in a 500x500 view gives min(0.5, 1.0) = 0.5, so it
        // is drawn 500x250 and shifted down by (500 - 250) / 2 = 125 to centre it.
        val scale = min(width.toFloat() / source.width, height.toFloat() / source.height)
        viewMatrix.setScale(scale, scale)
        viewMatrix.postTranslate((width - source.width * scale) / 2f, (height - source.height * scale) / 2f)
    }

    /** Gives every item its cell in the picture's frame and places the picture centred in it. */
    private fun layoutMirror() {
        val source = bitmap
        val current = mirror
        // Without both a bitmap and a preset nothing is laid out, but the matrix is still refitted
        // and a redraw requested.
        if (source != null && current != null) {
            val frameWidth = source.width.toFloat()
            val frameHeight = source.height.toFloat()
            val horizontal = current.orientation == Orientation.HORIZONTAL
            current.mirrors.forEachIndexed { groupIndex, group ->
                group.orientation = current.orientation
                val groupCount = current.mirrors.size
                if (horizontal) {
                    // Groups take equal bands across the frame: 2 HORIZONTAL groups on a 1000-wide
                    // frame get x ranges 0..500 and 500..1000.
                    group.rectF.set(frameWidth * groupIndex / groupCount, 0f, frameWidth * (groupIndex + 1) / groupCount, frameHeight)
                } else {
                    group.rectF.set(0f, frameHeight * groupIndex / groupCount, frameWidth, frameHeight * (groupIndex + 1) / groupCount)
                }
                val itemCount = group.bitmapMetadataList.size
                group.bitmapMetadataList.forEachIndexed { itemIndex, item ->
                    if (horizontal) {
                        // Items split their group the other way: 2 items in the left group of a
                        // 1000x800 frame are each 500x400.
                        val itemHeight = group.rectF.height() / itemCount
                        item.rectF.set(group.rectF.left, group.rectF.top + itemHeight * itemIndex, group.rectF.right, group.rectF.top + itemHeight * (itemIndex + 1))
                    } else {
                        val itemWidth = group.rectF.width() / itemCount
                        item.rectF.set(group.rectF.left + itemWidth * itemIndex, group.rectF.top, group.rectF.left + itemWidth * (itemIndex + 1), group.rectF.bottom)
                    }
                    item.originalRectF = RectF(0f, 0f, frameWidth, frameHeight)
                    // The larger cell-to-frame ratio; for a 500x400 cell in a 1000x800 frame both
                    // ratios are 0.5.
                    val scale = maxOf(item.rectF.width() / frameWidth, item.rectF.height() / frameHeight)
                    // Offset that puts the scaled frame centre on the cell centre: for cell 0..500
                    // at ratio 0.5 it is 250 - 0.5 * 500 = 0.
                    item.applyTranslateX(item.rectF.centerX() - scale * item.originalRectF.centerX())
                }
            }
        }
        fitToView()
        invalidate()
    }

    private fun drawMirror(canvas: Canvas, source: Bitmap) {
        val current = mirror ?: return
        for (group in current.mirrors) {
            for (item in group.bitmapMetadataList) {
                canvas.save()
                // Clipping to the cell keeps a dragged picture from spilling into neighbouring
                // cells.
                canvas.clipRect(item.rectF)
                canvas.drawBitmap(source, item.bitmapMatrix, paint)
                canvas.restore()
            }
        }
        // The overlay resource is resolved on every draw, stretched over the whole source frame
        // and drawn after all items, so it sits on top.
        current.overlayDrawable?.let { ContextCompat.getDrawable(context, it) }?.let {
            it.setBounds(0, 0, source.width, source.height)
            it.draw(canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.save()
        canvas.concat(viewMatrix)
        drawMirror(canvas, source)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false on ACTION_DOWN means the rest of the gesture is not delivered to this
        // view.
        val current = mirror ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                // A non-positive scale swallows the move without updating lastX and lastY.
                val scale = viewScale.takeIf { it > 0f } ?: return true
                // Converts to source pixels: a 50 px drag at scale 0.5 moves the groups 100 px.
                val dx = (event.x - lastX) / scale
                val dy = (event.y - lastY) / scale
                lastX = event.x
                lastY = event.y
                for (group in current.mirrors) {
                    // WAY_A moves with the finger and any other way against it; only the split
                    // axis is used, so HORIZONTAL presets ignore dy.
                    val way = if (group.mirrorWay == MirrorWay.WAY_A) 1f else -1f
                    if (current.orientation == Orientation.HORIZONTAL) {
                        group.translateX(way * dx)
                    } else {
                        group.translateY(way * dy)
                    }
                }
                invalidate()
            }
        }
        return true
    }
}
