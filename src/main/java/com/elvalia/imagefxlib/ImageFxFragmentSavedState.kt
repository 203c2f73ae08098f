/*
 * Parcelable holder for an effect's alpha, fxId and matrix values, each of which may be null; the
 * empty constructor gives all nulls. Fields are written and read back in the same fixed order,
 * with a presence flag ahead of alpha.
 */
package com.elvalia.imagefxlib

import android.os.Parcel
import android.os.Parcelable

data class ImageFxFragmentSavedState(
    var alpha: Int?,
    var fxId: String?,
    var matrixValues: FloatArray?
) : Parcelable {

    constructor() : this(null, null, null)

    class SavedStateCreator : Parcelable.Creator<ImageFxFragmentSavedState> {

        override fun createFromParcel(parcel: Parcel): ImageFxFragmentSavedState {
            return ImageFxFragmentSavedState(
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                parcel.readString(),
                parcel.createFloatArray()
            )
        }

        override fun newArray(size: Int): Array<ImageFxFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes 1 and then alpha when alpha is set, or a single 0 when it is null, so an alpha of
        // 0 is restored as 0 rather than null.
        out.writeInt(alpha?.also { out.writeInt(1) } ?: 0)
        out.writeString(fxId)
        out.writeFloatArray(matrixValues)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageFxFragmentSavedState> = SavedStateCreator()
    }
}
