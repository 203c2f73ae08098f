/*
 * A Parcelable value holding a file path, a max size, a tab config and an optional deep link
 * result. @Parcelize generates the Parcel code from these constructor properties.
 */
package com.elvalia.photoeditorlib.main

import android.os.Parcelable
import com.elvalia.deeplinklib.model.DeepLinkResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class PhotoEditorFragmentBundle(
    val filePath: String,
    val maxSize: Int,
    val tabConfig: PhotoEditorTabConfig,
    val deepLinkResult: DeepLinkResult?
) : Parcelable
