/*
 * Copies alphaAnimator's Int value to FingerRightHint's paints and asks for a redraw.
 */
package animation.hint

import android.animation.ValueAnimator

class OwnerAlphaListener(private val owner: FingerRightHint) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val p = animation.animatedValue as Int

        owner.bitmapPaint.alpha = p
        // Integer division keeps the overlay at a quarter strength: 255 gives 63.
        owner.backgroundPaint.alpha = p / 4

        owner.updateNeedListener.invoke()
    }

}
