/*
 * Stores a watermark's width, margins and remove-icon width as ratios, and parcels them as four
 * floats in declaration order.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable

data class WatermarkPosition(
    val widthRadio: Float,
    val bottomMarginRatio: Float,
    val rightMarginRatio: Float,
    val removeIconWidthRatio: Float
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(widthRadio)
        parcel.writeFloat(bottomMarginRatio)
        parcel.writeFloat(rightMarginRatio)
        parcel.writeFloat(removeIconWidthRatio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WatermarkPosition> {
        override fun createFromParcel(parcel: Parcel): WatermarkPosition {
            // Reads the four floats in the order writeToParcel wrote them; this class has no
            // Parcel constructor, so the creator builds the object directly.
            return WatermarkPosition(
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<WatermarkPosition?> {
            return arrayOfNulls(size)
        }

        /**
         * Preset values: a widthRadio of 0.3f, a bottom margin of 0.03f, and a right margin and
         * remove-icon width of 0.04f each.
         */
        val DEFAULT = WatermarkPosition(
            0.3f,
            0.030f,
            0.040f,
            0.040f
        )
    }
}
