/*
 * Copies each fade value into the double-finger view's paints, the shade at a quarter, then asks
 * the host to redraw.
 */
package ui.fingerhint2

import android.animation.ValueAnimator

class FingerAlphaListener(
    val view: DoubleFingerView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val alphaValue = animation.animatedValue as Int
        view.fillPaint.alpha = alphaValue
        view.shadePaint.alpha = alphaValue / 4

        view.updateNeedListener()
    }
}
