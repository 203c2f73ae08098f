/*
 * Keeps a view's transformation matrix across state save and restore, stored as nine floats after
 * the superclass state. writeToParcel copies matrix into matrixValues before writing, and the
 * Parcel constructor reads them back and rebuilds matrix.
 */
package com.elvalia.imageposterlib.ui

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class ImagePosterViewState : View.BaseSavedState {

    var matrix = Matrix()
    /**
     * Nine is the 3x3 size that Matrix.getValues and setValues use. The same buffer serves both
     * reading and writing.
     */
    val matrixValues = FloatArray(9)

    constructor(source: Parcel) : super(source) {
        // readFloatArray needs the stored length to match this array's length of 9, which
        // writeToParcel guarantees.
        source.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
    }

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
    }

    companion object CREATOR : Parcelable.Creator<ImagePosterViewState> {
        override fun createFromParcel(source: Parcel): ImagePosterViewState {
            return ImagePosterViewState(source)
        }

        override fun newArray(size: Int): Array<ImagePosterViewState?> {
            return arrayOfNulls(size)
        }
    }
}
