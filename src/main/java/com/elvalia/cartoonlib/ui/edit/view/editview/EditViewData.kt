/*
 * Lets the bitmap width and view transform be written to a Parcel and restored. The matrix is
 * stored as its nine values, in a fixed order that writing and reading share.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable

data class EditViewData(var cartoonBitmapWidth: Int, val cartoonMatrix: Matrix) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(cartoonBitmapWidth)

        val matrixValues = FloatArray(9)
        cartoonMatrix.getValues(matrixValues)
        parcel.writeFloatArray(matrixValues)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditViewData> {

        override fun createFromParcel(parcel: Parcel): EditViewData {
            return EditViewData(parcel.readInt(), Matrix().apply {
                // Reads happen in write order: the width, then the nine-value array. The buffer
                // size must match the nine floats that were written.
                val matrixValues = FloatArray(9)
                parcel.readFloatArray(matrixValues)
                this.setValues(matrixValues)
            })
        }

        override fun newArray(size: Int): Array<EditViewData?> {
            return arrayOfNulls(size)
        }
    }
}
