/*
 * Drives a slide-and-fade of a selection container from a ValueAnimator. Each animated float
 * becomes both an offset property and translationY, and alpha falls as the value grows.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.animation.ValueAnimator
import android.view.ViewGroup
import com.elvalia.segmentationuilib.views.spiral.selection.ImageSpiralSelectionView

class PortraitAnimatorUpdateListener(
    private val container: ViewGroup,
    private val viewType: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // A viewType of 0 needs an ImagePortraitSelectionView, and any other value needs an
        // ImageSpiralSelectionView, or the cast throws ClassCastException.
        when (viewType) {
            0 -> {
                (container as ImagePortraitSelectionView).apply {
                    slideOffset = animator.animatedValue as Float
                    translationY = animator.animatedValue as Float
                    // Fades linearly with distance: a value of 50 with a slideDistance of 200
                    // gives alpha 0.75.
                    alpha = 1f - (animator.animatedValue as Float) / slideDistance
                }
            }
            else -> {
                (container as ImageSpiralSelectionView).apply {
                    slideOutOffset = animator.animatedValue as Float
                    translationY = animator.animatedValue as Float
                    // Uses the view's own height as the fade distance, so alpha reaches 0 after
                    // sliding one full height.
                    alpha = 1f - (animator.animatedValue as Float) / height
                }
            }
        }
    }
}
