/*
 * Describes one colour swatch and rebuilds it from a Parcel in the same order writeToParcel uses:
 * top colour, bottom colour, gradient list, then the type's enum name.
 */
package com.elvalia.imagesketchlib.colorview

import android.os.Parcel
import android.os.Parcelable

data class SketchColorData(
    val topColor: String?,
    val bottomColor: String?,
    val gradientColors: List<String>?,
    val sketchColorType: SketchColorType
) : Parcelable {
    /**
     * The type is read last and must be present and valid: a null name fails on !!, and an unknown
     * name makes valueOf throw.
     */
    constructor(parcel: Parcel) : this(
        (parcel.readString()),
        (parcel.readString()),
        (parcel.createStringArrayList()),
        (SketchColorType.valueOf(parcel.readString()!!))
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(topColor)
        parcel.writeString(bottomColor)
        parcel.writeStringList(gradientColors)
        parcel.writeString(sketchColorType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SketchColorData> {
        override fun createFromParcel(parcel: Parcel): SketchColorData {
            return SketchColorData(parcel)
        }

        override fun newArray(size: Int): Array<SketchColorData?> {
            return arrayOfNulls(size)
        }
    }


}
