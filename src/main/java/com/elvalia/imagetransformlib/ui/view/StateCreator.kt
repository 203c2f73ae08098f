/*
 * Recreates a TransformViewState by calling its Parcel constructor, and returns arrays of the
 * requested size with every slot null.
 */
package com.elvalia.imagetransformlib.ui.view

import android.os.Parcel
import android.os.Parcelable

class StateCreator : Parcelable.Creator<TransformViewState> {
    override fun createFromParcel(parcel: Parcel): TransformViewState {
        return TransformViewState(parcel)
    }

    override fun newArray(size: Int): Array<TransformViewState?> {
        return arrayOfNulls(size)
    }
}
