/*
 * Holds one background color as a hex string and makes it Parcelable by writing that single string
 * and reading it back in the same order.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor

import android.os.Parcel
import android.os.Parcelable
import background.BackgroundModel

data class SingleColorModel(
    val colorHex: String
) : BackgroundModel, Parcelable {

    constructor() : this("#ffffff")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colorHex)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SingleColorModel> {
        override fun createFromParcel(parcel: Parcel): SingleColorModel {
            // The read string is forced non-null, so it must be present in the parcel.
            return SingleColorModel(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SingleColorModel?> {
            return arrayOfNulls(size)
        }
    }
}
