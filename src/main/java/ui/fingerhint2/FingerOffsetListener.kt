/*
 * Passes each animated offset to the double-finger view's applyOffset, then requests a redraw from
 * its host.
 */
package ui.fingerhint2

import android.animation.ValueAnimator

class FingerOffsetListener(
    val view: DoubleFingerView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offset = animation.animatedValue as Float
        view.applyOffset(offset)
        view.updateNeedListener()
    }
}
