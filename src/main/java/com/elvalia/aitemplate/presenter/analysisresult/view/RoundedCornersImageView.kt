/*
 * Provides an image view that clips its drawn content to a rectangle whose two bottom corners are
 * rounded by cornerRadius, while the top corners stay square. The clip path depends on both the
 * view's size and the radius, so it is rebuilt when onSizeChanged reports new bounds and again
 * whenever cornerRadius is assigned. onDraw only applies the stored path.
 */
package com.elvalia.aitemplate.presenter.analysisresult.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RoundedCornersImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The default of 50 px applies until the value is set. A value set before layout is built
     * against empty bounds and is corrected by the rebuild in onSizeChanged.
     */
    var cornerRadius: Float = 50f
        set(value) {
            field = value
            rebuildClipPath()
            invalidate()
        }

    private val clipPath = Path()
    private val bounds = RectF()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        rebuildClipPath()
    }

    override fun onDraw(canvas: Canvas) {
        // The save and restore pair keeps the clip from affecting anything drawn on the same
        // canvas after this view.
        canvas.save()
        canvas.clipPath(clipPath)

        // Draw the ImageView's content clipped to the rounded path
        super.onDraw(canvas)

        canvas.restore()
    }

    private fun rebuildClipPath() {
        clipPath.reset()

        // Path with rounded corners only on the bottom
        clipPath.addRoundRect(
            bounds,
            floatArrayOf(
                0f,  // top-left corner
                0f,

                0f,  // top-right corner
                0f,

                cornerRadius,  // bottom-right corner
                cornerRadius,

                cornerRadius,  // bottom-left corner
                cornerRadius
            ),
            Path.Direction.CW
        )
        clipPath.close()
    }
}
