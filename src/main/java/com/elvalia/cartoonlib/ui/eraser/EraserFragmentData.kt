/*
 * Parcelable arguments for the eraser screen: a cartoon file path, an edit type, watermark data
 * and eraser data. They are written as path, enum name, watermark and eraser data, and the creator
 * reads them back in the same order.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.WatermarkData

data class EraserFragmentData(
    val cartoonFilePath: String,
    val editType: EditType,
    val watermarkData: WatermarkData,
    val eraserData: EraserData
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = EraserFragmentDataCreator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cartoonFilePath)
        // The enum goes in by name, so EditType.valueOf throws if the name no longer matches a
        // constant.
        out.writeString(editType.name)
        watermarkData.writeToParcel(out, flags)
        eraserData.writeToParcel(out, flags)
    }

    class EraserFragmentDataCreator : Parcelable.Creator<EraserFragmentData> {

        override fun createFromParcel(parcel: Parcel) = EraserFragmentData(
            cartoonFilePath = parcel.readString()!!,
            editType = EditType.valueOf(parcel.readString()!!),
            watermarkData = WatermarkData.CREATOR.createFromParcel(parcel),
            eraserData = EraserData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<EraserFragmentData?> {
            return arrayOfNulls(size)
        }
    }
}
