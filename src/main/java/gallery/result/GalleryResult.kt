/*
 * Models the outcome of a gallery pick: cancelled, dismissed, or a successful selection.
 */
package gallery.result

import com.elvalia.gallerylib.ui.GalleryFragmentResult

sealed class GalleryResult {
    object Cancelled : GalleryResult()
    object Dismissed : GalleryResult()
    data class Success(val result: GalleryFragmentResult.Selected) : GalleryResult()
}
