package com.elvalia.facecroplib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The photo to crop, the longest side it is decoded at, how far a face's square reaches above and
 * below the face (a share of its height) and the smallest face side, in decoded pixels, that counts.
 */
@Parcelize
data class FaceCropRequest(
    val filePath: String,
    val value: Int,
    val padding: Float,
    val minFaceSize: Float
) : Parcelable
