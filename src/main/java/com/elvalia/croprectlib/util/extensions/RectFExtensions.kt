/*
 * Animates an AnimatableRectF toward a target by driving its four edges with property animators in
 * one 300 ms set, reporting each frame through a callback, and also measures its diagonal.
 */
package com.elvalia.croprectlib.util.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import com.elvalia.facecroplib.util.model.AnimatableRectF
import kotlin.math.hypot

/**
 * Animates [AnimatableRectF].
 *
 * @param target animation target [AnimatableRectF].
 * @param onUpdate update callback for each step of animation.
 * @receiver current [AnimatableRectF].
 */
internal fun AnimatableRectF.animateTo(
    target: AnimatableRectF,
    onUpdate: (RectF) -> Unit = {}
) {
    // ObjectAnimator resolves the property name to a setter on AnimatableRectF and writes each
    // frame's value straight into the receiver, so the receiver itself is changed.
    val animateRectFLeft = ObjectAnimator.ofFloat(
        this,
        "left",
        this.left,
        target.left
    )
    val animateRectFRight = ObjectAnimator.ofFloat(
        this,
        "right",
        this.right,
        target.right
    )
    val animateRectFTop = ObjectAnimator.ofFloat(
        this,
        "top",
        this.top,
        target.top
    )
    val animateRectFBottom = ObjectAnimator.ofFloat(
        this,
        "bottom",
        this.bottom,
        target.bottom
    )
    // One listener on the bottom animator is enough to report the whole rect once per frame, since
    // all four animators run together with the same timing.
    animateRectFBottom.addUpdateListener(AnimateRectFListener(onUpdate, this))

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(
        animateRectFLeft,
        animateRectFRight,
        animateRectFTop,
        animateRectFBottom
    )
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.duration = 300
    animatorSet.start()
}

/**
 * Diagonal line length of [AnimatableRectF].
 *
 * @return length.
 */
internal fun AnimatableRectF.diagonal(): Float {
    // Pythagorean length, so a 3 by 4 rect gives 5.
    return hypot(height(), width()).toFloat()
}
