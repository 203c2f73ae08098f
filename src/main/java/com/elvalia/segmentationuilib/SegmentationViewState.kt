/*
 * Carries a SegmentationView's transform and scale across save and restore through a Parcel. Three
 * matrices are written as nine-float arrays through one shared buffer, followed by scale,
 * baseScale and the configuration. The parcel constructor must read these in exactly the order
 * writeToParcel writes them.
 */
package com.elvalia.segmentationuilib

import android.graphics.Matrix
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.segmentationuilib.data.SegmentationViewConfiguration

/**
 * This state is used for retain state of the view.
 */
class SegmentationViewState : View.BaseSavedState {

    /**
     * Scratch buffer for one 3x3 matrix, reused for all three matrices when reading and writing.
     * readFloatArray requires the stored array length to equal nine.
     */
    val matrixValues: FloatArray = FloatArray(9)

    var scale = 1f

    var baseScale = 1f

    var matrix = Matrix()

    var savedMatrix = Matrix()

    var initialMatrix = Matrix()

    var configuration = SegmentationViewConfiguration()

    /**
     * Reads the values back in write order: matrix, savedMatrix, initialMatrix, scale, baseScale,
     * configuration.
     */
    constructor(parcel: Parcel) : super(parcel) {

        parcel.readFloatArray(matrixValues)
        matrix.setValues(matrixValues)

        parcel.readFloatArray(matrixValues)
        savedMatrix.setValues(matrixValues)

        parcel.readFloatArray(matrixValues)
        initialMatrix.setValues(matrixValues)

        scale = parcel.readFloat()
        baseScale = parcel.readFloat()

        // Uses ConfigurationFactory's class loader to resolve SegmentationViewConfiguration while
        // unparcelling.
        configuration = parcel.readParcelable<SegmentationViewConfiguration>(ConfigurationFactory::class.java.classLoader)!!
    }

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)

        matrix.getValues(matrixValues)
        parcel.writeFloatArray(matrixValues)

        savedMatrix.getValues(matrixValues)
        parcel.writeFloatArray(matrixValues)

        initialMatrix.getValues(matrixValues)
        parcel.writeFloatArray(matrixValues)

        parcel.writeFloat(scale)
        parcel.writeFloat(baseScale)

        // Written last, so the parcel constructor must read it last.
        parcel.writeParcelable(configuration, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationViewState> = SegmentationViewStateCreator()
    }
}
