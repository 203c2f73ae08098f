/*
 * Drives a slide-and-fade on a FrameLayout from a ValueAnimator. On each frame, the animated Float
 * becomes the view's translationY and is also stored on the view. Alpha falls linearly as that
 * offset nears the view's height. The mode given at construction picks which view type the target
 * is cast to, so the target must actually be that type.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.animation.ValueAnimator
import android.widget.FrameLayout
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView

class ColorPickerAnimationListener(
    val target: FrameLayout,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    companion object {
        const val COLOR_PICKER_VIEW_TRANSLATION_MODE = 0
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            COLOR_PICKER_VIEW_TRANSLATION_MODE -> {
                val view = target as ColorPickerRecyclerView
                view.slidedOutTranslationY = animation.animatedValue as Float
                view.translationY = animation.animatedValue as Float
                // The cast binds before the division. With viewHeight 200 and an animated value of
                // 50, alpha is 1 - 50/200 = 0.75, and it reaches 0 once the offset equals the
                // height.
                view.alpha = 1 - animation.animatedValue as Float / view.viewHeight
            }
            // Any other mode animates a PresetSelectionView
            else -> {
                val view = target as PresetSelectionView
                view.currentTranslationY = animation.animatedValue as Float
                view.translationY = animation.animatedValue as Float
                view.alpha = 1 - animation.animatedValue as Float / view.viewHeight
            }
        }
    }
}
