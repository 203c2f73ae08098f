/*
 * A ViewPager that ignores touch: both touch handlers return false, so it never intercepts or
 * consumes a touch and its pages cannot be swiped.
 */
package com.elvalia.imagemirrorlib.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
