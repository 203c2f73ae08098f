/*
 * Carries one image path as a Parcelable. The path is written and read back as a single string, in
 * the same position.
 */
package com.elvalia.superapplib.ui.share

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the fragment request data.
 */
data class SuperAppShareFragmentRequest(
    val imgPath: String
) : Parcelable


{
    // The non-null assertion throws if the parcel holds a null string here, because imgPath cannot
    // be null.
    constructor(parcel: Parcel) : this(parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgPath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuperAppShareFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): SuperAppShareFragmentRequest {
            return SuperAppShareFragmentRequest(parcel)
        }

        override fun newArray(size: Int): Array<SuperAppShareFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }
}
