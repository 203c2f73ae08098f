/*
 * Hands the same AnimatableRectF instance to onUpdate on each animation frame; the animator's own
 * value is ignored.
 */
package com.elvalia.facecroplib.util.extensions

import android.animation.ValueAnimator
import com.elvalia.facecroplib.util.model.AnimatableRectF

/**
 * Listener for Animator.
 */
internal class AnimateToRectFListener(
    private val onUpdate: (animatableRectF: AnimatableRectF) -> Unit,
    private val rect: AnimatableRectF
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        onUpdate(rect)
    }
}
