package animation

import android.animation.ValueAnimator
import com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer.FadeTransitionDrawer
import kotlin.math.roundToInt

/**
 * Drives the after image's alpha of a [FadeTransitionDrawer] from its 1 to 0 fade-out animator
 * (kind 1, the fade drawer) and asks for a redraw.
 */
class FadeOutUpdateListener(
    private val drawer: FadeTransitionDrawer,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        drawer.afterPaint.alpha = ((animation.animatedValue as Float) * 255).roundToInt()
        drawer.invalidateRequested?.invoke()
    }
}
