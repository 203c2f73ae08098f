/*
 * Draws one bitmap, or two bitmaps side by side, each scaled to cover its area and centred, like a
 * centre crop. setData and onSizeChanged both rebuild the matrices through updateMatrices and then
 * invalidate. onDraw only applies whichever matrices match the current data. Until both data and a
 * non-empty size exist, the matrices stay unset.
 */
package com.elvalia.aitemplate.presenter.imageanalysis.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.max

class MultipleHorizontalImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    @androidx.annotation.AttrRes defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Single fills the whole view; Double gives each bitmap one half of the width.
     */
    sealed class ImageData2 {
        data class Single(val bitmap: Bitmap) : ImageData2()
        data class Double(val leftBitmap: Bitmap, val rightBitmap: Bitmap) : ImageData2()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()

    /**
     * Used only for Single data; leftMatrix and rightMatrix are used only for Double.
     */
    private val singleMatrix = Matrix()

    /**
     * These halves also bound the layers in onDraw, so each bitmap is clipped to its own half.
     */
    private val leftBounds = RectF()
    private val rightBounds = RectF()

    private val leftMatrix = Matrix()
    private val rightMatrix = Matrix()

    private var data: ImageData2? = null

    /**
     * Returns early when there is no data or no size yet. It runs again from whichever of setData
     * or onSizeChanged comes second.
     */
    private fun updateMatrices() {
        val currentData = data ?: return

        if (bounds.isEmpty) {
            return
        }

        when (currentData) {
            is ImageData2.Double -> {

                // The split is at half the width. For a 200x100 view that gives left 0..100 and
                // right 100..200, both full height.
                leftBounds.set(
                    bounds.left,
                    bounds.top,
                    bounds.width() / 2f + bounds.left,
                    bounds.bottom
                )
                rightBounds.set(
                    bounds.width() / 2f + bounds.left,
                    bounds.top,
                    bounds.right,
                    bounds.bottom
                )

                run {
                    val bitmap = currentData.leftBitmap
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height

                    val bitmapScaleX: Float = leftBounds.width() / bitmapWidth.toFloat()
                    val bitmapScaleY: Float = leftBounds.height() / bitmapHeight.toFloat()
                    // The larger ratio makes the bitmap cover the half, with the excess cut off.
                    // For a 100x100 half and a 400x200 bitmap, scaleX is 0.25 and scaleY is 0.5,
                    // so the scale is 0.5 and the bitmap draws at 200x100.
                    val bitmapScale = max(bitmapScaleX, bitmapScaleY)

                    // This centres the scaled bitmap in its half. In the example above, (100 -
                    // 200) / 2 + 0 gives -50, so 50 px hang out on each side, and the zero
                    // vertical excess gives a translateY of 0.
                    val matrixTranslateX: Float =
                        (leftBounds.width() - bitmapWidth.toFloat() * bitmapScale) / 2f + leftBounds.left
                    val matrixTranslateY: Float =
                        (leftBounds.height() - bitmapHeight.toFloat() * bitmapScale) / 2f + leftBounds.top

                    leftMatrix.apply {
                        setScale(bitmapScale, bitmapScale)
                        // The scale is applied first and the translation after, so the offsets are
                        // in view pixels, not bitmap pixels.
                        postTranslate(matrixTranslateX, matrixTranslateY)
                    }
                }

                run {
                    val bitmap = currentData.rightBitmap
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height

                    val bitmapScaleX: Float = rightBounds.width() / bitmapWidth.toFloat()
                    val bitmapScaleY: Float = rightBounds.height() / bitmapHeight.toFloat()
                    val bitmapScale = max(bitmapScaleX, bitmapScaleY)

                    val matrixTranslateX: Float =
                        (rightBounds.width() - bitmapWidth.toFloat() * bitmapScale) / 2f + rightBounds.left
                    val matrixTranslateY: Float =
                        (rightBounds.height() - bitmapHeight.toFloat() * bitmapScale) / 2f + rightBounds.top

                    rightMatrix.apply {
                        setScale(bitmapScale, bitmapScale)
                        postTranslate(matrixTranslateX, matrixTranslateY)
                    }
                }
            }
            is ImageData2.Single -> {
                val bitmap = currentData.bitmap
                val bitmapWidth = bitmap.width
                val bitmapHeight = bitmap.height

                // A zero dimension would make the ratios infinite, so the matrix is left as it
                // was.
                if (bitmapWidth == 0 || bitmapHeight == 0) {
                    return
                }

                val bitmapScaleX: Float = bounds.width() / bitmapWidth.toFloat()
                val bitmapScaleY: Float = bounds.height() / bitmapHeight.toFloat()
                val bitmapScale = max(bitmapScaleX, bitmapScaleY)

                val matrixTranslateX: Float =
                    (bounds.width() - bitmapWidth.toFloat() * bitmapScale) / 2f + bounds.left
                val matrixTranslateY: Float =
                    (bounds.height() - bitmapHeight.toFloat() * bitmapScale) / 2f + bounds.top

                singleMatrix.apply {
                    setScale(bitmapScale, bitmapScale)
                    postTranslate(matrixTranslateX, matrixTranslateY)
                }

            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // With no data, nothing is drawn beyond the base View.
        when (val currentData = data) {
            is ImageData2.Double -> {
                // saveLayer limits drawing to leftBounds, so the left bitmap's overflow cannot
                // cover the right half. restoreToCount then composites the layer back.
                val leftCheckPoint = canvas.saveLayer(leftBounds, null)
                canvas.drawBitmap(currentData.leftBitmap, leftMatrix, paint)
                canvas.restoreToCount(leftCheckPoint)

                val rightCheckPoint = canvas.saveLayer(rightBounds, null)
                canvas.drawBitmap(currentData.rightBitmap, rightMatrix, paint)
                canvas.restoreToCount(rightCheckPoint)
            }
            is ImageData2.Single -> {
                canvas.drawBitmap(currentData.bitmap, singleMatrix, paint)
            }
            else -> {
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The bounds start at the origin, so the Single translation uses only the centring term.
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())

        updateMatrices()
        invalidate()
    }

    fun setData(data: ImageData2) {
        this.data = data
        updateMatrices()
        invalidate()
    }
}
