package com.obtenor.tabscrollattacherlib

import androidx.recyclerview.widget.RecyclerView

/**
 * ScrollListener implementation for tracking
 * current state and handling tab selections.
 */
internal class RecyclerScrollListener(private val attacher: TabScrollAttacher) :
    RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(
        recyclerView: RecyclerView,
        newState: Int
    ) {
        // Only the idle state resets the attacher, ending both tab-driven and list-driven phases.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            attacher.state = AttacherState.IDLE
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        //ignore scrolls caused by a tab selection
        if (attacher.state == AttacherState.TAB_SELECTED) {
            // Reselecting a tab here would start a scroll that loops back into this listener.
            return
        }
        val currentState = attacher.state
        // Zero-delta calls leave the state IDLE.
        if (currentState == AttacherState.IDLE && (dx != 0 || dy != 0)) {
            attacher.state = AttacherState.RECYCLERVIEW_SCROLLING
        }

        //currentPosition calculate
        val layoutManager = attacher.layoutManager
        val position = when {
            // last item, set pos to last item.
            layoutManager.findLastVisibleItemPosition() == (layoutManager.itemCount - 1) ->
                layoutManager.findLastVisibleItemPosition()
            // not last item, round to first item.
            layoutManager.findFirstVisibleItemPosition() == 0 ->
                layoutManager.findFirstVisibleItemPosition()
            // not last and not first item, get mid value.
            else ->
                (layoutManager.findLastVisibleItemPosition() + layoutManager.findFirstVisibleItemPosition()) / 2
        }

        //find the tab that the position belongs to.
        var newTab = -1

        // Keeps the last offset not above position, so offsets must be ascending. With offsets [0,
        // 5, 9] and position 6, newTab is 1. A position before the first offset leaves -1.
        for (offsetIndex in attacher.tabStartIndexOffsets.indices)
            if (position >= attacher.tabStartIndexOffsets[offsetIndex])
                newTab = offsetIndex

        //call select
        attacher.tabLayout.let { tabLayout ->
            if (newTab != tabLayout.selectedTabPosition) {
                // Selecting fires onTabSelected, which returns early while state is
                // RECYCLERVIEW_SCROLLING.
                tabLayout.getTabAt(newTab)?.select()
            }
        }
    }
}
