package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a multiple selection; id tells apart repeated picks of the same uri. A placeholder
 * (no uri) stands for a pick still needed to reach the minimum.
 */
@Parcelize
data class SelectedMediaItemViewState(
    val id: String,
    val uri: Uri,
    val mediaId: Long?
) : Parcelable {

    fun isPlaceholder(): Boolean = uri == Uri.EMPTY

    companion object {
        fun placeholder(index: Int): SelectedMediaItemViewState =
            SelectedMediaItemViewState("placeholder_$index", Uri.EMPTY, null)
    }
}
