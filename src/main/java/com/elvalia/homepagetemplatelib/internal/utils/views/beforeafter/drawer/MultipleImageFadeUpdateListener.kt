/*
 * Cross-fades two paints of a MultipleImageFadeTransitionDrawer from an animated fraction and
 * requests a redraw.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import kotlin.math.roundToInt

class MultipleImageFadeUpdateListener(
    private val drawer: MultipleImageFadeTransitionDrawer
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val alpha = value * 255f

        // Both alphas come from one rounded value, so they sum to 255; a fraction of 0.5 gives 128
        // and 127.
        drawer.nextPaint.alpha = alpha.roundToInt()
        drawer.currentPaint.alpha = 255 - alpha.roundToInt()
        drawer.invalidateRequested?.invoke()
    }
}
