/*
 * For kind 0, passes the looping animator's float value to FingerHintDrawer.updateMatrices as a
 * pixel offset, then asks the host to redraw.
 */
package app.animation

import android.animation.ValueAnimator

class FadeAnimatorListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val self = target as FingerHintDrawer
                val t = animation.animatedValue as Float
                self.updateMatrices(t)
                self.onUpdateNeeded.invoke()
            }
        }
    }
}
