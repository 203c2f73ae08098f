/*
 * Four integer layout settings that can be passed through a Parcel. The defaults are size 220,
 * padding 5 and zero offsets.
 */
package com.elvalia.segmentationuilib.data

import android.os.Parcel
import android.os.Parcelable

class SegmentationViewConfiguration(

    var size: Int = 220,

    var padding: Int = 5,

    var offsetX: Int = 0,

    var offsetY: Int = 0
) : Parcelable {

    /**
     * The write order (size, padding, offsetX, offsetY) must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(size)
        out.writeInt(padding)
        out.writeInt(offsetX)
        out.writeInt(offsetY)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SegmentationViewConfiguration> {
        override fun createFromParcel(parcel: Parcel): SegmentationViewConfiguration {
            // Positional arguments consume the reads in write order, so the Parcel values land in
            // size, padding, offsetX and offsetY.
            return SegmentationViewConfiguration(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SegmentationViewConfiguration?> {
            return arrayOfNulls(size)
        }
    }


}
