/*
 * Slides a color controller view: on each animation frame, its translation and hidden offset are
 * set to the animated Float.
 */
package texteditor

import android.animation.ValueAnimator

import com.elvalia.texteditorlib.ui.view.color.ColorControllerView

class ColorControllerAnimator(private val view: ColorControllerView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        view.hiddenTranslationY = valueAnimator.animatedValue as Float

        view.translationY = valueAnimator.animatedValue as Float
        // An offset of 0 gives alpha 1, and an offset equal to viewHeight gives alpha 0.
        view.alpha = 1f - (valueAnimator.animatedValue as Float) / view.viewHeight
    }
}
