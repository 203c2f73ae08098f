/*
 * Rebuilds a Matrix from three animators' current values each frame, then runs a callback so the
 * caller can redraw.
 */
package com.elvalia.popartlib.util.extensions

import android.animation.ValueAnimator
import android.graphics.Matrix

class MatrixAnimatorUpdateListener(
    val matrix: Matrix,
    val scaleAnimator: ValueAnimator,
    val translateXAnimator: ValueAnimator,
    val translateYAnimator: ValueAnimator,
    val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Reset drops the last frame; translation is applied after scale, so scale 2 and offset
        // (10,5) map point (1,1) to (12,7).
        matrix.reset()
        val scale = (scaleAnimator.animatedValue as Float)
        matrix.preScale(scale, scaleAnimator.animatedValue as Float)
        matrix.postTranslate(
            (translateXAnimator.animatedValue as Float),
            (translateYAnimator.animatedValue as Float)
        )
        onUpdate.invoke()
    }
}
