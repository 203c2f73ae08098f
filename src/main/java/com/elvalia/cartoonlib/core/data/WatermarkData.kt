/*
 * Holds the watermark and watermark-remove resource ids together with a WatermarkPosition, and
 * parcels them as two ints followed by the position's four floats.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable

data class WatermarkData(
    val watermarkRes: Int,
    val watermarkRemoveRes: Int,
    val watermarkPosition: WatermarkPosition
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        WatermarkPosition.CREATOR.createFromParcel(parcel),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(watermarkRes)
        parcel.writeInt(watermarkRemoveRes)
        watermarkPosition.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatermarkData> {
        override fun createFromParcel(parcel: Parcel): WatermarkData {
            return WatermarkData(parcel)
        }

        override fun newArray(size: Int): Array<WatermarkData?> {
            return arrayOfNulls(size)
        }
    }
}
