/*
 * For kind 0, applies the fade animator's Int value to FingerHintDrawer: the highlight alpha takes
 * it whole, the background takes a quarter (255 gives 63), then a redraw is requested.
 */
package app.animation

import android.animation.ValueAnimator

class MultiViewAnimatorListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val self = target as FingerHintDrawer
                val alpha = (animation.animatedValue as Int)
                self.highlightPaint.alpha = alpha
                self.backgroundPaint.alpha = alpha / 4
                self.onUpdateNeeded.invoke()
            }
        }
    }
}
