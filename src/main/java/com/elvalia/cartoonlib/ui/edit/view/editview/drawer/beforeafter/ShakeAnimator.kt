/*
 * Wraps a 640 ms float animator that sends each interpolated value to onUpdate and calls onEnd
 * when it finishes. The caller starts it through the exposed animator.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context

class ShakeAnimator(
    val context: Context,
    onUpdate: (Float) -> Unit,
    onEnd: () -> Unit,
) {
     /**
      * The keyframes 15, -15, -30 and 30 are spread evenly over the duration, so the value swings
      * back and forth.
      */
     val animator = ValueAnimator.ofFloat(
        15f,
        -15f,
        -30f,
        +30f
    ).apply {
        duration = 640L
        addUpdateListener(FloatAnimatorUpdateListener(onUpdate))
        addListener(AnimatorEndListener(onEnd))
    }

    /**
     * Only the end callback is passed on; start, repeat and cancel are ignored.
     */
    class AnimatorEndListener(
        private val onEnd: () -> Unit,
    ) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }
}
