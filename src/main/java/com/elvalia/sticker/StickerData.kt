package com.elvalia.sticker

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.canvastext.BaseData

/**
 * A sticker's saved state: its place (the matrix), where its bitmap's corner sits before the
 * matrix (xPos, yPos), and the file or drawable it was made from, so it can be made again.
 */
class StickerData(
    var xPos: Float = 0f,
    var yPos: Float = 0f,
    var filePath: String? = null,
    var drawableRes: Int = 0
) : BaseData() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeMatrix(parcel)
        parcel.writeFloat(xPos)
        parcel.writeFloat(yPos)
        parcel.writeString(filePath)
        parcel.writeInt(drawableRes)
    }

    companion object CREATOR : Parcelable.Creator<StickerData> {
        override fun createFromParcel(parcel: Parcel): StickerData {
            val values = FloatArray(9)
            parcel.readFloatArray(values)
            return StickerData(parcel.readFloat(), parcel.readFloat(), parcel.readString(), parcel.readInt()).apply {
                canvasMatrix.setValues(values)
            }
        }

        override fun newArray(size: Int): Array<StickerData?> = arrayOfNulls(size)
    }
}
