/*
 * Builds DripOverlayViewState from a parcel for its CREATOR and makes null-filled arrays of the
 * requested size.
 */
package com.elvalia.imagedriplib

import android.os.Parcel
import android.os.Parcelable

class DripOverlayViewStateCreator : Parcelable.Creator<DripOverlayViewState> {
    override fun newArray(size: Int): Array<DripOverlayViewState?> {
        return arrayOfNulls(size)
    }

    override fun createFromParcel(parcel: Parcel): DripOverlayViewState {
        return DripOverlayViewState(parcel)
    }
}
