/*
 * Moves the single finger vertically: each frame rebuilds the view's matrix at its scale, shifted
 * to the bounds centre plus the animated offset downward, then requests a redraw.
 */
package ui.fingerhint2

import android.animation.ValueAnimator

class FingerMoveListener(
    val view: SingleFingerView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offset = animation.animatedValue as Float
        val matrix = view.matrix
        val scale = view.scale
        // Refresh matrix and apply updates
        matrix.setScale(scale, scale)
        val bounds = view.viewBounds
        matrix.postTranslate(
            bounds.centerX(),
            bounds.centerY() + offset
        )
        view.updateNeedListener()
    }
}
