/*
 * Each animator frame moves the selection view to the animated vertical offset, records that
 * offset in hiddenTranslationY, and fades alpha as the offset grows.
 */
package com.elvalia.imagedriplib.view.background.selection

import android.animation.ValueAnimator

class AnimationUpdateListener(val view: ImageBackgroundSelectionView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        view.hiddenTranslationY = valueAnimator.animatedValue as Float
        view.translationY = valueAnimator.animatedValue as Float

        // For example, a viewHeight of 400 and an animated value of 100 give an alpha of 0.75.
        val animatedFraction = (valueAnimator.animatedValue as Float) / view.viewHeight
        view.alpha = 1f - animatedFraction
    }
}
