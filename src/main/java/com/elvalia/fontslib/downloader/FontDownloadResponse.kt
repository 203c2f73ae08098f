/*
 * Represents the state of one font download as loading, success or error, each tied to its
 * FontItem. Every state is Parcelable. Each writes its FontItem through FontItem's own parceling
 * and reads it back with FontItem.CREATOR in the same order. Error then appends its throwable as a
 * Serializable after the item.
 */
package com.elvalia.fontslib.downloader

import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import com.elvalia.fontslib.model.FontItem

sealed class FontDownloadResponse(
    open val fontItem: FontItem
) : Parcelable {

    /**
     * The download has started; only the FontItem is parceled.
     */
    data class Loading(
        override val fontItem: FontItem
    ) : FontDownloadResponse(fontItem) {

        /**
         * Returns 0 because no file descriptors are written.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            fontItem.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Loading> {
            override fun createFromParcel(parcel: Parcel): Loading {
                return Loading(FontItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Success(
        override val fontItem: FontItem
    ) : FontDownloadResponse(fontItem) {

        /**
         * Set after construction and outside the constructor, so it is left out of equals,
         * hashCode and copy. It is also not parceled, so a Success rebuilt from a parcel has a
         * null typeface.
         */
        var typeface: Typeface? = null

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            fontItem.writeToParcel(parcel, flags)
        }

        companion object CREATOR : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel): Success {
                return Success(FontItem.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Error(
        override val fontItem: FontItem,
        val throwable: FontDownloadError
    ) : FontDownloadResponse(fontItem), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            fontItem.writeToParcel(parcel, flags)
            // Written after the FontItem, so createFromParcel must read the FontItem first and the
            // Serializable second; swapping the order would misread the parcel.
            parcel.writeSerializable(throwable)
        }

        companion object CREATOR : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // The read order mirrors writeToParcel: FontItem first, then the
                // FontDownloadError.
                return Error(FontItem.CREATOR.createFromParcel(parcel), parcel.readSerializable() as FontDownloadError)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }

    }

}
