package com.elvalia.imagetransformlib.ui.view

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.elvalia.imagetransformlib.ui.TransformationType

/**
 * State class to save/restore [AngleView] state
 */
class AngleViewState : View.BaseSavedState {

    var offset = 0f

    /**
     * Vertical angle that is used while vertical adjustment is selected
     */
    var verticalAngle: Double = 0.0

    /**
     * Horizontal angle that is used while horizontal adjustment is selected
     */
    var horizontalAngle: Double = 0.0

    /**
     * Angle that is used while rotate adjustment is selected
     */
    var rotateAngle: Double = 0.0

    var currentAngle = 0.0
    var lastAngle: Double = 0.0
    var transformationType = TransformationType.HORIZONTAL

    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel) : super(source) {
        // Fields must be read in exactly the order writeToParcel writes them, because a Parcel has
        // no field names.
        offset = source.readFloat()
        verticalAngle = source.readDouble()
        horizontalAngle = source.readDouble()
        rotateAngle = source.readDouble()
        currentAngle = source.readDouble()
        lastAngle = source.readDouble()
        // A null string falls back to HORIZONTAL. Any other name that is not a constant makes
        // valueOf throw.
        transformationType = TransformationType.valueOf(source.readString() ?: TransformationType.HORIZONTAL.name)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeFloat(offset)
        out.writeDouble(verticalAngle)
        out.writeDouble(horizontalAngle)
        out.writeDouble(rotateAngle)
        out.writeDouble(currentAngle)
        out.writeDouble(lastAngle)
        // Stored by name, so renaming a TransformationType constant makes previously saved states
        // unreadable.
        out.writeString(transformationType.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AngleViewState> = object : Parcelable.Creator<AngleViewState> {

            /**
             * Called to create a new instance of the Parcelable from the Parcel.
             */
            override fun createFromParcel(source: Parcel) = AngleViewState(source)

            /**
             * Called to create an array of the Parcelable with a given size.
             */
            override fun newArray(size: Int): Array<AngleViewState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
