package com.elvalia.cartoonlib.ui.edit

import android.os.Parcelable
import com.elvalia.cartoonlib.core.data.ToonAppData
import kotlinx.parcelize.Parcelize

/**
 * What the edit screen opens with: the cartoon app's data and the processed cartoon's file.
 */
@Parcelize
data class EditFragmentData(
    val toonAppData: ToonAppData,
    val imagePath: String
) : Parcelable
