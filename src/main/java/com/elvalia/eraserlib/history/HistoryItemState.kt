/*
 * Parcelable snapshot of one history entry: an id, a file path and its list of drawing data.
 * writeToParcel writes the id, the path, the list size and then each DrawingData, and the parcel
 * constructor reads them back in exactly that order, so the two must change together.
 */
package com.elvalia.eraserlib.history

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.eraserlib.view.data.DrawingData

data class HistoryItemState(
    val id: String,
    val filePath: String,
    val drawPathList: List<DrawingData>
) : Parcelable {

    /**
     * The count read first presizes the list, and each element is rebuilt by DrawingData's
     * creator; a null id or path in the parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let { size ->
            ArrayList<DrawingData>(size).apply {
                repeat(size) { add(DrawingData.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(filePath)
        parcel.writeInt(drawPathList.size)
        for (drawingData in drawPathList) {
            drawingData.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryItemState> {

        override fun newArray(size: Int): Array<HistoryItemState?> {
            return Array(size) { null }
        }

        override fun createFromParcel(source: Parcel): HistoryItemState {
            return HistoryItemState(source)
        }
    }
}
