/*
 * Applies each animated value as the view's vertical translation and its stored slide-out offset,
 * fading alpha linearly as the offset approaches the view's height.
 */
package spiral

import android.animation.ValueAnimator
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView

class SpiralAnimationUpdateListener(
    private val view: ImageSpiralAdjustmentView
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(it: ValueAnimator) {
        view.slidedOutTranslationY = it.animatedValue as Float
        view.translationY = it.animatedValue as Float
        // For example, a value of 50 with viewHeight 200 gives alpha 0.75.
        view.alpha = 1f - (it.animatedValue as Float) / view.viewHeight.toFloat()
    }
}
