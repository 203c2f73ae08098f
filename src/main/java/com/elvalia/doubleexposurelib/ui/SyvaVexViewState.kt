package com.elvalia.doubleexposurelib.ui

import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * State data model of the Double Exposure view.
 */
internal class SyvaVexViewState : View.BaseSavedState {

    /**
     * Current bounds.
     */
    var bounds: RectF

    /**
     * Creator of the class. Needed for reflection / deserialization.
     */
    companion object CREATOR : Parcelable.Creator<SyvaVexViewState> {
        override fun createFromParcel(parcel: Parcel): SyvaVexViewState {
            return SyvaVexViewState(parcel)
        }

        override fun newArray(size: Int): Array<SyvaVexViewState?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Create with parcel object.
     */
    constructor(source: Parcel) : super(source) {
        // Created first because readFromParcel fills an existing RectF.
        bounds = RectF()
        // Bounds follow the superclass state in the parcel, matching writeToParcel.
        bounds.readFromParcel(source)
    }

    /**
     * Write to parcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // Must stay after super.writeToParcel, since the parcel constructor reads the super state
        // first.
        bounds.writeToParcel(out, flags)
    }

    /**
     * Create with super state.
     */
    constructor(superState: Parcelable) : super(superState) {
        // Bounds start as an all-zero rectangle until the view sets them.
        bounds = RectF()
    }
}
