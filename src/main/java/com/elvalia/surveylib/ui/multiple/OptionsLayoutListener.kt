/*
 * On each global layout, shows the bottom shadow and the vertical scrollbar only when the options
 * list is taller than its scroll view.
 */
package com.elvalia.surveylib.ui.multiple

import android.view.View
import android.view.ViewTreeObserver

internal class OptionsLayoutListener(private val fragment: MultipleSelectFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        val scrollViewHeight = fragment.binding.scrollViewOptions.height
        val optionsHeight = fragment.binding.lyOptions.height

        // Detaches once both heights are measured but still applies this pass's result, e.g.
        // options 600 against a 400 view shows the shadow.
        if (scrollViewHeight > 0 && optionsHeight > 0) {
            fragment.removeLayoutListener()
        }

        fragment.binding.viewScrollViewBottomShadow.visibility = if (optionsHeight > scrollViewHeight) {
            View.VISIBLE
        } else {
            View.GONE
        }

        fragment.binding.scrollViewOptions.isVerticalScrollBarEnabled =
            optionsHeight > scrollViewHeight
    }
}
