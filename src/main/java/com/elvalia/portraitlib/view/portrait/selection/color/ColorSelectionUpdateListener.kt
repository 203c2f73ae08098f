/*
 * Each frame moves the color selection view down by the animated value, records that value as
 * slideOffset, and fades the view by the same share of its height; with height 200, a value of 100
 * gives alpha 0.5.
 */
package com.elvalia.portraitlib.view.portrait.selection.color

import android.animation.ValueAnimator

class ColorSelectionUpdateListener(private val view : ColorSelectionView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.slideOffset = animation.animatedValue as Float
        view.translationY = animation.animatedValue as Float
        view.alpha = 1.0f - (animation.animatedValue as Float) / view.height
    }
}
