/*
 * On every animation frame, the float value moves slideRect's right edge, the divider is realigned
 * to that edge and a redraw is requested.
 */
package com.elvalia.homepagetemplatelib.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator

class DripAnimationListener(private val drawer: SlideBeforeAfterDrawer) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {

        val localRightBounds = animator.animatedValue as Float

        drawer.slideRect.right = localRightBounds
        drawer.updateDividerRect()
        drawer.invalidateCallback?.invoke()
    }

}
