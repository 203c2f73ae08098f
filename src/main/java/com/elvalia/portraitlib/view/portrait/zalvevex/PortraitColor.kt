/*
 * Holds an outer and an inner PortraitGradient, with hand-written Parcelable support and a string
 * key built from the colours of both gradients.
 */
package com.elvalia.portraitlib.view.portrait.zalvevex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class PortraitColor(

    @field:SerializedName("outerColor")
    val outerColor: PortraitGradient,

    @field:SerializedName("innerColor")
    val innerColor: PortraitGradient

) : Parcelable {

    /**
     * Reads the two gradients in the order writeToParcel writes them, outer then inner, which
     * matches the constructor's parameter order; changing either order swaps the colours after
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<PortraitColor> {
        override fun createFromParcel(parcel: Parcel): PortraitColor {
            return PortraitColor(
                parcelableCreator<PortraitGradient>().createFromParcel(parcel),
                parcelableCreator<PortraitGradient>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PortraitColor?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Joins the string form of each colour with no separator, inner colours first, then a slash,
     * then outer colours; inner [1, 2] and outer [3] give "12/3".
     */
    fun getUniqueId(): String {
        var innerColorsStr = ""
        for (color in innerColor.colorList) {
            innerColorsStr += "$color"
        }

        var outerColorsStr = ""
        for (color in outerColor.colorList) {
            outerColorsStr += "$color"
        }

        return "$innerColorsStr/$outerColorsStr"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        outerColor.writeToParcel(dest, flags)
        innerColor.writeToParcel(dest, flags)
    }
}
