/*
 * Parcelable result returned by the eraser: an optional output path followed by the eraser data.
 * The creator reads them back in the same order.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.os.Parcel
import android.os.Parcelable

data class EraserResultData(
    var resultPath: String?,
    val eraserData: EraserData
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = EraserResultDataCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A null path is written as null, and readString returns null when it is read back.
        out.writeString(resultPath)
        eraserData.writeToParcel(out, flags)
    }

    class EraserResultDataCreator : Parcelable.Creator<EraserResultData> {

        override fun createFromParcel(parcel: Parcel) = EraserResultData(
            resultPath = parcel.readString(),
            eraserData = EraserData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<EraserResultData?> {
            return arrayOfNulls(size)
        }
    }
}
