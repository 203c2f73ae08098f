/*
 * Holds the text fill color settings: a ShaderData, an AvailableType and an alpha with its allowed
 * Range. They are flattened to a Parcel in the same layout as the background and stroke data.
 * Unlike those two, the shader defaults to a ShaderData.Color built from two identical color
 * strings, so new text starts with a fill.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.Range

data class TextStyleColorFontData(
    val shaderData: ShaderData? = ShaderData.Color(
        listOf(
            "#ffffff",
            "#ffffff"
        )
    ),
    val availableType: AvailableType = AvailableType.FREE,
    val alpha: Float = 255f,
    val alphaRange: Range = Range(0f, 255f)
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // shaderData is nullable, so a caller can clear it; writeParcelable then records a null
        // marker, and reading it back yields null, not the default color.
        out.writeParcelable(shaderData, flags)
        out.writeString(availableType.name)
        out.writeFloat(alpha)
        alphaRange.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorFontData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorFontData {
            return TextStyleColorFontData(
                shaderData = parcel.readParcelable(TextStyleColorFontData::class.java.classLoader),
                availableType = AvailableType.valueOf(parcel.readString()!!),
                alpha = parcel.readFloat(),
                alphaRange = Range.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TextStyleColorFontData?> {
            return arrayOfNulls(size)
        }
    }
}
