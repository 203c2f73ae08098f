package com.elvalia.canvastext

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable

/**
 * What a decoration on the canvas (a sticker or a text) saves: its place as a matrix from its own
 * coordinates to the canvas's. Subclasses write their own fields after the matrix.
 */
abstract class BaseData : Parcelable {

    val canvasMatrix = Matrix()

    protected fun writeMatrix(parcel: Parcel) {
        val values = FloatArray(9)
        canvasMatrix.getValues(values)
        parcel.writeFloatArray(values)
    }

    protected fun readMatrix(parcel: Parcel) {
        val values = FloatArray(9)
        parcel.readFloatArray(values)
        canvasMatrix.setValues(values)
    }

    override fun describeContents(): Int = 0
}
