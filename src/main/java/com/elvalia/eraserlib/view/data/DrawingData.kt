package com.elvalia.eraserlib.view.data

import android.os.Parcel
import android.os.Parcelable

/** One brushed stroke of the mask, in image pixels. */
data class DrawingData(
    val path: SerializablePath,
    val strokeWidth: Float,
    val brushType: BrushType
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(path)
        out.writeFloat(strokeWidth)
        out.writeString(brushType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingData> = object : Parcelable.Creator<DrawingData> {
            override fun createFromParcel(parcel: Parcel): DrawingData = DrawingData(
                parcel.readSerializable() as SerializablePath,
                parcel.readFloat(),
                BrushType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<DrawingData?> = arrayOfNulls(size)
        }
    }
}
