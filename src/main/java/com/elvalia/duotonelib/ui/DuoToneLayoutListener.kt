/*
 * Sets an edited segmented bitmap on the fragment's duo-tone view after the next layout change,
 * and listens no further.
 */
package com.elvalia.duotonelib.ui

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

internal class DuoToneLayoutListener(
    val fragment: DuoToneFragment,
    val resultData: MaskEditFragmentResultData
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
        // Removing itself first means later layout passes never set the bitmap again.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.duoToneView.setEditedSegmentedBitmap(resultData.bitmap)
    }
}
