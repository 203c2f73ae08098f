/*
 * Defines the two results a home page template fragment can return: a deep link string or a media
 * Uri. Each subclass has its own CREATOR and private Parcel constructor. Between them they write
 * and read a single field, so a parcel restores as the same subclass.
 */
package com.elvalia.homepagetemplatelib

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class HomePageTemplateFragmentResult : Parcelable {
    data class DeepLink(@JvmField val deeplink: String) : HomePageTemplateFragmentResult() {
        companion object CREATOR : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink {
                return DeepLink(parcel)
            }

            override fun newArray(size: Int): Array<DeepLink?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Fails with a NullPointerException if the parcel holds a null string where the deep link
         * was written.
         */
        private constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deeplink)
        }
    }

    data class Media(@JvmField val mediaUri: Uri) : HomePageTemplateFragmentResult() {
        companion object CREATOR : Parcelable.Creator<Media> {
            override fun createFromParcel(parcel: Parcel): Media {
                return Media(parcel)
            }

            override fun newArray(size: Int): Array<Media?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Uses Media's class loader to restore the Uri. A null Uri in the parcel makes the !!
         * throw.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readParcelable<Uri>(Media::class.java.classLoader)!!
        )

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Passes the caller's flags through, so the Uri is written with the same flags as its
            // holder.
            parcel.writeParcelable(mediaUri, flags)
        }
    }
}
