/*
 * Carries a single font id between Android components as a Parcelable, writing and reading just
 * that one string.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

data class FontDetailRequest(
    val fontId: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fontId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FontDetailRequest> = Creator()
    }

    class Creator : Parcelable.Creator<FontDetailRequest> {
        /**
         * Throws if the parcel holds a null string, because fontId is non-null.
         */
        override fun createFromParcel(inP: Parcel) = FontDetailRequest(inP.readString()!!)

        override fun newArray(size: Int) = kotlin.arrayOfNulls<FontDetailRequest?>(size)
    }
}
