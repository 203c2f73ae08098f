/*
 * Paints a solid or linear-gradient fill behind the cartoon bitmap. setDownloadResult copies the
 * host's clip rectangle into bounds. It then either sets a plain colour on paint or builds a
 * LinearGradient between two points on the edges of bounds, chosen from the gradient angle, and
 * asks the host to redraw. onDraw fills bounds with that paint and draws the cartoon over it with
 * cartoonMatrix. onDestroy releases the host, so later redraw requests do nothing.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.color

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import app.edit.items.DrawItem
import ext.ifNotNull
import gradient.toOrientation
import app.labels.GradientColorData
import app.labels.SolidColorData
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.ColorDrawData
import drawer.Drawer
import drawer.DrawerHost

class ColorDrawer(invalidator: DrawerHost) : Drawer<ColorDrawData> {

    private var invalidator: DrawerHost? = invalidator
    /**
     * This is the default fill colour, used until a SolidColorData result replaces it.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E0E1DD")
    }
    /**
     * Stays empty until a clip rectangle is obtained, so nothing is filled before then; if
     * getClipRect returns null, the previous bounds are kept.
     */
    private val bounds = RectF()

    override fun onTouchEvent(event: MotionEvent): Boolean = false

    override fun isSelectable(): Boolean = false

    override fun isMovable(): Boolean = false

    /**
     * The fill goes down first and the cartoon bitmap is drawn on top of it.
     */
    override fun onDraw(canvas: Canvas, bitmap: Bitmap?, cartoonMatrix: Matrix) {
        canvas.drawRect(bounds, paint)
        bitmap.ifNotNull {
            canvas.drawBitmap(it, cartoonMatrix, null)
        }
    }

    override fun setDownloadResult(
        viewRect: RectF,
        downloadResult: DownloadState<DrawItem<ColorDrawData>>
    ) {
        // Bounds must be updated before the gradient points are computed, because both when blocks
        // read them.
        invalidator?.getClipRect()?.let { bounds.set(it) }

        val colorData = downloadResult.item.drawData.colorData
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse. Any other
        // colorData type leaves paint unchanged, but a redraw is still requested.
        if (colorData is SolidColorData) {
            paint.color = Color.parseColor(colorData.color)
            // Clearing the shader is required; otherwise a gradient from an earlier result would
            // keep covering the solid colour.
            paint.shader = null
        } else if (colorData is GradientColorData) {
            // The start point is the edge midpoint or corner where the orientation begins. For
            // example, TOP_BOTTOM with bounds (0,0,200,100) starts at (100,0).
            val gradientCoordinate = when (colorData.angle.toOrientation()) {
                GradientDrawable.Orientation.TOP_BOTTOM -> {
                    PointF(bounds.right - bounds.width() / 2f, bounds.top)
                }
                GradientDrawable.Orientation.TR_BL -> {
                    PointF(bounds.right, bounds.top)
                }
                GradientDrawable.Orientation.RIGHT_LEFT -> {
                    PointF(bounds.right, bounds.bottom - bounds.height() / 2f)
                }
                GradientDrawable.Orientation.BR_TL -> {
                    PointF(bounds.right, bounds.bottom)
                }
                GradientDrawable.Orientation.BOTTOM_TOP -> {
                    PointF(bounds.right - bounds.width() / 2f, bounds.bottom)
                }
                GradientDrawable.Orientation.BL_TR -> {
                    PointF(bounds.left, bounds.bottom)
                }
                GradientDrawable.Orientation.LEFT_RIGHT -> {
                    PointF(bounds.left, bounds.bottom - bounds.height() / 2f)
                }
                GradientDrawable.Orientation.TL_BR -> {
                    PointF(bounds.left, bounds.top)
                }
            }

            // The end point is the opposite edge midpoint or corner, so TOP_BOTTOM ends at
            // (100,100), and TL_BR runs from (left,top) to (right,bottom).
            val gradientCoordinate2 = when (colorData.angle.toOrientation()) {
                GradientDrawable.Orientation.TOP_BOTTOM -> {
                    PointF(bounds.right - bounds.width() / 2f, bounds.bottom)
                }
                GradientDrawable.Orientation.TR_BL -> {
                    PointF(bounds.left, bounds.bottom)
                }
                GradientDrawable.Orientation.RIGHT_LEFT -> {
                    PointF(bounds.left, bounds.bottom - bounds.height() / 2f)
                }
                GradientDrawable.Orientation.BR_TL -> {
                    PointF(bounds.left, bounds.top)
                }
                GradientDrawable.Orientation.BOTTOM_TOP -> {
                    PointF(bounds.right - bounds.width() / 2f, bounds.top)
                }
                GradientDrawable.Orientation.BL_TR -> {
                    PointF(bounds.right, bounds.top)
                }
                GradientDrawable.Orientation.LEFT_RIGHT -> {
                    PointF(bounds.right, bounds.bottom - bounds.height() / 2f)
                }
                GradientDrawable.Orientation.TL_BR -> {
                    PointF(bounds.right, bounds.bottom)
                }
            }

            // Null positions spread the colours evenly along the line, and CLAMP extends the end
            // colours beyond it. LinearGradient rejects a colour array with fewer than two
            // entries.
            paint.shader = LinearGradient(
                gradientCoordinate.x,
                gradientCoordinate.y,
                gradientCoordinate2.x,
                gradientCoordinate2.y,
                IntArray(colorData.colors.size).apply {
                    colorData.colors.forEachIndexed { i: Int, gradientColorStr: String ->
                        set(i, Color.parseColor(gradientColorStr))
                    }
                },
                null,
                Shader.TileMode.CLAMP
            )
        }

        invalidator?.invalidate()
    }

    override fun onDestroy() {
        invalidator = null
    }
}
