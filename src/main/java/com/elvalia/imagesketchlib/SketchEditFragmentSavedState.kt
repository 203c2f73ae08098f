/*
 * Parcelable snapshot of the sketch edit state. It holds a cache name, sketch mode, optional color
 * and progress view states, background icon URL, progress control mode, detail flag and cached
 * bitmap path. writeToParcel and CREATOR.createFromParcel must keep the same field order, because
 * a Parcel is read back by position. Nullable nested states are prefixed with a 0/1 presence int,
 * and enums travel as their names. equals, hashCode and toString cover all eight properties.
 */
package com.elvalia.imagesketchlib

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressControlMode
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState

class SketchEditFragmentSavedState(
    val cacheName: Long,
    var sketchMode: SketchMode,
    var sketchColorItemViewState: SketchColorItemViewState?,
    var progressViewState: ProgressViewState?,
    var backgroundIconUrl: String?,
    var progressControlMode: ProgressControlMode,
    var showDetail: Boolean,
    var cacheBitmapFilePath: String?
) : Parcelable {


    /**
     * Defaults: cacheName from the current time in milliseconds, mode SKETCH_NONE, no nested
     * states or strings, HORIZONTAL control, details off.
     */
    constructor() : this(
        System.currentTimeMillis(),
        SketchMode.SKETCH_NONE,
        null,
        null,
        null,
        ProgressControlMode.HORIZONTAL,
        false,
        null
    )

    /**
     * Nothing special such as file descriptors is written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this order needs the same change in createFromParcel, or later fields are read
     * from the wrong offsets.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(cacheName)
        // Stored by name, so renaming a SketchMode constant makes valueOf throw when reading
        // parcels written before.
        out.writeString(sketchMode.name)

        // A 0 marker means null and nothing follows; a 1 means the nested state is written inline
        // right after.
        if (sketchColorItemViewState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sketchColorItemViewState!!.writeToParcel(out, flags)
        }

        if (progressViewState == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            progressViewState!!.writeToParcel(out, flags)
        }

        // Parcel.writeString accepts null, so the nullable strings need no presence marker.
        out.writeString(backgroundIconUrl)
        out.writeString(progressControlMode.name)
        // Written as 1 or 0; the reader treats any nonzero value as true.
        out.writeInt(if (showDetail) 1 else 0)
        out.writeString(cacheBitmapFilePath)
    }

    /**
     * Uses the same properties in the same order as equals, so equal states hash alike; nulls
     * contribute 0.
     */
    override fun hashCode(): Int {
        var result = cacheName.hashCode()
        result = 31 * result + sketchMode.hashCode()
        result = 31 * result + (sketchColorItemViewState?.hashCode() ?: 0)
        result = 31 * result + (progressViewState?.hashCode() ?: 0)
        result = 31 * result + (backgroundIconUrl?.hashCode() ?: 0)
        result = 31 * result + progressControlMode.hashCode()
        result = 31 * result + showDetail.hashCode()
        result = 31 * result + (cacheBitmapFilePath?.hashCode() ?: 0)
        return result
    }

    /**
     * Every property is compared, so two states that differ only in cacheName are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SketchEditFragmentSavedState) return false

        if (cacheName != other.cacheName) return false
        if (sketchMode != other.sketchMode) return false
        if (sketchColorItemViewState != other.sketchColorItemViewState) return false
        if (progressViewState != other.progressViewState) return false
        if (backgroundIconUrl != other.backgroundIconUrl) return false
        if (progressControlMode != other.progressControlMode) return false
        if (showDetail != other.showDetail) return false
        if (cacheBitmapFilePath != other.cacheBitmapFilePath) return false

        return true
    }

    override fun toString(): String {
        return "SketchEditFragmentSavedState(" +
            "cacheName=$cacheName, " +
            "sketchMode=$sketchMode, " +
            "sketchColorItemViewState=$sketchColorItemViewState, " +
            "progressViewState=$progressViewState, " +
            "backgroundIconUrl=$backgroundIconUrl, " +
            "progressControlMode=$progressControlMode, " +
            "showDetail=$showDetail, " +
            "cacheBitmapFilePath=$cacheBitmapFilePath" +
            ")"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SketchEditFragmentSavedState> =
            object : Parcelable.Creator<SketchEditFragmentSavedState> {

                override fun createFromParcel(parcel: Parcel): SketchEditFragmentSavedState {
                    // Reads in exactly the write order; readString()!! throws on a null enum name,
                    // and valueOf throws on an unknown one.
                    return SketchEditFragmentSavedState(
                        cacheName = parcel.readLong(),
                        sketchMode = SketchMode.valueOf(parcel.readString()!!),
                        sketchColorItemViewState = if (parcel.readInt() == 0) null else SketchColorItemViewState.CREATOR.createFromParcel(
                            parcel
                        ),
                        progressViewState = if (parcel.readInt() == 0) null else ProgressViewState.CREATOR.createFromParcel(
                            parcel
                        ),
                        backgroundIconUrl = parcel.readString(),
                        progressControlMode = ProgressControlMode.valueOf(parcel.readString()!!),
                        showDetail = parcel.readInt() != 0,
                        cacheBitmapFilePath = parcel.readString()
                    )
                }

                // Returns an array filled with nulls, as Parcelable.Creator expects.
                override fun newArray(size: Int): Array<SketchEditFragmentSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
