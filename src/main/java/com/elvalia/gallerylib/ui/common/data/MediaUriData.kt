package com.elvalia.gallerylib.ui.common.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picked media: its content uri and, when it came from MediaStore, its media id (null for
 * camera and system-picker uris).
 */
@Parcelize
data class MediaUriData(
    val uri: Uri,
    val mediaId: Long?
) : Parcelable
