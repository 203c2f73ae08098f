/*
 * Parcels a media Uri together with an optional orientation, marking a null orientation with a
 * flag.
 */
package com.elvalia.collagelib.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Hold uri and orientation data
 */
data class CollageMediaUriData(
    val uri: Uri,
    val orientation: Int?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(uri, flags)

        // The flag is 0 for null, or 1 followed by the value, so a missing value still leaves a
        // readable record.
        if (orientation == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(orientation)
        }
    }

    companion object CREATOR : Parcelable.Creator<CollageMediaUriData> {
        override fun createFromParcel(parcel: Parcel): CollageMediaUriData {
            // Reads must follow the write order: the Uri first, then the flag, and then the
            // orientation only if the flag is not 0.
            return CollageMediaUriData(parcel.readParcelable(CollageMediaUriData::class.java.classLoader)!!,
                    if (parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<CollageMediaUriData?> {
            return arrayOfNulls(size)
        }
    }
}
