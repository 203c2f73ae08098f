/*
 * Feeds each ValueAnimator frame into the view, so its slide offset, vertical position and fade
 * all follow the same animated value.
 */
package alignment

import android.animation.ValueAnimator
import com.elvalia.texteditorlib.ui.view.alignment.AlignmentControllerView

class AlignmentAnimationListener(private val alignmentControllerView: AlignmentControllerView)
    : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        alignmentControllerView.run {
            slideOffset = animation.animatedValue as Float
            translationY = animation.animatedValue as Float
            // Fade is linear in the offset: at half of viewHeight alpha is 0.5, and at viewHeight
            // it reaches 0.
            alpha = 1 - animation.animatedValue as Float / viewHeight
        }
    }
}
