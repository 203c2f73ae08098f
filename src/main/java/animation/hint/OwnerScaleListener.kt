/*
 * Passes moveAnimator's Float value to FingerSwipeHint.moveFingers, which moves both fingers, then
 * asks for a redraw.
 */
package animation.hint

import android.animation.ValueAnimator

class OwnerScaleListener(private val owner: FingerSwipeHint) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float

        owner.moveFingers(animatedValue)

        owner.updateNeedListener.invoke()
    }

}
