/*
 * Pairs a SketchColorData with a mutable selection flag for a list item. It builds the
 * LinearGradient for gradient swatches and parcels itself as the colour data followed by the flag.
 */
package com.elvalia.imagesketchlib.colorview

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Parcel
import android.os.Parcelable
import sketch.palette.SelectableItem

data class SketchColorItemViewState(
    val sketchColorData : SketchColorData,
    private var isSelected : Boolean
) : SelectableItem(), Parcelable {
    /**
     * Reads the colour data first, then the flag, matching writeToParcel; any nonzero int counts
     * as selected.
     */
    constructor(parcel: Parcel) : this(
        SketchColorData.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0
    )

    fun isSelected(): Boolean {
        return isSelected
    }

    /**
     * isSelected is a primary-constructor property of a data class, so changing it also changes
     * equals and hashCode.
     */
    override fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }

    fun createGradient(
        width : Float,
        height : Float
    ) : LinearGradient? {
        // Returns null when there is no gradient list. Otherwise each string goes through
        // Color.parseColor, which throws on a bad value, and the colours are spread evenly along
        // the diagonal to (width, height), mirroring past it. With fewer than two colours the
        // LinearGradient constructor throws. Example: two colours on a 100x50 area blend from the
        // first at (0,0) to the second at (100,50).
        return sketchColorData.gradientColors?.let { gradientColors->
            val colorIntegerArray = IntArray(gradientColors.size)
            gradientColors.forEachIndexed { index, data ->
                colorIntegerArray[index] = Color.parseColor(data)
            }
            return LinearGradient(
                0f,
                0f,
                width,
                height,
                colorIntegerArray,
                null,
                Shader.TileMode.MIRROR)
        }
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sketchColorData.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SketchColorItemViewState> {
        override fun createFromParcel(parcel: Parcel): SketchColorItemViewState {
            return SketchColorItemViewState(parcel)
        }

        override fun newArray(size: Int): Array<SketchColorItemViewState?> {
            return arrayOfNulls(size)
        }
    }



}
