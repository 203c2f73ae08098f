/*
 * Drives an image background selection view from a ValueAnimator's float value, using that one
 * number as both the slide offset and the vertical translation, and fading the view as the offset
 * grows.
 */
package app.background

import android.animation.ValueAnimator
import com.elvalia.segmentationuilib.views.background.selection.ImageBackgroundSelectionView

/**
 * Used for animating selection view for image background items
 */
class ImageBackgroundSelectionAnimatorListener(
    val view: ImageBackgroundSelectionView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        view.also {
            it.slideOutOffset =
                animator.animatedValue as Float
            it.translationY = animator.animatedValue as Float
            // Alpha falls linearly: with maxSlideOutOffset 100, a value of 25 gives 0.75 and 100
            // gives 0; the animator has to produce Float values or the casts throw.
            it.alpha =
                (1f - (animator.animatedValue as Float) / it.maxSlideOutOffset)
        }
    }
}
