/*
 * Parcels a list of media entries by writing the count followed by each entry in place. Reading it
 * back uses the same count to rebuild the list in the same order.
 */
package com.elvalia.collagelib.data

import android.os.Parcel
import android.os.Parcelable

/**
 * Data holder model for a list of [CollageMediaUriData].
 */
data class CollageMultipleImageData(
    val mediaUriList: List<CollageMediaUriData>
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count prefix tells createFromParcel how many entries to read; an empty list writes
        // only 0.
        out.writeInt(mediaUriList.size)
        for (writedItem in mediaUriList) {
            // Entries are written inline with no class marker, so reading has to call the entry
            // CREATOR directly instead of using readParcelable.
            writedItem.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CollageMultipleImageData> {
        override fun createFromParcel(parcel: Parcel): CollageMultipleImageData {
            val size = parcel.readInt()
            // Sized to the count read from the parcel, so filling the list does not grow it.
            val mediaUriList = ArrayList<CollageMediaUriData>(size)
            for (i in 0 until size) {
                mediaUriList.add(CollageMediaUriData.CREATOR.createFromParcel(parcel))
            }
            return CollageMultipleImageData(mediaUriList)
        }

        override fun newArray(size: Int): Array<CollageMultipleImageData?> {
            return arrayOfNulls(size)
        }
    }
}
