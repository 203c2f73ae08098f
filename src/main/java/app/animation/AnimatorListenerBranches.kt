// Lines of two shared animator listeners that stay out of the build (the reasons below and in
// build/left-out.txt). This file is left out of the build.

// Imports these lines use:
import kotlin.math.roundToInt
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.MultipleImageFadeTransitionDrawer2
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView

// app/animation/MultiViewAnimatorListener.kt, onAnimationUpdate's `when (kind)`, after branch 0
// (fade drawer: 1, needs MultipleImageFadeTransitionDrawer2, which no class declares; text shadow
// controller: else, a repeat of ShadowControllerView's own update lambda, ShadowControllerView.kt:59,
// and needs its maxTranslationY, which no class declares):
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

// app/animation/FadeAnimatorListener.kt, onAnimationUpdate's `when (kind)`, after branch 0 (fade
// drawer: else, needs MultipleImageFadeTransitionDrawer2, which no class declares):
            else -> {
                val self = target as MultipleImageFadeTransitionDrawer2
                // Same 0 to 1 into 0 to 255 alpha scaling as MultiViewAnimatorListener.
                val progress = (animation.animatedValue as Float) * 255
                self.drawingInProgress.alpha = progress.roundToInt()
                self.onNeedUpdate?.invoke()
            }
