/*
 * Carries one background color as a hex string and lets Android pass it in a Parcel. writeToParcel
 * writes only colorHex, and CREATOR builds a new ColorModel from that single string on the
 * receiving side.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color

import android.os.Parcel
import android.os.Parcelable
import background.BackgroundModel

/**
 * Represents a color model of a background color.
 */
data class ColorModel(
    /**
     * Hexadecimal value of the color. Exp. #FFFFFF
     */
    val colorHex: String
) : BackgroundModel, Parcelable {

    override fun describeContents(): Int = 0

    class ColorModelCreator : Parcelable.Creator<ColorModel> {

        override fun createFromParcel(source: Parcel): ColorModel {
            return ColorModel(
                source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ColorModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(colorHex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorModel> = ColorModelCreator()

    }
}
