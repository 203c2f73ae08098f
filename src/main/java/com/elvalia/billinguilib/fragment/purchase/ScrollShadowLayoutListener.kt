package com.elvalia.billinguilib.fragment.purchase

import android.view.ViewTreeObserver
import app.ext.hide
import app.ext.show

/**
 * A [ViewTreeObserver.OnGlobalLayoutListener] implementation used to detect if the scroll view content needs a visible bottom shadow.
 */
class ScrollShadowLayoutListener(val fragment: PurchaseFragment) :
    ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {

        // Remove global layout listener, only the first layout pass is needed
        fragment.binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(fragment.globalLayoutListener)

        // Hide or show scroll shadow to indicate swipe up
        val scrollViewHeight = fragment.binding.scrollView.measuredHeight
        // A ScrollView holds one direct child, so child 0 is the whole content and its height is
        // the full scrollable length.
        val childHeight = fragment.binding.scrollView.getChildAt(0).height
        // The shadow shows only when content is taller than the viewport, e.g. a 1200 px child in
        // an 800 px view; equal heights hide it.
        if (childHeight > scrollViewHeight) {
            fragment.binding.separatorFour.show()
        } else {
            fragment.binding.separatorFour.hide()
        }
    }
}
