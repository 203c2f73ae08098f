package com.elvalia.gallerylib.ui.common.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Represents the target destination for a gallery selection action.
 */
@Parcelize
sealed class GallerySelectionApp: Parcelable {

    /**
     * Represents the native Android gallery app.
     */
    @Parcelize
    object NativeApp : GallerySelectionApp()

    /**
     * Represents the Google Photos app.
     */
    @Parcelize
    object GooglePhotosApp : GallerySelectionApp()
}
