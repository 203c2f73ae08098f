/*
 * Carries the slider's progress, maximum and mode alongside the View's own saved state so they
 * survive recreation. The parcel constructor reads the fields in the order writeToParcel writes
 * them.
 */
package com.elvalia.imagesketchlib.slider

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class StartPointSliderState : View.BaseSavedState {

    var progress: Float = 0f

    var maxProgress: Float = 100f

    var mode: StartPointSliderMode = StartPointSliderMode.DEFAULT

    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel) : super(source) {
        // A missing name falls back to DEFAULT, and an unknown name makes valueOf throw.
        mode = StartPointSliderMode.valueOf(source.readString() ?: "DEFAULT")
        progress = source.readFloat()
        maxProgress = source.readFloat()
    }

    override fun writeToParcel(out: Parcel, i: Int) {
        super.writeToParcel(out, i)
        out.writeString(mode.name)
        out.writeFloat(progress)
        out.writeFloat(maxProgress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StartPointSliderState> = StartPointSliderStateCreator()
    }

}
