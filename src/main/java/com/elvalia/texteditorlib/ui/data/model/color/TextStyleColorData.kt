/*
 * Groups the font, stroke and background color settings into one Parcelable by writing their own
 * parcel formats back to back in the same Parcel. No length or marker separates them, so each
 * child's reader must consume exactly what its writer produced.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

data class TextStyleColorData(
    val textStyleColorFontData: TextStyleColorFontData = TextStyleColorFontData(),
    val textStyleColorStrokeData: TextStyleColorStrokeData = TextStyleColorStrokeData(),
    val textStyleColorBackgroundData: TextStyleColorBackgroundData = TextStyleColorBackgroundData()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order font, stroke, background is the order createFromParcel expects.
        textStyleColorFontData.writeToParcel(out, flags)
        textStyleColorStrokeData.writeToParcel(out, flags)
        textStyleColorBackgroundData.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorData {
            // Each child's CREATOR is called directly rather than readParcelable, because the
            // children were written with writeToParcel and carry no class-name header.
            return TextStyleColorData(
                textStyleColorFontData = TextStyleColorFontData.CREATOR.createFromParcel(parcel),
                textStyleColorStrokeData = TextStyleColorStrokeData.CREATOR.createFromParcel(parcel),
                textStyleColorBackgroundData = TextStyleColorBackgroundData.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<TextStyleColorData?> {
            return arrayOfNulls(size)
        }
    }
}
