/*
 * Holds the background color settings: an optional shader, an AvailableType, and an alpha value
 * with its allowed Range. All of them are written to and restored from a Parcel in one fixed
 * order. By default the background has no shader and alpha 255, the top of the 0–255 range.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.Range

data class TextStyleColorBackgroundData(
    val shaderData: ShaderData? = null,
    val availableType: AvailableType = AvailableType.FREE,
    val alpha: Float = 255f,
    val alphaRange: Range = Range(0f, 255f)
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The default null shaderData is written as a null marker and comes back as null from
        // readParcelable.
        out.writeParcelable(shaderData, flags)
        out.writeString(availableType.name)
        out.writeFloat(alpha)
        alphaRange.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorBackgroundData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorBackgroundData {
            return TextStyleColorBackgroundData(
                shaderData = parcel.readParcelable(TextStyleColorBackgroundData::class.java.classLoader),
                availableType = AvailableType.valueOf(parcel.readString()!!),
                alpha = parcel.readFloat(),
                alphaRange = Range.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TextStyleColorBackgroundData?> {
            return arrayOfNulls(size)
        }
    }
}
