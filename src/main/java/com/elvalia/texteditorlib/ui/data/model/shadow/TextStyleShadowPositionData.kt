/*
 * Holds the horizontal and vertical shadow offsets, each with the Range it may take. Both default
 * to 0 within -10..10. Each Range is written inline by its own writeToParcel and read directly
 * with Range.CREATOR, so the float and Range fields must keep the same order in both directions.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.texteditorlib.ui.data.Range

data class TextStyleShadowPositionData(
    val shadowHorizontalValue: Float = 0f,
    val shadowHorizontalRange: Range = Range(-10f, 10f),
    val shadowVerticalValue: Float = 0f,
    val shadowVerticalRange: Range = Range(-10f, 10f),
) : Parcelable {

    /**
     * Reads horizontal value, horizontal range, vertical value and vertical range, mirroring
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel),
        parcel.readFloat(),
        Range.CREATOR.createFromParcel(parcel),
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(shadowHorizontalValue)
        shadowHorizontalRange.writeToParcel(parcel, flags)
        parcel.writeFloat(shadowVerticalValue)
        shadowVerticalRange.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowPositionData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowPositionData {
            return TextStyleShadowPositionData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowPositionData?> {
            return arrayOfNulls(size)
        }
    }
}
