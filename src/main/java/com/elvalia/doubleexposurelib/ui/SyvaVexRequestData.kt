/*
 * Carries the input image path, size limit, optional cache path, mask id and matrix values to the
 * double exposure screen, and can be passed as a Parcelable. equals, hashCode and toString are
 * overridden so that the FloatArray is compared, hashed and printed by content rather than by
 * reference, which keeps equal requests equal across parcelling.
 */
package com.elvalia.doubleexposurelib.ui

import android.os.Parcel
import android.os.Parcelable
import java.util.Arrays

/**
 * Request data model of the Double Exposure screen.
 */
data class SyvaVexRequestData(

    /**
     * Mask file id.
     */
    var maskId: String? = null,
    val filePath: String,

    var cacheFilePath: String? = null,
    val maxSize: Int,

    var matrixValues: FloatArray? = null,

) : Parcelable {

    /**
     * Override equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyvaVexRequestData) return false

        if (maskId != other.maskId) return false
        // Arrays.equals treats two null arrays as equal and compares non-null arrays element by
        // element.
        if (!Arrays.equals(matrixValues, other.matrixValues)) return false
        if (filePath != other.filePath) return false
        if (cacheFilePath != other.cacheFilePath) return false
        if (maxSize != other.maxSize) return false

        return true
    }

    /**
     * Generate hash code for the object.
     */
    override fun hashCode(): Int {
        // Kotlin's nullable hashCode extension returns 0 for a null maskId, which matches the ?: 0
        // used for the other nullable fields. Each later field is folded in as 31 * result + its
        // hash.
        var result = maskId.hashCode()
        result = 31 * result + (matrixValues?.contentHashCode() ?: 0)
        result = 31 * result + filePath.hashCode()
        result = 31 * result + (cacheFilePath?.hashCode() ?: 0)
        result = 31 * result + maxSize.hashCode()
        return result
    }

    /**
     * Readable form of the request.
     */
    override fun toString(): String {
        return "SyvaVexRequestData(maskId=$maskId, matrixValues=${Arrays.toString(matrixValues)}, " +
            "filePath=$filePath, cacheFilePath=$cacheFilePath, maxSize=$maxSize)"
    }

    /**
     * Constructor with given parcel.
     */
    constructor(parcel: Parcel) : this(
        maskId = parcel.readString(),
        matrixValues = parcel.createFloatArray(),
        filePath = parcel.readString()!!,
        cacheFilePath = parcel.readString(),
        maxSize = parcel.readInt()
    )

    /**
     * Write data to parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the Parcel constructor's read order exactly (maskId,
        // matrixValues, filePath, cacheFilePath, maxSize); changing one without the other assigns
        // values to the wrong fields on read.
        parcel.writeString(maskId)
        parcel.writeFloatArray(matrixValues)
        parcel.writeString(filePath)
        parcel.writeString(cacheFilePath)
        parcel.writeInt(maxSize)
    }

    /**
     * Describe contents.
     */
    override fun describeContents(): Int {
        // Returns 0 because the parcel holds only strings, a float array and an int, with no file
        // descriptors.
        return 0
    }

    /**
     * Companion for creating this parcelable from parcel.
     */
    companion object CREATOR : Parcelable.Creator<SyvaVexRequestData> {
        override fun createFromParcel(parcel: Parcel): SyvaVexRequestData {
            return SyvaVexRequestData(parcel)
        }

        override fun newArray(size: Int): Array<SyvaVexRequestData?> {
            return arrayOfNulls(size)
        }
    }
}
