/*
 * Rebuilds a matrix on each animation frame from three animators' current values, applying uniform
 * scale then translation, and then calls onUpdate.
 */
package com.elvalia.facecroplib.util.extensions

import android.animation.ValueAnimator
import android.graphics.Matrix

/**
 * Listener for Animator.
 */
internal class AnimateToMatrixListener(
    private val matrix: Matrix,
    private val scaleAnimator: ValueAnimator,
    private val translateXAnimator: ValueAnimator,
    private val translateYAnimator: ValueAnimator,
    private val onUpdate: () -> Unit,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The reset drops any rotation or skew, leaving only scale and translation.
        matrix.reset()
        val nextScale = scaleAnimator.animatedValue as Float
        matrix.preScale(nextScale, nextScale)
        val translateX = translateXAnimator.animatedValue as Float
        val translateY = translateYAnimator.animatedValue as Float
        // The translation is applied after scaling: scale 2 with translate 10 maps point 5 to 20.
        matrix.postTranslate(translateX, translateY)
        onUpdate()
    }
}
