/*
 * On each moveAnimator frame, rebuilds FingerRightHint's matrix from its scale and shifts it right
 * of the view centre by the animated value, then asks for a redraw.
 */
package animation.hint

import android.animation.ValueAnimator

class OwnerTranslateListener(private val owner: FingerRightHint) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float

        val matrix = owner.matrix
        // setScale resets the matrix, so offsets from earlier frames do not add up.
        matrix.setScale(owner.scale, owner.scale)
        matrix.postTranslate(
            owner.viewRect.centerX() + animatedValue,
            owner.viewRect.centerY()
        )

        owner.updateNeedListener.invoke()
    }
}
