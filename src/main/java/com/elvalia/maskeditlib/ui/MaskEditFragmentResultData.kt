/*
 * Carries the mask editor's result across a Parcel: an optional file path and bitmap, the last
 * brush type, the brush percent, and the current and redo drawing lists. writeToParcel writes the
 * fields in a fixed order, and ResultDataCreator reads them back in that same order, so a change
 * to one needs the same change to the other. copyWithoutBitmap gives the same data with the bitmap
 * set to null.
 */
package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData

data class MaskEditFragmentResultData(
    val filePath: String?,
    val bitmap: Bitmap?,
    val lastBrushType: BrushType,
    val brushPercent: Float,
    val currentDrawingDataList: List<DrawingData>,
    val currentRedoDrawingDataList: List<DrawingData>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeParcelable(bitmap, flags)
        // The brush type is stored by its enum name and restored with valueOf, so the writing and
        // reading sides must share the same BrushType constants.
        dest.writeString(lastBrushType.name)
        dest.writeFloat(brushPercent)
        // DrawingData.writeToParcel writes each item in place with no class name, so the reader
        // must call DrawingData.CREATOR directly and cannot use readParcelable.
        dest.writeInt(currentDrawingDataList.size)
        for (drawingData in currentDrawingDataList) {
            drawingData.writeToParcel(dest, flags)
        }
        dest.writeInt(currentRedoDrawingDataList.size)
        for (drawingData in currentRedoDrawingDataList) {
            drawingData.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MaskEditFragmentResultData> =
            ResultDataCreator()

        /**
         * The copy keeps the same list instances as the source and only drops the bitmap
         * reference.
         */
        @JvmStatic
        fun copyWithoutBitmap(data: MaskEditFragmentResultData): MaskEditFragmentResultData {
            return MaskEditFragmentResultData(
                filePath = data.filePath,
                bitmap = null,
                lastBrushType = data.lastBrushType,
                brushPercent = data.brushPercent,
                currentDrawingDataList = data.currentDrawingDataList,
                currentRedoDrawingDataList = data.currentRedoDrawingDataList
            )
        }
    }

    class ResultDataCreator : Parcelable.Creator<MaskEditFragmentResultData> {
        override fun createFromParcel(parcel: Parcel): MaskEditFragmentResultData {
            val filePath = parcel.readString()
            val bitmap: Bitmap? = parcel.readParcelable(
                MaskEditFragmentResultData::class.java.classLoader
            )
            // Before valueOf runs, !! throws if the stored name is null. writeToParcel always
            // writes a non-null name here.
            val lastBrushType = BrushType.valueOf(parcel.readString()!!)
            val brushPercent = parcel.readFloat()

            // Each list is stored as its size followed by the items
            val drawingDataCount = parcel.readInt()
            // The stored count is used as the initial capacity. A count of 0 skips the loop below
            // and gives an empty list.
            val currentDrawingDataList = ArrayList<DrawingData>(drawingDataCount)
            var index = 0
            while (index != drawingDataCount) {
                currentDrawingDataList.add(DrawingData.CREATOR.createFromParcel(parcel))
                index++
            }

            val redoDrawingDataCount = parcel.readInt()
            val currentRedoDrawingDataList = ArrayList<DrawingData>(redoDrawingDataCount)
            var redoIndex = 0
            while (redoIndex != redoDrawingDataCount) {
                currentRedoDrawingDataList.add(DrawingData.CREATOR.createFromParcel(parcel))
                redoIndex++
            }

            return MaskEditFragmentResultData(
                filePath = filePath,
                bitmap = bitmap,
                lastBrushType = lastBrushType,
                brushPercent = brushPercent,
                currentDrawingDataList = currentDrawingDataList,
                currentRedoDrawingDataList = currentRedoDrawingDataList
            )
        }

        /**
         * Parcelable.Creator needs this for typed array creation. Every slot starts as null.
         */
        override fun newArray(size: Int): Array<MaskEditFragmentResultData?> {
            return arrayOfNulls(size)
        }
    }
}
