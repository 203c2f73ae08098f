/*
 * Captures a text item's width, background rectangle, three matrices and mode, and moves them
 * through a Parcel with its own Parceler. Parcelize uses the companion Parceler rather than
 * generating one. A Parcel has no field names, so write and create must use the same order: width,
 * rectangle, background matrix, text matrix, snap-background matrix, then mode. Changing either
 * side alone shifts every later read.
 */
package com.elvalia.texteditorlib.ui.data.model

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.texteditorlib.sticker.Mode
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
data class TextStateData(
    val width: Float,
    val backgroundRectF: RectF,
    val backgroundMatrix: Matrix,
    val textMatrix: Matrix,
    val snapBackgroundMatrix: Matrix,
    val mode: Mode
) : Parcelable {

    // Matrices are stored as their 9 values, the mode as its ordinal.
    companion object TextStateDataCreator : Parceler<TextStateData> {

        override fun TextStateData.write(parcel: Parcel, flags: Int) {
            parcel.writeFloat(width)
            parcel.writeParcelable(backgroundRectF, flags)

            val backgroundValues = FloatArray(9)
            backgroundMatrix.getValues(backgroundValues)
            parcel.writeFloatArray(backgroundValues)

            val textValues = FloatArray(9)
            textMatrix.getValues(textValues)
            parcel.writeFloatArray(textValues)

            val snapBackgroundValues = FloatArray(9)
            snapBackgroundMatrix.getValues(snapBackgroundValues)
            parcel.writeFloatArray(snapBackgroundValues)

            parcel.writeInt(mode.ordinal)
        }

        override fun create(parcel: Parcel): TextStateData {
            val width = parcel.readFloat()

            // The non-null assertion throws if the parcel held null, which write does not produce
            // because backgroundRectF is non-null.
            val backgroundRectF = parcel.readParcelable<RectF>(
                RectF::class.java.classLoader
            )!!

            // readFloatArray needs an array of the written length, and each matrix was written
            // from a 9-element array, so 9 here must match.
            val backgroundValues = FloatArray(9)
            parcel.readFloatArray(backgroundValues)
            val backgroundMatrix = Matrix()
            backgroundMatrix.setValues(backgroundValues)

            val textValues = FloatArray(9)
            parcel.readFloatArray(textValues)
            val textMatrix = Matrix()
            textMatrix.setValues(textValues)

            val snapBackgroundValues = FloatArray(9)
            parcel.readFloatArray(snapBackgroundValues)
            val snapBackgroundMatrix = Matrix()
            snapBackgroundMatrix.setValues(snapBackgroundValues)

            // The ordinal indexes Mode.values(), so reordering Mode entries restores a different
            // mode, and an out-of-range ordinal throws.
            val mode = Mode.values()[parcel.readInt()]

            return TextStateData(
                width, backgroundRectF, backgroundMatrix, textMatrix, snapBackgroundMatrix, mode
            )
        }
    }
}
