/*
 * Carries a Matrix through a Parcel as the nine floats of getValues and rebuilds it with
 * setValues, so all nine values come back, the perspective row included.
 */
package com.elvalia.cartoonlib.ui.eraser.data

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable

/**
 * The eraser view's image matrix, kept across a restore.
 */
class EraserMatrixData(val matrix: Matrix) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloatArray(FloatArray(9).also { matrix.getValues(it) })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EraserMatrixData> = object : Parcelable.Creator<EraserMatrixData> {
            override fun createFromParcel(parcel: Parcel): EraserMatrixData =
                EraserMatrixData(Matrix().apply { setValues(parcel.createFloatArray()!!) })

            override fun newArray(size: Int): Array<EraserMatrixData?> = arrayOfNulls(size)
        }
    }
}
