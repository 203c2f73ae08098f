/*
 * Turns a gallery fragment result into a callback that receives only Selected results, after
 * removing the gallery fragment.
 */
package com.elvalia.gallerylib.ui.common.extensions

import androidx.fragment.app.FragmentManager
import com.elvalia.gallerylib.ui.GalleryFragmentResult

internal class LaunchGalleryPickerResultHandler(
    private val manager: FragmentManager,
    private val galleryResult: (GalleryFragmentResult.Selected) -> Unit
) : (GalleryFragmentResult) -> Unit {

    override fun invoke(galleryFragmentResult: GalleryFragmentResult) {
        // Removal comes first and happens for every result, so the gallery closes even when the
        // result is ignored.
        manager.removeGalleryFragment()

        when (galleryFragmentResult) {
            is GalleryFragmentResult.Selected -> {
                galleryResult(galleryFragmentResult)
            }

            // Other results are ignored
            else -> Unit
        }
    }
}
