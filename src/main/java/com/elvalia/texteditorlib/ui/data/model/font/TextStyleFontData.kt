/*
 * Holds a text style's font choice: a font detail request and an optional, mutable FontItem. Both
 * travel through a Parcel as nested parcelables, request first, so writeToParcel and the Parcel
 * constructor must change together.
 */
package com.elvalia.texteditorlib.ui.data.model.font

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontItem

data class TextStyleFontData(
    val fontDetailRequest: FontDetailRequest = FontDetailRequest(""),
    var fontItem: FontItem? = null
) : Parcelable {

    /**
     * Reads back in the order writeToParcel writes. A missing request fails the non-null
     * assertion, while a null font item is kept as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TextStyleFontData::class.java.classLoader)!!,
        parcel.readParcelable(TextStyleFontData::class.java.classLoader)
    ) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fontDetailRequest, flags)
        parcel.writeParcelable(fontItem, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleFontData> {
        override fun createFromParcel(parcel: Parcel): TextStyleFontData {
            return TextStyleFontData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleFontData?> {
            return arrayOfNulls(size)
        }
    }
}
