/*
 * Handles a gallery result by removing the gallery fragment and then forwarding only Selected
 * results to the callback.
 */
package com.elvalia.gallerylib.ui.common.extensions

import androidx.fragment.app.FragmentManager
import com.elvalia.gallerylib.ui.GalleryFragmentResult

internal class RestoreGalleryResultHandler(
    private val manager: FragmentManager,
    private val galleryResult: (GalleryFragmentResult.Selected) -> Unit
) : (GalleryFragmentResult) -> Unit {

    override fun invoke(galleryFragmentResult: GalleryFragmentResult) {
        // Runs before the result is checked, so non-Selected results also close the gallery.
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
