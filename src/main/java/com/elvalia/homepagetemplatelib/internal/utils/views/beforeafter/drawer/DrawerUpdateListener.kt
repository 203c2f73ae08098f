/*
 * Drives one of two drawers from a single animator callback. Type 0 moves a
 * SlideTransitionDrawer's clip edge and divider; any other type sets RightFingerHintDrawer paint
 * alphas; both then request a redraw.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import ui.fingerhint.RightFingerHintDrawer

/**
 * Update listener shared by several drawers; [type] selects which owner it drives.
 */
class DrawerUpdateListener(
    private val owner: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                // The owner must match the type, or this cast throws ClassCastException.
                val drawer = owner as SlideTransitionDrawer
                val value = animation.animatedValue as Float
                drawer.clipRect.right = value

                drawer.updateFillRect()
                drawer.invalidateRequested?.invoke()
            }
            else -> {
                val drawer = owner as RightFingerHintDrawer
                val value = animation.animatedValue as Int
                drawer.bluePaint.alpha = value
                // The overlay gets a quarter of the blue alpha by integer division, so 255 gives
                // 63.
                drawer.overlayPaint.alpha = value / 4
                drawer.updateNeedListener.invoke()
            }
        }
    }
}
