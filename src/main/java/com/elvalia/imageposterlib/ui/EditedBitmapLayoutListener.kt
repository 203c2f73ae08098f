/*
 * Once the view next lays out, removes itself and hands the mask-edit result bitmap to the
 * fragment's poster view, so the bitmap is applied a single time after layout.
 */
package com.elvalia.imageposterlib.ui

import android.view.View
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData

class EditedBitmapLayoutListener(
    private val fragment: ImagePosterFragment,
    private val data: MaskEditFragmentResultData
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
        view.removeOnLayoutChangeListener(this)

        fragment.binding.imagePosterView.setEditedSegmentedBitmap(
            data.bitmap
        )
    }
}
