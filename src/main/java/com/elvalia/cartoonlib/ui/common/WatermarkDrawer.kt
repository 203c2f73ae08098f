/*
 * Works out where a watermark and its remove button sit inside a shown picture's rectangle, then
 * draws them. Setting the display rect, or setting the data with applyImmediately, runs layout,
 * which fills watermarkRect and removeButtonRect. Draw only paints those stored rects. An empty
 * display rect, no data or an unloaded drawable empties both rects, and then draw paints nothing.
 */
package com.elvalia.cartoonlib.ui.common

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import com.elvalia.cartoonlib.core.data.WatermarkData

/**
 * Draws the watermark in the bottom-right corner of the shown picture, sized and placed by the
 * watermark's position ratios, and on screen the remove button on its top-right corner.
 */
class WatermarkDrawer(private val resources: Resources) {

    private var watermark: Drawable? = null
    private var removeIcon: Drawable? = null
    private var watermarkData: WatermarkData? = null
    private val displayRect = RectF()
    private val watermarkRect = RectF()

    /**
     * Where the remove button is on screen; empty without a watermark.
     */
    val removeButtonRect = RectF()

    fun setDisplayRect(rect: RectF) {
        displayRect.set(rect)
        layout()
    }

    fun setWatermarkData(watermarkData: WatermarkData?, applyImmediately: Boolean) {
        this.watermarkData = watermarkData
        watermark = watermarkData?.let { ResourcesCompat.getDrawable(resources, it.watermarkRes, null) }
        removeIcon = watermarkData?.let { ResourcesCompat.getDrawable(resources, it.watermarkRemoveRes, null) }
        // Without applyImmediately, the rects keep the previous layout until setDisplayRect runs
        // again.
        if (applyImmediately) {
            layout()
        }
    }

    private fun layout() {
        val data = watermarkData
        val drawable = watermark
        if (data == null || drawable == null || displayRect.isEmpty) {
            watermarkRect.setEmpty()
            removeButtonRect.setEmpty()
            return
        }
        val position = data.watermarkPosition
        val width = displayRect.width() * position.widthRadio
        // Height over width keeps the drawable's aspect: a 400×100 drawable gives 0.25. A drawable
        // with no positive intrinsic size falls back to 0.25.
        val ratio = if (drawable.intrinsicWidth > 0 && drawable.intrinsicHeight > 0) {
            drawable.intrinsicHeight.toFloat() / drawable.intrinsicWidth
        } else {
            0.25f
        }
        // Example: a display of 1000×800 at the origin, with margin ratios of 0.02 and a
        // widthRadio of 0.3, gives right 980, bottom 784 and width 300. At ratio 0.25 the
        // watermark becomes (680, 709, 980, 784).
        val right = displayRect.right - displayRect.width() * position.rightMarginRatio
        val bottom = displayRect.bottom - displayRect.height() * position.bottomMarginRatio
        watermarkRect.set(right - width, bottom - width * ratio, right, bottom)
        val iconSize = displayRect.width() * position.removeIconWidthRatio
        // A square iconSize wide, centred on the watermark's top-right corner, so half of it lies
        // outside the watermark.
        removeButtonRect.set(
            watermarkRect.right - iconSize / 2f, watermarkRect.top - iconSize / 2f,
            watermarkRect.right + iconSize / 2f, watermarkRect.top + iconSize / 2f
        )
    }

    /**
     * On screen ([applyToMatrix]) the remove button is drawn too; into a saved picture only the
     * watermark.
     */
    fun draw(canvas: Canvas, applyToMatrix: Boolean) {
        if (watermarkRect.isEmpty) return
        watermark?.run {
            // Drawable bounds are ints, so each edge is cut toward zero.
            setBounds(
                watermarkRect.left.toInt(), watermarkRect.top.toInt(),
                watermarkRect.right.toInt(), watermarkRect.bottom.toInt()
            )
            draw(canvas)
        }
        if (applyToMatrix) {
            removeIcon?.run {
                setBounds(
                    removeButtonRect.left.toInt(), removeButtonRect.top.toInt(),
                    removeButtonRect.right.toInt(), removeButtonRect.bottom.toInt()
                )
                draw(canvas)
            }
        }
    }
}
