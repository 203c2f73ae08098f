/*
 * Saved view state that carries an overlay's transform matrix and bounds through a Parcel.
 * writeToParcel writes the parent state, then the matrix's nine values, then the bounds. The
 * Parcel constructor reads them back in that same order, so both sides must change together.
 */
package com.elvalia.portraitlib

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class PortraitOverlayViewState : View.BaseSavedState {

    /**
     * Scratch buffer sized to the nine entries of a 3x3 Matrix, reused for both reading and
     * writing.
     */
    val matrixValues = FloatArray(9)

    var matrix: Matrix = Matrix()

    var bounds: RectF = RectF()

    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel) : super(source) {
        source.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
        bounds.readFromParcel(source)
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        super.writeToParcel(out, flags)
        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
        bounds.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PortraitOverlayViewState> = PortraitOverlayViewStateCreator()
    }

    class PortraitOverlayViewStateCreator :
        Parcelable.Creator<PortraitOverlayViewState> {

        override fun createFromParcel(source: Parcel): PortraitOverlayViewState {
            return PortraitOverlayViewState(source)
        }

        override fun newArray(size: Int): Array<PortraitOverlayViewState?> {
            return arrayOfNulls(size)
        }
    }
}
