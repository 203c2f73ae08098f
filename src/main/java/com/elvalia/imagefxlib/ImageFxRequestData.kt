/*
 * Carries an optional alpha, an effect id and matrix values across Parcel boundaries, writing and
 * reading them in the same fixed order.
 */
package com.elvalia.imagefxlib

import android.os.Parcel
import android.os.Parcelable

/**
 * Because matrixValues is an array, the generated equals and hashCode compare it by reference, not
 * by contents.
 */
data class ImageFxRequestData(
    val alpha: Int?,
    val fxId: String?,
    val matrixValues: FloatArray?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // a 0/1 flag marks whether alpha follows
        if (alpha == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(alpha)
        }
        dest.writeString(fxId)
        dest.writeFloatArray(matrixValues)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<ImageFxRequestData> {
        override fun createFromParcel(parcel: Parcel): ImageFxRequestData {

            // Reads mirror the writeToParcel order: a flag of 0 means no alpha int follows, while
            // a written 1, 128 reads back as alpha 128.
            val alpha = if (parcel.readInt() == 0) null else parcel.readInt()
            val fxId = parcel.readString()
            val float = parcel.createFloatArray()

            return ImageFxRequestData(
                alpha = alpha,
                fxId = fxId,
                matrixValues = float
            )
        }

        override fun newArray(size: Int): Array<ImageFxRequestData?> {
            return arrayOfNulls(size)
        }
    }

}
