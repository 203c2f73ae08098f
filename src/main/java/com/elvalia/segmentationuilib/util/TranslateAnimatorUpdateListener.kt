/*
 * Applies each animator frame to a Matrix as a horizontal translation delta.
 */
package com.elvalia.segmentationuilib.util

import android.animation.ValueAnimator
import android.graphics.Matrix
import kotlin.jvm.internal.Ref

internal class TranslateAnimatorUpdateListener(
    val currentTranslate: Ref.FloatRef,
    val matrix: Matrix,
    val onValueChanged: () -> Unit
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animatedValue = animation.animatedValue as Float
        // Posting the difference keeps the total equal to the animated value; for frames 0, 30,
        // 70, 100 the deltas are 30, 40 and 30.
        matrix.postTranslate(animatedValue - currentTranslate.element, 0f)
        currentTranslate.element = animatedValue
        onValueChanged()
    }
}
