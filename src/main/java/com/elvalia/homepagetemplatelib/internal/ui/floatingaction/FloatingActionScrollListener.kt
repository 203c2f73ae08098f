/*
 * Slides the floating action view down as a list scrolls down and back up as it scrolls up. The
 * view's scrollOffset is used as shared state, clamped to the view's height. When scrolling stops,
 * the view snaps fully shown or fully hidden.
 */
package com.elvalia.homepagetemplatelib.internal.ui.floatingaction

import androidx.recyclerview.widget.RecyclerView

class FloatingActionScrollListener(private val floatingActionView: FloatingActionView) :
    RecyclerView.OnScrollListener() {


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Snaps to whichever end is nearer. With viewHeight 120, an offset of 50 shows the
            // view (translation 0) and an offset of 70 hides it (translation 120).
            if ((floatingActionView.scrollOffset < floatingActionView.viewHeight / 2f)) {
                floatingActionView.animate().translationY(0f).setDuration(50).start()
            } else {
                floatingActionView.animate()
                    .translationY(floatingActionView.viewHeight.toFloat()).setDuration(50)
                    .start()
            }
        }
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // dy is positive while the user scrolls toward later items, so the offset grows and the
        // view moves down.
        floatingActionView.scrollOffset += dy.toFloat()

        // Keeps the offset within 0..viewHeight. With height 120, offset 100 and dy 40, the offset
        // is clamped to 120. While viewHeight is still 0, any positive offset is reset to 0.
        if (floatingActionView.scrollOffset <= 0F) {
            floatingActionView.scrollOffset = 0F
        } else if (floatingActionView.scrollOffset > floatingActionView.viewHeight) {
            floatingActionView.scrollOffset = (floatingActionView.viewHeight).toFloat()
        }
        // A zero duration makes the view follow the finger immediately.
        floatingActionView.animate().translationY(floatingActionView.scrollOffset)
            .setDuration(0).start()
    }
}
