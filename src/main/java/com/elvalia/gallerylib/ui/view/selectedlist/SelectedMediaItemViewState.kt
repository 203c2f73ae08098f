package com.elvalia.gallerylib.ui.view.selectedlist

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a multiple selection; id tells apart repeated picks of the same uri.
 */
@Parcelize
data class SelectedMediaItemViewState(
    val id: String,
    val uri: Uri,
    val mediaId: Long?
) : Parcelable
