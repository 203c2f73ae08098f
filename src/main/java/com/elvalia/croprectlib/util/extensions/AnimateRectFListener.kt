package com.elvalia.croprectlib.util.extensions

import android.animation.ValueAnimator
import android.graphics.RectF
import com.elvalia.facecroplib.util.model.AnimatableRectF

/**
 * [AnimatableRectF] update listener.
 *
 * @property onUpdate update callback for each step of animation.
 * @property rectF working [AnimatableRectF].
 */
internal class AnimateRectFListener(
    private val onUpdate: (RectF) -> Unit,
    private val rectF: AnimatableRectF
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Passes the same live rect each frame, already updated by the animators.
        onUpdate(rectF)
    }
}
