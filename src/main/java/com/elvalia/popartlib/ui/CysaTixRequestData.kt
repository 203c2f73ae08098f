/*
 * Carries a filter id, a source image path, an optional cached copy path and a size limit through
 * an Android Parcel.
 */
package com.elvalia.popartlib.ui

import android.os.Parcel
import android.os.Parcelable

data class CysaTixRequestData(
    val filterId: String?,
    val filePath: String,
    var cacheFilePath: String?,
    val maxSize: Int
) : Parcelable {

    /**
     * Fields are written in the order createFromParcel reads them, and both orders must change
     * together.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(filterId)
        out.writeString(filePath)
        out.writeString(cacheFilePath)
        out.writeInt(maxSize)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ParcelCreator : Parcelable.Creator<CysaTixRequestData> {
        override fun createFromParcel(parcel: Parcel): CysaTixRequestData {
            // filePath is read with !!, so a null there throws.
            return CysaTixRequestData(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CysaTixRequestData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CysaTixRequestData> = ParcelCreator()
    }
}
