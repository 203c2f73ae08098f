/*
 * Rebuilds a SegmentationViewState from a parcel and allocates arrays of it. SegmentationViewState
 * exposes it as the CREATOR field that Android's Parcelable lookup requires.
 */
package com.elvalia.segmentationuilib

import android.os.Parcel
import android.os.Parcelable

class SegmentationViewStateCreator : Parcelable.Creator<SegmentationViewState> {
    override fun createFromParcel(parcel: Parcel): SegmentationViewState {
        return SegmentationViewState(parcel)
    }

    override fun newArray(size: Int): Array<SegmentationViewState?> {
        return arrayOfNulls(size)
    }
}
