/*
 * Carries a fragment request key and an integer resource id across a Parcel. The companion CREATOR
 * rebuilds instances through the private Parcel constructor. That constructor reads fields in the
 * same order writeToParcel writes them.
 */
package com.elvalia.homepagetemplatelib

import android.os.Parcel
import android.os.Parcelable

data class HomePageTemplateFragmentRequest(
    @JvmField val fragmentRequestKey: String,
    @JvmField val jsonFileRes:Int
) : Parcelable{
    companion object CREATOR : Parcelable.Creator<HomePageTemplateFragmentRequest> {
        override fun createFromParcel(parcel: Parcel): HomePageTemplateFragmentRequest {
            return HomePageTemplateFragmentRequest(parcel)
        }

        override fun newArray(size: Int): Array<HomePageTemplateFragmentRequest?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads the string first, then the int, to match writeToParcel. A null string in the parcel
     * makes the !! throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt()
    )

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fragmentRequestKey)
        parcel.writeInt(jsonFileRes)
    }
}
