/*
 * Applies a paired deformation repeatCount times by calling the wrapper's a method twice per pass.
 * The two segments start inside each edge of effectRectangle and run to its center, at the
 * rectangle's vertical center. The strength passed is half of touchSlop, negated when isNegative
 * is set. Coordinates are shifted by the viewport offset before each call.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.graphics.RectF
import kotlin.math.min

class ShrinkEffectRunnable(
    private val isNegative: Boolean,
    private val bodyEditView: BodyEditView,
    private val effectRectangle: RectF,
    private val repeatCount: Int
) : Runnable {
    override fun run() {
        val touchSlop = if (isNegative) -bodyEditView.touchSlop else bodyEditView.touchSlop
        // Radius is the smaller of half the width and the full height. For example, a 200 by 60
        // rectangle from x 50 to 250 gives min(100, 60) = 60.
        val radius = min(effectRectangle.width() / 2f, effectRectangle.height())
        // With those numbers the left segment runs from 80 to the center at 150, and the right
        // segment from 220 to 150.
        val leftRect = RectF(
            effectRectangle.left + radius / 2f, effectRectangle.centerY(),
            effectRectangle.centerX(), effectRectangle.centerY()
        )
        val rightRect = RectF(
            effectRectangle.right - radius / 2f, effectRectangle.centerY(),
            effectRectangle.centerX(), effectRectangle.centerY()
        )

        for (i in 0 until repeatCount) {
            // Both calls read deformWrapper again, so a null wrapper skips them with no error.
            bodyEditView.deformWrapper?.let { deformWrapper ->
                deformWrapper.a(
                    leftRect.left - bodyEditView.viewPort.offsetX,
                    leftRect.top - bodyEditView.viewPort.offsetY,
                    leftRect.right - bodyEditView.viewPort.offsetX,
                    leftRect.bottom - bodyEditView.viewPort.offsetY,
                    bodyEditView.viewPort.width,
                    bodyEditView.viewPort.height,
                    radius,
                    touchSlop / 2f
                )
            }
            bodyEditView.deformWrapper?.let { deformWrapper ->
                deformWrapper.a(
                    rightRect.left - bodyEditView.viewPort.offsetX,
                    rightRect.top - bodyEditView.viewPort.offsetY,
                    rightRect.right - bodyEditView.viewPort.offsetX,
                    rightRect.bottom - bodyEditView.viewPort.offsetY,
                    bodyEditView.viewPort.width,
                    bodyEditView.viewPort.height,
                    radius,
                    touchSlop / 2f
                )
            }
        }
    }
}
