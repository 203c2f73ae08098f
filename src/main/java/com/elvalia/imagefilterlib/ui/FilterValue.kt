/*
 * Models a filter setting as a Parcelable, either a single float or a progress value with its
 * maximum. writeToParcel writes only the floats, with no type marker, so a reader must use the
 * CREATOR of the same subclass that wrote them.
 */
package com.elvalia.imagefilterlib.ui

import android.os.Parcel
import android.os.Parcelable

sealed class FilterValue : Parcelable {
    class Single(val value: Float) : FilterValue() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Single> = object : Parcelable.Creator<Single> {
                override fun createFromParcel(parcel: Parcel): Single = Single(parcel.readFloat())

                override fun newArray(size: Int): Array<Single?> = arrayOfNulls(size)
            }
        }
    }

    class Progress(
        val value: Float = 0f,
        val maxValue: Float = 100f
    ) : FilterValue() {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Progress> = object : Parcelable.Creator<Progress> {
                // Reads value and then maxValue, the order writeToParcel writes them; swapping
                // either side would exchange the two fields.
                override fun createFromParcel(parcel: Parcel): Progress =
                    Progress(parcel.readFloat(), parcel.readFloat())

                override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds a new object of the same subclass with equal field values.
     */
    fun copy() = when (this) {
        is Progress -> Progress(value, maxValue)
        is Single -> Single(value)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            when (this@FilterValue) {
                is Progress -> {
                    writeFloat(value)
                    writeFloat(maxValue)
                }
                is Single -> {
                    writeFloat(value)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
