/*
 * A Parcelable snapshot of eraser state: the drawing list, the redo list and an optional matrix.
 * Each list is written as its size followed by its entries, then the matrix. The creator must read
 * them back in exactly that order. For example, two strokes and one redo are written as 2, s1, s2,
 * 1, r1, matrix.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.cartoonlib.ui.eraser.data.DrawingData
import com.elvalia.cartoonlib.ui.eraser.data.EraserMatrixData

data class EraserData(
    val currentDrawingDataList: List<DrawingData>,
    val currentRedoDrawingDataList: List<DrawingData>,
    var eraserMatrixData: EraserMatrixData?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR = EraserDataCreator()

        /**
         * A shared start value with no strokes, no redo entries and no matrix.
         */
        val EMPTY = EraserData(emptyList(), emptyList(), null)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(currentDrawingDataList.size)
        for (drawingData in currentDrawingDataList) {
            // Entries are written without a type header, so the reader must rebuild each one
            // through DrawingData.CREATOR.
            drawingData.writeToParcel(out, flags)
        }
        out.writeInt(currentRedoDrawingDataList.size)
        for (drawingData in currentRedoDrawingDataList) {
            drawingData.writeToParcel(out, flags)
        }
        // writeParcelable accepts null here, and readParcelable then returns null on the read
        // side.
        out.writeParcelable(eraserMatrixData, flags)
    }

    class EraserDataCreator : Parcelable.Creator<EraserData> {

        override fun createFromParcel(parcel: Parcel): EraserData {
            val size = parcel.readInt()
            // The list is created with the count just read as its capacity, and the loop below
            // then fills exactly that many entries.
            val drawingDataList = ArrayList<DrawingData>(size)
            repeat(size) {
                drawingDataList.add(DrawingData.CREATOR.createFromParcel(parcel))
            }
            val redoSize = parcel.readInt()
            val redoDrawingDataList = ArrayList<DrawingData>(redoSize)
            repeat(redoSize) {
                redoDrawingDataList.add(DrawingData.CREATOR.createFromParcel(parcel))
            }
            return EraserData(
                drawingDataList,
                redoDrawingDataList,
                parcel.readParcelable<EraserMatrixData>(EraserData::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<EraserData?> {
            return arrayOfNulls(size)
        }
    }
}
