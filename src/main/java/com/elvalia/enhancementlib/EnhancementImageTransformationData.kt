/*
 * Wraps a float array of matrix values as a Parcelable value. equals and hashCode are overridden
 * because a data class would otherwise compare arrays by reference. writeFloatArray writes the
 * length and then each value, and createFloatArray reads them back.
 */
package com.elvalia.enhancementlib

import android.os.Parcel
import android.os.Parcelable

data class EnhancementImageTransformationData(val matrixValues: FloatArray) : Parcelable {
    /**
     * Two instances holding arrays with the same elements are equal even when the arrays are
     * distinct objects, and the javaClass check rejects subclasses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as EnhancementImageTransformationData

        if (!matrixValues.contentEquals(other.matrixValues)) return false

        return true
    }

    override fun hashCode(): Int {
        return matrixValues.contentHashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloatArray(matrixValues)
    }

    class EnhancementImageTransformationDataCreator : Parcelable.Creator<EnhancementImageTransformationData> {
        override fun createFromParcel(parcel: Parcel): EnhancementImageTransformationData {
            return EnhancementImageTransformationData(
                matrixValues = parcel.createFloatArray()!!
            )
        }

        override fun newArray(size: Int): Array<EnhancementImageTransformationData?> {
            return arrayOfNulls(size)
        }

    }

    companion object CREATOR : Parcelable.Creator<EnhancementImageTransformationData> by EnhancementImageTransformationDataCreator()
}
