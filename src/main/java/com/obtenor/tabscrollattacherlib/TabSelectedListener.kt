/*
 * Scrolls the attacher's RecyclerView to the first item of the tab the user selects. It shares the
 * attacher's state with RecyclerScrollListener. Selections made while the list is scrolling are
 * ignored. Setting TAB_SELECTED makes the scroll listener ignore the scrolls this listener
 * triggers until scrolling goes idle.
 */
package com.obtenor.tabscrollattacherlib

import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout

/**
 * OnTabSelectedListener implementation for tracking
 * current state.
 */
internal class TabSelectedListener(private val attacher: TabScrollAttacher) : TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        //if recyclerview scroll don't call back
        if (attacher.state == AttacherState.RECYCLERVIEW_SCROLLING) {
            return
        }
        // Set before scrolling so that onScrolled skips the scroll events this selection causes.
        attacher.state = AttacherState.TAB_SELECTED

        val newIndex = attacher.tabLayout.selectedTabPosition
        // Maps the tab index to its first item; this throws if tabStartIndexOffsets has fewer
        // entries than tabs, or if no tab is selected (-1).
        val offsetIndex: Int = attacher.tabStartIndexOffsets[newIndex]

        when (attacher.config.scrollMethod) {
            is ScrollMethods.Instant -> attacher.recyclerView.scrollToPosition(offsetIndex)

            is ScrollMethods.Smooth -> {
                val layoutManager =
                    attacher.recyclerView.layoutManager ?: return
                if (layoutManager is LinearLayoutManager) {
                    val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                    val distanceOffset = firstVisiblePosition - offsetIndex
                    // For example, with first visible item 2 and target 10, it jumps straight to
                    // 10 and then smooth-scrolls to 10; if item 10 is already first, only the
                    // smooth scroll runs.
                    val jumpPosition =
                        if (distanceOffset != 0) offsetIndex else firstVisiblePosition

                    if (jumpPosition != firstVisiblePosition)
                        layoutManager.scrollToPosition(jumpPosition)

                    //smooth scroll is posted so that it runs after the jump above
                    attacher.recyclerView.post(
                        ScrollToPositionRunnable(
                            offsetIndex,
                            attacher.recyclerView
                        )
                    )

                } else {
                    attacher.recyclerView.scrollToPosition(offsetIndex)
                }
            }
        }
    }
}
