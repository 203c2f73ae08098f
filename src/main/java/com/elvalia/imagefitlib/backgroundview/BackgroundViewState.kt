/*
 * Saves and restores a view's bounds, transform matrix, aspect ratio and double-tap mode by
 * flattening them into a Parcel. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.elvalia.imagefitlib.backgroundview

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio

class BackgroundViewState : View.BaseSavedState {
    /**
     * Scratch buffer for the nine matrix entries, reused on both write and read so the Matrix is
     * copied by value.
     */
    val matrixValues = FloatArray(9)
    var bounds: RectF = RectF()
    var matrix: Matrix = Matrix()
    var aspectRatio: AspectRatio = AspectRatio.ASPECT_INS_1_1
    var doubleTapStatus: DoubleTapStatus = DoubleTapStatus.FIT

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BackgroundViewState> = SavedStateCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        bounds.writeToParcel(out, flags)
        matrix.getValues(matrixValues)
        out.writeFloatArray(matrixValues)
        out.writeString(aspectRatio.name)
        out.writeString(doubleTapStatus.name)
    }

    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel) : super(source) {
        bounds.readFromParcel(source)
        source.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)
        // A null string falls back to the default, but an unknown name makes valueOf throw.
        aspectRatio = AspectRatio.valueOf(source.readString() ?: "ASPECT_INS_1_1")
        doubleTapStatus = DoubleTapStatus.valueOf(source.readString() ?: "FIT")
    }

    class SavedStateCreator : Parcelable.Creator<BackgroundViewState> {
        override fun createFromParcel(source: Parcel): BackgroundViewState {
            return BackgroundViewState(source)
        }

        override fun newArray(size: Int): Array<BackgroundViewState?> {
            return arrayOfNulls(size)
        }
    }
}
