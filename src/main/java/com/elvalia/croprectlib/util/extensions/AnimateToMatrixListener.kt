package com.elvalia.croprectlib.util.extensions

import android.animation.ValueAnimator
import android.graphics.Matrix

/**
 * Animate to [Matrix] update listener.
 *
 * @property matrix working [Matrix].
 * @property scaleAnimator [ValueAnimator] for scaling.
 * @property translateXAnimator [ValueAnimator] for X translation.
 * @property translateYAnimator [ValueAnimator] for Y translation.
 * @property onUpdate listener for animation updates.
 */
internal class AnimateToMatrixListener(
    private val matrix: Matrix,
    private val scaleAnimator: ValueAnimator,
    private val translateXAnimator: ValueAnimator,
    private val translateYAnimator: ValueAnimator,
    private val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    @Suppress("LongMethod", "MagicNumber")
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Reset first so each frame rebuilds the matrix from animated values instead of
        // compounding onto the previous frame.
        matrix.reset()

        // One scale value drives both axes, so the result is always uniform scale.
        val sX = scaleAnimator.animatedValue as Float
        val sY = scaleAnimator.animatedValue as Float
        matrix.preScale(sX, sY)

        val tX = translateXAnimator.animatedValue as Float
        val tY = translateYAnimator.animatedValue as Float
        // Post-translate after scaling on a reset matrix, so translation stays in screen units and
        // is not scaled.
        matrix.postTranslate(tX, tY)

        onUpdate()
    }
}
