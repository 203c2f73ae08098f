/*
 * One-shot layout listener that hands the holder's background loader to the overlay view on the
 * next layout of whichever view it is attached to.
 */
package com.elvalia.imagedriplib

import android.view.View
import background2.BackgroundItemHolder

class BackgroundLoadLayoutListener(
    private val zenlaNiaEditFragment: ZenlaNiaEditFragment,
    private val holder: BackgroundItemHolder
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first, so it fires on a single layout and not on every later one.
        v.removeOnLayoutChangeListener(this)
        zenlaNiaEditFragment.binding.overlayView.setBackgroundLoadResult(
            holder.backgroundItemViewState.loader
        )
    }
}
