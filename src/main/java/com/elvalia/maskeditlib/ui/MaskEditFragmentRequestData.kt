/*
 * Carries the editor's inputs and restorable state, namely the image and mask paths, last brush,
 * brush fraction, and the stroke and redo lists. It writes this state to a Parcel by hand.
 * writeToParcel and createFromParcel must keep the same field order, because the reader takes
 * values by position with no tags.
 */
package com.elvalia.maskeditlib.ui

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData

data class MaskEditFragmentRequestData(
    val bitmapPath: String?,
    val maskPath: String?,
    val lastBrushType: BrushType,
    val brushPercent: Float,
    val currentDrawingDataList: List<DrawingData>,
    val currentRedoDrawingDataList: List<DrawingData>
) : Parcelable {

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(bitmapPath)
        dest.writeString(maskPath)
        // The brush is stored by enum name, so on reading, a name that no BrushType constant
        // matches makes valueOf throw.
        dest.writeString(lastBrushType.name)
        dest.writeFloat(brushPercent)
        // Each list is written as its size followed by the items, without null markers.
        dest.writeInt(currentDrawingDataList.size)
        for (drawingData in currentDrawingDataList) {
            // Each item writes itself inline, and createFromParcel reads back exactly the count
            // written before it.
            drawingData.writeToParcel(dest, flags)
        }
        dest.writeInt(currentRedoDrawingDataList.size)
        for (drawingData in currentRedoDrawingDataList) {
            drawingData.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<MaskEditFragmentRequestData> {
        override fun createFromParcel(parcel: Parcel): MaskEditFragmentRequestData {
            val bitmapPath = parcel.readString()
            val maskPath = parcel.readString()
            // The non-null assertion holds for parcels written by writeToParcel, which writes a
            // name for every instance.
            val lastBrushType = BrushType.valueOf(parcel.readString()!!)
            val brushPercent = parcel.readFloat()
            val drawingCount = parcel.readInt()
            // The read count sizes the list up front; with 3 strokes and 2 redo entries, exactly
            // five DrawingData records are read in order.
            val currentDrawingDataList = ArrayList<DrawingData>(drawingCount)
            repeat(drawingCount) {
                currentDrawingDataList.add(DrawingData.CREATOR.createFromParcel(parcel))
            }
            val redoCount = parcel.readInt()
            val currentRedoDrawingDataList = ArrayList<DrawingData>(redoCount)
            repeat(redoCount) {
                currentRedoDrawingDataList.add(DrawingData.CREATOR.createFromParcel(parcel))
            }
            return MaskEditFragmentRequestData(
                bitmapPath = bitmapPath,
                maskPath = maskPath,
                lastBrushType = lastBrushType,
                brushPercent = brushPercent,
                currentDrawingDataList = currentDrawingDataList,
                currentRedoDrawingDataList = currentRedoDrawingDataList
            )
        }

        /**
         * Used by the framework to allocate typed arrays, with every entry starting as null.
         */
        override fun newArray(size: Int): Array<MaskEditFragmentRequestData?> {
            return arrayOfNulls(size)
        }
    }
}
