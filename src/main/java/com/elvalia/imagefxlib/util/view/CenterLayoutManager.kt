/*
 * Linear layout manager whose smooth scrolls end with the target item centred in the RecyclerView,
 * not just brought into view. smoothScrollToPosition replaces the default scroller with
 * CenterSmoothScroller to do this.
 */
package com.elvalia.imagefxlib.util.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val smoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    class CenterSmoothScroller internal constructor(context: Context) : LinearSmoothScroller(context) {
        // Scrolls so that the center of the view lands on the center of the box.
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // The result is the box centre minus the view centre. With a box from 0 to 1000 and a
            // view from 100 to 300, that is 500 minus 200, so dt is 300. Each halving rounds
            // toward zero for odd sizes.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
