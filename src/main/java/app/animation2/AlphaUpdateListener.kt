/*
 * Sets the finger paint to each animated alpha and the background paint to a quarter of it, then
 * invokes the owner's update listener.
 */
package app.animation2

import android.animation.ValueAnimator

class AlphaUpdateListener(private val owner: FingerHintOverlay) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val newAlpha = animation.animatedValue as Int
    owner.fingerPaint.alpha = newAlpha
    owner.backgroundPaint.alpha = newAlpha / 4
    owner.updateNeedListener.invoke()
  }
}
