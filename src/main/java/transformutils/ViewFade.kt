package transformutils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Utility function which fades to full opacity or immediately shows the view.
 */

fun View.showWithFade(show: Boolean) {
    // The fade runs from the current alpha, so it only shows if alpha was below 1 beforehand.
    if (show) {
        animate()
            .alpha(1f)
            .setDuration(200)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // Visibility changes when the fade starts, not when this is called.
                    visibility = View.VISIBLE
                }
            })
    } else {
        visibility = View.VISIBLE
    }
}
