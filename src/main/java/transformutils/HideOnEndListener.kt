package transformutils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.elvalia.bodyeditorlib.ui.bodyedit.DeformShapeView

/**
 * Utility for [AnimatorListenerAdapter] that hides a given view on end of the animation.
 */

internal class HideOnEndListener(view: DeformShapeView) : AnimatorListenerAdapter() {
    @JvmField
    val targetView: View = view

    /**
     * onAnimationEnd also runs after cancel. GONE frees the view's layout space, not just its
     * pixels.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        targetView.visibility = View.GONE
    }
}
