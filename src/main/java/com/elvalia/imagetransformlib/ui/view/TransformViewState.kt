/*
 * Holds the view's transform settings on top of the base view state. writeToParcel stores them in
 * a fixed order: mode name, degree, horizontal and vertical arrays, translations, rotation and
 * zoom. The Parcel constructor reads them back in that same order, so any new field must go in the
 * same position in both.
 */
package com.elvalia.imagetransformlib.ui.view

import android.os.Parcel
import android.os.Parcelable
import android.view.View

import com.elvalia.imagetransformlib.ui.TransformationType

class TransformViewState : View.BaseSavedState {
    var transformationType: TransformationType = TransformationType.HORIZONTAL
    var horizontalPoints: FloatArray = FloatArray(8)
    var verticalPoints: FloatArray = FloatArray(8)
    var zoom: Float = 1f
    var degree: Float = 0f
    var translateX: Float = 0f
    var translateY: Float = 0f
    var rotation: Float = 0f

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(transformationType.name)
        out.writeFloat(degree)
        out.writeFloatArray(horizontalPoints)
        out.writeFloatArray(verticalPoints)
        out.writeFloat(translateX)
        out.writeFloat(translateY)
        out.writeFloat(rotation)
        out.writeFloat(zoom)

    }

    constructor(parcel: Parcel) : super(parcel) {
        // A missing string falls back to HORIZONTAL. An unknown name makes valueOf throw.
        transformationType = TransformationType.valueOf(parcel.readString() ?: TransformationType.HORIZONTAL.name)
        degree = parcel.readFloat()
        // Reads into the existing 8-element arrays. The stored arrays must have the same length,
        // or the read throws.
        parcel.readFloatArray(horizontalPoints)
        parcel.readFloatArray(verticalPoints)
        translateX = parcel.readFloat()
        translateY = parcel.readFloat()
        rotation = parcel.readFloat()
        zoom = parcel.readFloat()
    }

    companion object {
        /**
         * Exposed as a static field, because Parcelable lookup requires a static CREATOR.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransformViewState> = StateCreator()
    }
}
