/*
 * Holds shadow blur and opacity values, each paired with the Range it may move in. By default blur
 * is 0 within 0..20 and alpha is 255 within 0..255. Each Range is written inline by its own
 * writeToParcel rather than as a tagged parcelable, so it can only be read back through
 * Range.CREATOR.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.texteditorlib.ui.data.Range

data class TextStyleShadowAdjustData(
    val blurValue: Float = 0f,
    val blurRange: Range = Range(0f, 20f),
    val alpha: Float = 255f,
    val alphaRange: Range = Range(0f, 255f),
) : Parcelable {

    /**
     * Field order must mirror writeToParcel exactly: float, Range, float, Range. A mismatch shifts
     * every later read in the Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel),
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel),
    ) {
    }

    /**
     * The values are written as they are and are not checked against their ranges here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(blurValue)
        blurRange.writeToParcel(parcel, flags)
        parcel.writeFloat(alpha)
        alphaRange.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowAdjustData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowAdjustData {
            return TextStyleShadowAdjustData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowAdjustData?> {
            return arrayOfNulls(size)
        }
    }
}
