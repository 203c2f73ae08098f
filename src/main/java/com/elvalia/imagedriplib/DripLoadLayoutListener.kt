package com.elvalia.imagedriplib

import android.view.View
import app.ui.drip.DripItemWrapper

/*
 * Passes the selected drip's load result to the overlay view once it has been laid out.
 */
internal class DripLoadLayoutListener(
    private val fragment: ZenlaNiaEditFragment,
    private val dripItemWrapper: DripItemWrapper
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removed first so the load result is delivered exactly once, on the first layout after
        // registration.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.overlayView.setDripLoadResult(dripItemWrapper.dripItemViewState.dripLoader)
    }
}
