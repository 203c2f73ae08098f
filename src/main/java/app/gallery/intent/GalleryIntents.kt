/*
 * Builds an ACTION_GET_CONTENT intent for picking images, videos or both. The media type sets a
 * broad MIME type plus an EXTRA_MIME_TYPES list of accepted formats. The selection type decides
 * whether several items may be picked. The selection app decides whether the intent is pinned to
 * one package.
 */
package app.gallery.intent

import android.content.Intent
import com.elvalia.gallerylib.data.common.model.GalleryMediaType
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.GallerySelectionType

object GalleryIntents {

    @JvmStatic
    fun createIntent(
        mediaType: GalleryMediaType,
        selectionType: GallerySelectionType,
        selectionApp: GallerySelectionApp
    ): Intent {
        val intent = Intent()
        when (mediaType) {
            GalleryMediaType.IMAGE -> {
                val mimetypes = arrayOf("image/jpeg", "image/png", "image/webp")
                intent.type = "image/*"
                intent.action = Intent.ACTION_GET_CONTENT
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                // Only GallerySelectionType.Multiple enables multi-select; other types send false.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionType is GallerySelectionType.Multiple)
            }
            GalleryMediaType.VIDEO -> {
                val mimetypes = arrayOf("video/mp4")
                intent.type = "video/*"
                intent.action = Intent.ACTION_GET_CONTENT
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionType is GallerySelectionType.Multiple)
            }
            GalleryMediaType.ALL -> {
                val mimetypes = arrayOf("image/jpeg", "image/png", "image/webp", "video/mp4")
                // The extra narrows the accepted formats to JPEG, PNG, WebP and MP4.
                intent.type = "image/*, video/*"
                intent.action = Intent.ACTION_GET_CONTENT
                intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes)
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionType is GallerySelectionType.Multiple)
            }
        }

        when (selectionApp) {
            GallerySelectionApp.GooglePhotosApp -> {
                // With a package set, only that app's activities can resolve the intent.
                intent.setPackage("com.google.android.apps.photos")
            }
            // No package is set, so the system resolves the intent among every app that handles
            // GET_CONTENT.
            GallerySelectionApp.NativeApp -> {

            }
        }

        return intent
    }
}
