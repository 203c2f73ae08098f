/*
 * Wraps an optional FontItem so it can pass through a Parcel. A leading int flag records whether
 * the item follows, so the reader and writer must keep that order.
 */
package com.elvalia.fontslib.model

import android.os.Parcel
import android.os.Parcelable

data class FontDetailResponse(
    val fontItem: FontItem? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (fontItem == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fontItem.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FontDetailResponse> = Creator()
    }

    class Creator : Parcelable.Creator<FontDetailResponse> {
        /**
         * Reads the flag first. A value of 0 yields a null item and reads nothing more from the
         * parcel.
         */
        override fun createFromParcel(inP: Parcel) = FontDetailResponse(
            if (inP.readInt() == 0) null else FontItem.CREATOR.createFromParcel(
                inP
            )
        )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<FontDetailResponse?>(size)
    }
}
