/*
 * Holds one stroke: its path, its width and its brush mode, and lets it pass through a Parcel.
 * writeToParcel writes the path as a Serializable, then the width, then the brush name.
 * createFromParcel reads the same three fields back in that order, so changing the order on one
 * side breaks the other.
 */
package com.elvalia.maskeditlib.ui.view.data

import android.os.Parcel
import android.os.Parcelable

data class DrawingData(
    val path: SerializablePath,
    val strokeWidth: Float,
    val brushType: BrushType
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawingData> = object : Parcelable.Creator<DrawingData> {

            override fun createFromParcel(parcel: Parcel): DrawingData {
                return DrawingData(
                    parcel.readSerializable() as SerializablePath,
                    parcel.readFloat(),
                    BrushType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<DrawingData?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order must match the read order in createFromParcel.
        out.writeSerializable(path)
        out.writeFloat(strokeWidth)
        out.writeString(brushType.name)
    }
}
