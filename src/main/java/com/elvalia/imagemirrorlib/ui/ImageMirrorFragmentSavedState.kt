/*
 * Holds the fragment state that must outlive recreation: two color resource ids and the selected
 * mirror id. It travels through a Bundle as three ints written in a fixed order. The no-argument
 * constructor supplies defaults when the fragment has neither restored state nor configuration
 * arguments.
 */
package com.elvalia.imagemirrorlib.ui

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.elvalia.imagemirrorlib.R

data class ImageMirrorFragmentSavedState(

    @ColorRes
    val accentColorRes: Int,

    @ColorRes
    val iconFilterColorRes: Int,

    var selectedMirrorId: Int
) : Parcelable {

    /**
     * Default values used when the fragment arguments hold no MirrorConfigData; the preselected
     * mirror id is 1.
     */
    constructor() : this(
        accentColorRes = R.color.blue,
        iconFilterColorRes = R.color.blueLight,
        selectedMirrorId = 1
    )

    /**
     * The write order (accent, icon filter, selected id) must match the order in which
     * createFromParcel reads.
     */
    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeInt(accentColorRes)
        parcel.writeInt(iconFilterColorRes)
        parcel.writeInt(selectedMirrorId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares exactly the three constructor fields, so two states with equal ids are equal.
     */
    override fun equals(other: Any?): Boolean {

        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImageMirrorFragmentSavedState

        if (accentColorRes != other.accentColorRes) return false
        if (iconFilterColorRes != other.iconFilterColorRes) return false
        if (selectedMirrorId != other.selectedMirrorId) return false

        return true
    }

    /**
     * Combines the fields with multiplier 31; for example (1, 2, 3) gives (1*31+2)*31+3 = 1026.
     */
    override fun hashCode(): Int {
        var result = accentColorRes
        result = 31 * result + iconFilterColorRes
        result = 31 * result + selectedMirrorId
        return result
    }

    companion object {
        @JvmField
        val CREATOR = SavedStateCreator()
    }

    class SavedStateCreator : Parcelable.Creator<ImageMirrorFragmentSavedState> {
        /**
         * The three reads fill the constructor positionally in the same order they were written.
         */
        override fun createFromParcel(parcel: Parcel) =
            ImageMirrorFragmentSavedState(parcel.readInt(), parcel.readInt(), parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<ImageMirrorFragmentSavedState?>(size)
    }
}
