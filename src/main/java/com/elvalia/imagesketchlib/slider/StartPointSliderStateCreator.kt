/*
 * Rebuilds StartPointSliderState from a parcel through its parcel constructor and sizes empty
 * arrays, serving as its CREATOR.
 */
package com.elvalia.imagesketchlib.slider

import android.os.Parcel
import android.os.Parcelable

class StartPointSliderStateCreator : Parcelable.Creator<StartPointSliderState> {
    override fun createFromParcel(source: Parcel): StartPointSliderState {
        return StartPointSliderState(source)
    }

    override fun newArray(size: Int): Array<StartPointSliderState?> {
        return arrayOfNulls(size)
    }

}
