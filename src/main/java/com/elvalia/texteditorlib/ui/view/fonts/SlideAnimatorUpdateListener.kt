/*
 * Moves the font panel to each animated offset and fades it by the fraction of its height
 * travelled.
 */
package com.elvalia.texteditorlib.ui.view.fonts

import android.animation.ValueAnimator

class SlideAnimatorUpdateListener(private val view: FontSelectionView) :
        ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.currentTranslationY = animator.animatedValue as Float
        view.translationY = animator.animatedValue as Float
        // With height 600 and value 150 the offset is 0.25, giving alpha 0.75.
        val offset = (animator.animatedValue as Float) / view.viewHeight
        view.alpha = 1f - offset
    }
}
