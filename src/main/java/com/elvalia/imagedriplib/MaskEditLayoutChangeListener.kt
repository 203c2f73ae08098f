/*
 * Applies an edited mask bitmap to the fragment's view on the next layout change.
 */
package com.elvalia.imagedriplib

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

internal class MaskEditLayoutChangeListener(
    val fragment: ZenlaNiaEditFragment,
    val data: MaskEditFragmentResultData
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
        // Unregistering first makes this a one-shot listener, so later layout passes do not
        // reapply the mask.
        view.removeOnLayoutChangeListener(this)
        fragment.binding.zenlaNiaView.editedMaskBitmap = data.bitmap
    }
}
