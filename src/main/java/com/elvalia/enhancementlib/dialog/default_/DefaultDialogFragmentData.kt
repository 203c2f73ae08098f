/*
 * Immutable description of a dialog's content (image, title, body text, button labels and window
 * gravity), parcelled by hand so it can be carried in fragment arguments. writeToParcel and
 * CREATOR.createFromParcel must handle the six fields in the same order, nesting the image and
 * text data as parcelables. equals and hashCode use those same six fields, so two instances with
 * identical content are interchangeable.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity

internal class DefaultDialogFragmentData(
    val imgData: DefaultDialogImageData,
    val titleResID: Int,
    val bodyTextData: DefaultDialogTextData,
    val primaryBtnResID: Int,
    val secondaryBtnResID: Int,
    val gravity: Int = Gravity.CENTER
) : Parcelable {

    /**
     * Convenience form limited to an Icon image and plain Default text; gravity falls back to
     * Gravity.CENTER.
     */
    constructor(
        icon: DefaultDialogImageData.Icon,
        titleResID: Int,
        textResID: DefaultDialogTextData.Default,
        primaryBtnResID: Int,
        secondaryBtnResID: Int
    ) : this(
        imgData = icon,
        titleResID = titleResID,
        bodyTextData = textResID,
        primaryBtnResID = primaryBtnResID,
        secondaryBtnResID = secondaryBtnResID
    )

    override fun toString(): String {
        return "DefaultDialogFragmentData(imgData=$imgData, titleResID=$titleResID, bodyTextData=$bodyTextData, primaryBtnResID=$primaryBtnResID, secondaryBtnResID=$secondaryBtnResID, gravity=$gravity)"
    }

    /**
     * Named CREATOR so the Android framework finds the creator when reading this class back from a
     * parcel.
     */
    companion object CREATOR :
        Parcelable.Creator<DefaultDialogFragmentData> {

        /**
         * Reads in writeToParcel's order: image, title, text, primary, secondary, gravity; a null
         * nested parcelable fails the !! with a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): DefaultDialogFragmentData {
            return DefaultDialogFragmentData(
                parcel.readParcelable(DefaultDialogFragmentData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readParcelable(DefaultDialogFragmentData::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DefaultDialogFragmentData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imgData, flags)
        parcel.writeInt(titleResID)
        parcel.writeParcelable(bodyTextData, flags)
        parcel.writeInt(primaryBtnResID)
        parcel.writeInt(secondaryBtnResID)
        parcel.writeInt(gravity)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DefaultDialogFragmentData) return false

        // A None image matches only the shared None.instance, since None defines no equals of its
        // own.
        if (imgData != other.imgData) return false
        if (titleResID != other.titleResID) return false
        if (bodyTextData != other.bodyTextData) return false
        if (primaryBtnResID != other.primaryBtnResID) return false
        if (secondaryBtnResID != other.secondaryBtnResID) return false
        if (gravity != other.gravity) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imgData.hashCode()
        result = 31 * result + titleResID
        result = 31 * result + bodyTextData.hashCode()
        result = 31 * result + primaryBtnResID
        result = 31 * result + secondaryBtnResID
        // Int.hashCode is the value itself, so gravity mixes in the same way as the other ints.
        result = 31 * result + gravity.hashCode()
        return result
    }
}
