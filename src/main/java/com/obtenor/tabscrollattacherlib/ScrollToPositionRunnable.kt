package com.obtenor.tabscrollattacherlib

import androidx.recyclerview.widget.RecyclerView

/**
 * Posted by ScrollMethods.Smooth to scroll the
 * RecyclerView to the given position.
 */
internal class ScrollToPositionRunnable(
    private val position: Int,
    private val recyclerView: RecyclerView
) : Runnable {
    /**
     * Runs once per post, with the position fixed at construction.
     */
    override fun run() {
        recyclerView.smoothScrollToPosition(position)
    }
}
