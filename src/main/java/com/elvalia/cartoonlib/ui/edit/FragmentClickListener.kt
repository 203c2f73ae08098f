/*
 * Opens the eraser screen from EditFragment: it logs an event, packs the image path and edit
 * settings into arguments, and adds the eraser over the parent's last child fragment.
 */
package com.elvalia.cartoonlib.ui.edit

import android.os.Bundle
import com.elvalia.cartoonlib.R
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.eraser.EraserFragment
import com.elvalia.cartoonlib.ui.eraser.EraserFragmentData
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Opens the eraser screen on top of the current child fragment.
 */
fun EditFragment.onEraserButtonClicked() {
    AnalyticsEventBox.sendAnalyticsEvent("eraserOpen")

    // A failed cast throws here, so the parent must be a ToonAppFragment.
    val cartoonLoadedFragment = parentFragment as ToonAppFragment

    val fragmentData = EraserFragmentData(
        cartoonFilePath = bitmapViewModel.fragmentData.imagePath,
        editType = bitmapViewModel.fragmentData.toonAppData.editType,
        eraserData = bitmapViewModel.eraserResultData.eraserData,
        watermarkData = bitmapViewModel.fragmentData.toonAppData.watermarkData
    )

    val eraserFragment = EraserFragment().apply {
        arguments = Bundle().apply {
            // Argument bundles are kept when the fragment is recreated, so the data stays with the
            // fragment.
            putParcelable("EraserFragmentBundle", fragmentData)
        }
    }


    // If there is no child fragment, nothing opens; otherwise the last one is hidden and comes
    // back on back press.
    cartoonLoadedFragment.childFragmentManager.fragments.lastOrNull()?.let {
        cartoonLoadedFragment.childFragmentManager.beginTransaction()
            .add(R.id.toonAppFrgContainer, eraserFragment, cartoonLoadedFragment.createFragmentTag(eraserFragment))
            .hide(it)
            .addToBackStack(cartoonLoadedFragment.createFragmentTag(eraserFragment))
            .commitAllowingStateLoss()
    }
}
