package app.animation

import android.animation.ValueAnimator
import kotlin.math.roundToInt
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.MultipleImageFadeTransitionDrawer2
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView

class MultiViewAnimatorListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val self = target as FingerHintDrawer
                // Expects the int fade animator running between 0 and 255. The background gets a
                // quarter of that alpha, e.g. 255 gives 63.
                val alpha = (animation.animatedValue as Int)
                self.highlightPaint.alpha = alpha
                self.backgroundPaint.alpha = alpha / 4
                self.onUpdateNeeded.invoke()
            }
            1 -> {
                val self = target as MultipleImageFadeTransitionDrawer2
                // Scales a 0 to 1 progress into the 0 to 255 range paint alpha uses.
                val progress = (animation.animatedValue as Float) * 255
                self.drawingInProgress.alpha = progress.roundToInt()
                self.onNeedUpdate?.invoke()
            }
            else -> {
                val self = target as ShadowControllerView
                self.slideOffset = animation.animatedValue as Float
                self.translationY = animation.animatedValue as Float
                // Fades out in step with the slide: the offset 0 is fully opaque, and an offset
                // equal to maxTranslationY is fully transparent.
                self.alpha = 1f - (animation.animatedValue as Float) / (self.maxTranslationY)
            }
        }
    }
}
