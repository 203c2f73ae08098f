/*
 * Holds a blur setting, made of a level and the largest level allowed, with defaults of 2 and 4.
 * It is parcelable so it can be passed or saved as a BackgroundModel.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur

import android.os.Parcel
import android.os.Parcelable
import background.BackgroundModel

data class BlurModel(
        val blurLevel: Int = 2,
        val blurLevelMax: Int = 4
) : BackgroundModel, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(blurLevel)
        parcel.writeInt(blurLevelMax)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BlurModel> {
        override fun createFromParcel(parcel: Parcel): BlurModel {
            // Reads happen in the same order as the writes in writeToParcel, level first and then
            // the maximum, so the two methods must change together.
            return BlurModel(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<BlurModel?> {
            return arrayOfNulls(size)
        }
    }

}
