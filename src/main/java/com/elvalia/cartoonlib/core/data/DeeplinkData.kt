/*
 * Carries a category id and an item id between Android components through a Parcel, writing and
 * reading the two strings in the same order.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable

data class DeeplinkData(val categoryId: String, val itemId: String): Parcelable {
    /**
     * Reads categoryId and then itemId, matching writeToParcel; a null string in the parcel throws
     * at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(itemId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeeplinkData> {
        override fun createFromParcel(parcel: Parcel): DeeplinkData {
            return DeeplinkData(parcel)
        }

        override fun newArray(size: Int): Array<DeeplinkData?> {
            return arrayOfNulls(size)
        }
    }
}
