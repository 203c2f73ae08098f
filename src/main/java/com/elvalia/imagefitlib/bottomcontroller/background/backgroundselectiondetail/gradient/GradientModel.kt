/*
 * Describes a two-color gradient used as a background choice and lets it be written to and read
 * back from a Parcel.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient

import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import background.BackgroundModel

/**
 * represents a single gradient
 * orientation is the direction
 * startColor, endColor for start and end color
 */
data class GradientModel(
    val orientation: GradientDrawable.Orientation,
    val startColor: Int,
    val endColor: Int,
    val name: String,
) : BackgroundModel,
    Parcelable {
    /**
     * No file descriptors are held, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Fields are written in this order and createFromParcel reads them back in the same order.
        // Orientation travels as its enum name.
        out.writeString(orientation.name)
        out.writeInt(startColor)
        out.writeInt(endColor)
        out.writeString(name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GradientModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<GradientModel> {
        /**
         * valueOf throws on an unknown orientation name, and the !! calls throw if a string read
         * back is null.
         */
        override fun createFromParcel(parcel: Parcel): GradientModel =
            GradientModel(
                GradientDrawable.Orientation.valueOf(parcel.readString()!!),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<GradientModel?> = arrayOfNulls(size)
    }
}
