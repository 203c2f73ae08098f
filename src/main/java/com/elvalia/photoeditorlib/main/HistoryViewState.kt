/*
 * Carries whether the previous and next history buttons are enabled, packed into a Parcel so the
 * pair can travel inside a Bundle.
 */
package com.elvalia.photoeditorlib.main

import android.os.Parcel
import android.os.Parcelable

data class HistoryViewState(val isPrevBtnActive: Boolean, val isNextBtnActive: Boolean) :
    Parcelable {

    override fun describeContents() = 0

    /**
     * Writes each flag as 1 or 0, and createFromParcel reads them back in this same order, so the
     * two sides must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(if (isPrevBtnActive) 1 else 0)
        writeInt(if (isNextBtnActive) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<HistoryViewState> {
            override fun createFromParcel(parcel: Parcel) = HistoryViewState(
                isPrevBtnActive = (parcel.readInt() != 0),
                isNextBtnActive = (parcel.readInt() != 0)
            )

            override fun newArray(size: Int) = arrayOfNulls<HistoryViewState?>(size)
        }
    }
}
