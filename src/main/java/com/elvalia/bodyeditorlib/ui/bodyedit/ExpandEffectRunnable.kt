/*
 * Applies a paired deformation repeatCount times by calling the wrapper's a method twice per pass.
 * The first call uses a segment left of effectRectangle and the second a mirrored segment to its
 * right, both at the rectangle's vertical center. The strength passed is half of touchSlop,
 * negated when isNegative is set. Coordinates are shifted by the viewport offset before each call.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.graphics.RectF
import kotlin.math.max

class ExpandEffectRunnable(
    private val isNegative: Boolean,
    private val bodyEditView: BodyEditView,
    private val effectRectangle: RectF,
    private val repeatCount: Int
) : Runnable {

    override fun run() {
        val touchSlop = if (isNegative) -bodyEditView.touchSlop else bodyEditView.touchSlop
        // Radius is the larger of half the width and the full height. For example, a 200 by 60
        // rectangle gives max(100, 60) = 100.
        val radius = max(effectRectangle.width() / 2f, effectRectangle.height())
        // With radius 100 and left at 50, the left segment runs from x 0 to x -50, and the right
        // segment mirrors it beyond the right edge.
        val leftRect = RectF(
            effectRectangle.left - radius / 2f, effectRectangle.centerY(),
            effectRectangle.left - radius, effectRectangle.centerY()
        )
        val rightRect = RectF(
            effectRectangle.right + radius / 2f, effectRectangle.centerY(),
            effectRectangle.right + radius, effectRectangle.centerY()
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
