/*
 * Carries a collage result, made of a media URI list and two flags, between Android components as
 * a Parcelable. writeToParcel and CREATOR must keep the same order: count, elements, isScrapBook,
 * isBlur.
 */
package com.elvalia.collagelib.data.result

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.collagelib.data.CollageMediaUriData

data class CollageResultData(
    val mediaUriList: List<CollageMediaUriData>,
    val isScrapBook: Boolean,
    val isBlur: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Element count first, then each element written in place
        out.writeInt(mediaUriList.size)
        for (item in mediaUriList) {
            item.writeToParcel(out, flags)
        }
        // Booleans are written as 1 or 0; createFromParcel reads any nonzero int as true.
        out.writeInt((if (isScrapBook) 1 else 0))
        out.writeInt((if (isBlur) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollageResultData> =
            object : Parcelable.Creator<CollageResultData> {
                override fun createFromParcel(source: Parcel): CollageResultData {
                    // This count sets both the list capacity and the number of elements parsed.
                    val size = source.readInt()
                    val list = ArrayList<CollageMediaUriData>(size)
                    repeat(size) {
                        list.add(CollageMediaUriData.CREATOR.createFromParcel(source))
                    }
                    // Arguments are evaluated left to right, so the first readInt becomes
                    // isScrapBook and the second becomes isBlur, matching the write order.
                    return CollageResultData(
                        list,
                        { source.readInt() != 0 }.invoke(),
                        { source.readInt() != 0 }.invoke()
                    )
                }

                override fun newArray(size: Int): Array<CollageResultData?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
