package com.elvalia.canvastext

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

/**
 * A text on the canvas: its message, paint (colour, size), where its baseline starts before the
 * matrix (xPos, yPos), its background colour, and snap mode (a full-width band instead of a free
 * text).
 */
class TextData(
    var message: String = "",
    var xPos: Float = 0f,
    var yPos: Float = 0f,
    var snapMode: Boolean = false,
    var backgroundColorFinal: Int = Color.TRANSPARENT
) : BaseData() {

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = 60f
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        writeMatrix(parcel)
        parcel.writeString(message)
        parcel.writeFloat(xPos)
        parcel.writeFloat(yPos)
        parcel.writeInt(if (snapMode) 1 else 0)
        parcel.writeInt(backgroundColorFinal)
        parcel.writeInt(textPaint.color)
        parcel.writeFloat(textPaint.textSize)
    }

    companion object CREATOR : Parcelable.Creator<TextData> {
        override fun createFromParcel(parcel: Parcel): TextData {
            val values = FloatArray(9)
            parcel.readFloatArray(values)
            return TextData(
                parcel.readString() ?: "", parcel.readFloat(), parcel.readFloat(),
                parcel.readInt() != 0, parcel.readInt()
            ).apply {
                canvasMatrix.setValues(values)
                textPaint.color = parcel.readInt()
                textPaint.textSize = parcel.readFloat()
            }
        }

        override fun newArray(size: Int): Array<TextData?> = arrayOfNulls(size)
    }
}
