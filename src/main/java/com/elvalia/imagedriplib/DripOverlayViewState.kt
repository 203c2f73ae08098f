/*
 * Saves two matrices with a view's state and restores them. Both the constructor and writeToParcel
 * pass through one shared buffer, so the order is always matrix, then overlayMatrix.
 */
package com.elvalia.imagedriplib

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Saved view state holding two matrices, written to the parcel as float arrays.
 */
class DripOverlayViewState : View.BaseSavedState {

    constructor(superState: Parcelable) : super(superState)

    /**
     * Property initializers run before this body, so the buffer already exists. Reads must match
     * the write order.
     */
    constructor(parcel: Parcel) : super(parcel) {
        parcel.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)

        parcel.readFloatArray(matrixValues)
        overlayMatrix.setValues(matrixValues)
    }

    var matrix: Matrix = Matrix()
    var overlayMatrix: Matrix = Matrix()

    /**
     * Nine floats hold one 3x3 matrix. The buffer is reused for both matrices.
     */
    val matrixValues = FloatArray(9)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)

        overlayMatrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DripOverlayViewState> =
            DripOverlayViewStateCreator()
    }
}
