/*
 * On each frame, moves the drawer's clip edge to the animated value, repositions the divider
 * through updateFillRect and requests a redraw.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator

class SlideUpdateListener(
    private val drawer: SlideTransitionDrawer
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        drawer.clipRect.right = value

        drawer.updateFillRect()
        drawer.invalidateRequested?.invoke()
    }
}
