/*
 * Holds the edit fragment's chosen background, drip, segmentation type and colour, and writes them
 * to a Parcel by hand; CREATOR must read the fields in the same order writeToParcel writes them.
 */
package com.elvalia.imagedriplib

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor

data class ZenlaNiaEditFragmentSavedState(
    var backgroundId: String?,
    var dripId: String?,
    var dripSegmentationType: DripSegmentationType,
    var dripColor: DripColor?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundId)
        parcel.writeString(dripId)
        // The enum goes in by name, so createFromParcel rebuilds it with valueOf; renaming a
        // constant breaks reading parcels written before the rename.
        parcel.writeString(dripSegmentationType.name)

        val nullableDripColor = dripColor
        if (nullableDripColor == null) {
            // A 0 or 1 marker precedes the colour so that a null colour can be told apart on
            // reading.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            nullableDripColor.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ZenlaNiaEditFragmentSavedState> {
        override fun createFromParcel(parcel: Parcel): ZenlaNiaEditFragmentSavedState {
            return ZenlaNiaEditFragmentSavedState(
                backgroundId = parcel.readString(),
                dripId = parcel.readString(),
                dripSegmentationType = DripSegmentationType.valueOf(parcel.readString()!!),
                dripColor = if (parcel.readInt() == 0) {
                    null
                } else {
                    // A non-null colour is read through DripColor's own creator right after the 1
                    // marker.
                    parcelableCreator<DripColor>().createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ZenlaNiaEditFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

    // A missing state counts as the same; the segmentation type is not compared.
    fun isSameAs(oldState: ZenlaNiaEditFragmentSavedState?): Boolean {
        if (oldState == null) {
            return true
        }

        // Example: equal ids and colours but different segmentation types still return true.
        return backgroundId == oldState.backgroundId &&
                dripId == oldState.dripId &&
                dripColor == oldState.dripColor
    }

}
