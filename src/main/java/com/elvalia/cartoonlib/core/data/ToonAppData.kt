/*
 * Bundles the inputs for an edit into one Parcelable: edit type, image path, watermark, optional
 * deeplink, eraser and edit-view data, and flags. The Parcel constructor and writeToParcel must
 * handle the fields in exactly the same order, because a parcel carries no field names. Enums
 * travel by name, two nullable nested values get a 0 or 1 marker before their data, and booleans
 * travel as ints.
 */
package com.elvalia.cartoonlib.core.data

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.ui.edit.view.editview.EditViewData
import com.elvalia.cartoonlib.ui.eraser.EraserResultData

data class ToonAppData(
    val editType: EditType,
    val imagePath: String,
    val watermarkData: WatermarkData,
    val deeplinkData: DeeplinkData?,
    val eraserResultData: EraserResultData?,
    val editViewData: EditViewData?,
    val interAdEnabled: Boolean,
    val saveDirectory: SaveDirectory,
    val applyWatermarkToResult: Boolean,
    val openShare: Boolean
) : Parcelable {
    constructor(parcel: Parcel) : this(
        EditType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        WatermarkData.CREATOR.createFromParcel(parcel),
        if(parcel.readInt() == 0) null else DeeplinkData.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else EraserResultData.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(ToonAppData::class.java.classLoader),
        parcel.readInt() != 0,
        SaveDirectory.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(editType.name)
        parcel.writeString(imagePath)
        watermarkData.writeToParcel(parcel, flags)

        if (deeplinkData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deeplinkData.writeToParcel(parcel, flags)
        }

        if (eraserResultData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eraserResultData.writeToParcel(parcel, flags)
        }

        // writeParcelable records null by itself, so no marker int is written before this field.
        parcel.writeParcelable(editViewData, flags)
        parcel.writeInt(if (interAdEnabled) 1 else 0)
        parcel.writeString(saveDirectory.name)
        parcel.writeInt(if (applyWatermarkToResult) 1 else 0)
        parcel.writeInt(if (openShare) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ToonAppData> {

        override fun createFromParcel(parcel: Parcel): ToonAppData {
            return ToonAppData(parcel)
        }

        override fun newArray(size: Int): Array<ToonAppData?> {
            return arrayOfNulls(size)
        }
    }
}
