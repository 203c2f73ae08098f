/*
 * Holds restorable image settings and writes them to a Parcel by hand. writeToParcel and
 * createFromParcel must keep the same field order, because values are read back by position.
 */
package com.elvalia.magiclib.ui.magic

import android.os.Parcel
import android.os.Parcelable

data class MagicImageFragmentSavedState(
    var styleId: String?,
    var modPosition: Int,
    var filePath: String,
    var cacheFilePath: String?,
    var maxSize: Int,
    val cachePrefix: Long
) : Parcelable {

    /**
     * Defaults for a fresh start: no style, an empty file path, and a cache prefix taken from the
     * current time in milliseconds, so instances created at different milliseconds get different
     * prefixes.
     */
    constructor() : this(
        styleId = null,
        modPosition = 1,
        filePath = "",
        cacheFilePath = null,
        maxSize = 2000,
        cachePrefix = System.currentTimeMillis()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(styleId)
        out.writeInt(modPosition)
        out.writeString(filePath)
        out.writeString(cacheFilePath)
        out.writeInt(maxSize)
        out.writeLong(cachePrefix)
    }

    class SavedStateCreator : Parcelable.Creator<MagicImageFragmentSavedState> {

        override fun createFromParcel(parcel: Parcel): MagicImageFragmentSavedState {
            // The non-null assertion on filePath relies on writeToParcel always storing a non-null
            // filePath.
            return MagicImageFragmentSavedState(
                styleId = parcel.readString(),
                modPosition = parcel.readInt(),
                filePath = parcel.readString()!!,
                cacheFilePath = parcel.readString(),
                maxSize = parcel.readInt(),
                cachePrefix = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<MagicImageFragmentSavedState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MagicImageFragmentSavedState> = SavedStateCreator()
    }
}
