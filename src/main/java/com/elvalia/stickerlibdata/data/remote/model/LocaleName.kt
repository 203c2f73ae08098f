/*
 * Pairs a lang value with a collection name and makes the pair Parcelable by writing and reading
 * the two strings in the same order.
 */
package com.elvalia.stickerlibdata.data.remote.model

import android.os.Parcel
import android.os.Parcelable

data class LocaleName(
    val lang: String,
    val collectionName: String
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, and a null string from the parcel
     * becomes empty, so both properties stay non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(lang)
        parcel.writeString(collectionName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocaleName> {
        override fun createFromParcel(parcel: Parcel): LocaleName {
            return LocaleName(parcel)
        }

        override fun newArray(size: Int): Array<LocaleName?> {
            return arrayOfNulls(size)
        }
    }
}
