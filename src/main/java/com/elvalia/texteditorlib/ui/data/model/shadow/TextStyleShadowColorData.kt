/*
 * Holds the shader used to colour a shadow. It defaults to a ShaderData.Color built from two equal
 * white hex strings, and it may be null.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.texteditorlib.sticker.shader.ShaderData

data class TextStyleShadowColorData(
    val shaderData: ShaderData? = ShaderData.Color(listOf("#ffffff", "#ffffff"))
) : Parcelable {

    /**
     * The class's own class loader lets the concrete ShaderData subtype be resolved on read. A
     * null written by writeParcelable comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ShaderData>(TextStyleShadowColorData::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(shaderData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowColorData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowColorData {
            return TextStyleShadowColorData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowColorData?> {
            return arrayOfNulls(size)
        }
    }
}
