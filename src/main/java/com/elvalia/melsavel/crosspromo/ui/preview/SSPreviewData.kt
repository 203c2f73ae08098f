package com.elvalia.melsavel.crosspromo.ui.preview

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.melsavel.crosspromo.ui.main.SSData

/**
 * The screenshots of the cross-promo dialog and the one that was clicked, handed to the preview.
 * The fields are parcelled in declaration order.
 */
data class SSPreviewData(
    val ssDataList: List<SSData>,
    val selectedPosition: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(ssDataList)
        out.writeInt(selectedPosition)
    }

    class SSPreviewDataCreator : Parcelable.Creator<SSPreviewData> {
        override fun createFromParcel(parcel: Parcel): SSPreviewData {
            // Reads must follow the write order.
            val ssDataList = ArrayList<SSData>()
            parcel.readTypedList(ssDataList, SSData.CREATOR)
            return SSPreviewData(ssDataList, parcel.readInt())
        }

        override fun newArray(size: Int): Array<SSPreviewData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = SSPreviewDataCreator()
    }
}
