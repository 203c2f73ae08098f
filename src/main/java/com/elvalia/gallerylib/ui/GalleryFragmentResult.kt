package com.elvalia.gallerylib.ui

import android.net.Uri
import android.os.Parcelable
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.common.data.MediaUriData
import kotlinx.parcelize.Parcelize

/**
 * What the gallery hands back to its caller, as a fragment result under the caller's request key
 * (bundle key "FRAGMENT_RESULT_BUNDLE_KEY").
 */
sealed class GalleryFragmentResult : Parcelable {

    @Parcelize
    object Cancelled : GalleryFragmentResult()

    sealed class Selected : GalleryFragmentResult() {

        /**
         * One picked media: its uri, its MediaStore id when it came from the gallery list, and
         * whether it was deleted after being picked.
         */
        sealed class SingleSelection : Selected() {
            abstract val selectedUri: Uri
            abstract val mediaId: Long?
            abstract val isDeleted: Boolean

            @Parcelize
            data class Camera(
                override val selectedUri: Uri,
                override val mediaId: Long? = null,
                override val isDeleted: Boolean = false
            ) : SingleSelection()

            @Parcelize
            data class CustomGallery(
                override val selectedUri: Uri,
                override val mediaId: Long? = null,
                override val isDeleted: Boolean = false
            ) : SingleSelection()

            @Parcelize
            data class NativeGallery(
                override val selectedUri: Uri,
                override val mediaId: Long? = null,
                val app: GallerySelectionApp,
                override val isDeleted: Boolean = false
            ) : SingleSelection()
        }

        @Parcelize
        data class MultipleSelection(
            val selectedUris: List<MediaUriData>
        ) : Selected()
    }
}
