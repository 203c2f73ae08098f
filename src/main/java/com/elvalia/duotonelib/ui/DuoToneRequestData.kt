/*
 * Parcelable request that DuoToneActivity places in DuoToneFragment's arguments bundle.
 */
package com.elvalia.duotonelib.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DuoToneRequestData(var itemId: String?, val filePath: String, var cacheFilePath: String?, val maxSize: Int) : Parcelable {

}
