/*
 * Slides a tab view out of sight or back to rest as a RecyclerView scrolls. onScrolled adds each
 * vertical delta to scrollOffset; near the top it brings the tabs back in any scroll state, and
 * further down it acts only while the user drags, hiding them on positive dy and showing them on
 * negative dy. isHidden and isShown keep the same animation from restarting on every scroll
 * callback.
 */
package app.selection2

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.animation.AnimatorListenerAdapter as SimpleAnimatorListener
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.fastselectionview.FastSelectionTabView

class TabHideScrollListener(view: FastSelectionTabView, val hideThreshold: Float) :
    RecyclerView.OnScrollListener() {
    val tabView: View = view
    /**
     * Latest state from onScrollStateChanged, compared against SCROLL_STATE_DRAGGING.
     */
    var scrollState: Int = 0
    var scrollOffset: Int = 0
    var isHidden = false
    var isShown = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        scrollOffset += dy

        // Within the threshold, for example an offset of 40 with a threshold of 100, the tabs
        // return to 0 whatever the scroll state.
        if (scrollOffset < hideThreshold) {
            if (tabView.translationY < hideThreshold && !isShown) {
                tabView.animate()
                    .translationY(0f)
                    .setDuration(300L)
                    .setListener(
                        object : SimpleAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The flag blocks restarts only while the animation runs; once it
                                // ends, another show may start.
                                isShown = false
                            }
                        }
                    )
                    .start()
                isShown = true
                isHidden = false
            }
            return
        }

        // Past the threshold, flings and settling scrolls leave the tabs where they are.
        if (scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return
        }

        if (dy > 0) {
            if (!isHidden) {
                tabView.animate()
                    .translationY(-hideThreshold)
                    .setDuration(300L)
                    .setListener(
                        object : SimpleAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                isHidden = false
                            }
                        }
                    )
                    .start()
                isHidden = true
                isShown = false
            }
        } else {
            if (!isShown) {
                tabView.animate()
                    .translationY(0f)
                    .setDuration(300)
                    .setListener(
                        object : SimpleAnimatorListener() {
                            override fun onAnimationEnd(animation: Animator) {
                                isShown = false
                            }
                        }
                    )
                    .start()
                isShown = true
                isHidden = false
            }
        }
    }
}
