/*
 * Holds the selected mask id and the image matrix values so they can be written to and rebuilt
 * from a Parcel. The Parcel constructor and CREATOR read the fields in the same order that
 * writeToParcel writes them.
 */
package com.elvalia.doubleexposurelib.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * State to save and restore.
 */
internal data class SyvaVexFragmentSavedState(

    /**
     * Selected mask id.
     */
    var maskId: String? = null,

    /**
     * Image view matrix values.
     */
    var matrixValues: FloatArray? = null

) : Parcelable {

    /**
     * Reads maskId and then the float array, matching writeToParcel; either can come back null
     * when null was written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createFloatArray()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(maskId)
        parcel.writeFloatArray(matrixValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SyvaVexFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel): SyvaVexFragmentSavedState {
            return SyvaVexFragmentSavedState(parcel)
        }

        override fun newArray(size: Int): Array<SyvaVexFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }
}
