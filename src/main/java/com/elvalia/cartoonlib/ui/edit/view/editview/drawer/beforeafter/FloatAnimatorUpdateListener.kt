/*
 * Adapts a lambda to ValueAnimator's update callback by passing each animated value, cast to
 * Float, into it.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.animation.ValueAnimator

class FloatAnimatorUpdateListener(private val onUpdate: (Float) -> Unit) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        onUpdate.invoke(value)
    }
}
