/*
 * Describes one font, which Gson fills from JSON and which passes between components as a
 * Parcelable. The JSON uses the lowercase enum strings set by SerializedName, while the parcel
 * stores each enum's Kotlin name and restores it with valueOf.
 */
package com.elvalia.fontslib.model

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FontItem(

    @SerializedName("fontId")
    val fontId: String,

    @SerializedName("fontName")
    val fontName: String,

    @SerializedName("fontAvailableType")
    val availableType: AvailableType,

    @SerializedName("fontUri")
    val fontUri: String,

    @SerializedName("displayListType")
    val displayListType: DisplayListType,

    var isDownloaded: Boolean = false

) : Parcelable {

    /**
     * This is not written to the parcel, so a copy read back always has it null.
     */
    var typeFace: Typeface? = null

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fontId)
        dest.writeString(fontName)
        dest.writeString(availableType.name)
        dest.writeString(fontUri)
        dest.writeString(displayListType.name)
        dest.writeInt(if (isDownloaded) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FontItem> = Creator()
    }

    class Creator : Parcelable.Creator<FontItem> {
        /**
         * Reads the fields in the same order that writeToParcel writes them. A mismatch would
         * shift every value after it.
         */
        override fun createFromParcel(inP: Parcel) = FontItem(
            inP.readString()!!,
            inP.readString()!!,
            AvailableType.valueOf(inP.readString()!!),
            inP.readString()!!,
            DisplayListType.valueOf(inP.readString()!!),
            inP.readInt() != 0
        )

        override fun newArray(size: Int) = kotlin.arrayOfNulls<FontItem?>(size)
    }
}
