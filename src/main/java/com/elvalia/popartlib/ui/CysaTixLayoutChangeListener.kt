/*
 * Applies an edited mask bitmap to the fragment's CysaTixView once, on the next layout change of
 * the view it is attached to.
 */
package com.elvalia.popartlib.ui

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

class CysaTixLayoutChangeListener(
    private val fragment: CysaTixFragment,
    private val resultData: MaskEditFragmentResultData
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
        // Unregisters first, so later layout changes never reapply the bitmap.
        view.removeOnLayoutChangeListener(this)

        fragment.binding.cysaTixView.editedMaskBitmap = resultData.bitmap
    }
}
