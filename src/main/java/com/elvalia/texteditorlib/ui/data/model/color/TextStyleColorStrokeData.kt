/*
 * Holds the text outline settings: an optional shader, an AvailableType, and a stroke width with
 * the Range it may be chosen from. They are written to and rebuilt from a Parcel field by field in
 * matching order. The defaults give no shader and a width of 5, the midpoint of the 0–10 range.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.Range

data class TextStyleColorStrokeData(
    val shaderData: ShaderData? = null,
    val availableType: AvailableType = AvailableType.FREE,
    val strokeWidth: Float = 5f,
    val strokeWidthRange: Range = Range(0f, 10f)
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(shaderData, flags)
        out.writeString(availableType.name)
        out.writeFloat(strokeWidth)
        strokeWidthRange.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorStrokeData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorStrokeData {
            return TextStyleColorStrokeData(
                shaderData = parcel.readParcelable(
                    TextStyleColorStrokeData::class.java.classLoader
                ),
                availableType = AvailableType.valueOf(parcel.readString()!!),
                strokeWidth = parcel.readFloat(),
                strokeWidthRange = Range.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TextStyleColorStrokeData?> {
            return arrayOfNulls(size)
        }
    }
}
