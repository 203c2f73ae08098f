/*
 * Parcelable results in three variants that carry no data. Each writes one placeholder int, and
 * its creator reads that int back and discards it, so writes and reads stay balanced.
 */
package com.elvalia.superapplib.ui.share

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds the fragment result data.
 */
sealed class SuperAppShareFragmentResult : Parcelable {

    /**
     * Each variant has its own CREATOR, so it must be unparcelled with the concrete class's
     * creator; the sealed parent declares none.
     */
    class OnBackClicked() : SuperAppShareFragmentResult() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The value 1 is never checked on read; it only keeps the parcel non-empty.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OnBackClicked> {
            override fun createFromParcel(parcel: Parcel): OnBackClicked {
                // Reading consumes the int written above, leaving the parcel positioned at
                // whatever follows.
                parcel.readInt()
                return OnBackClicked()
            }

            override fun newArray(size: Int): Array<OnBackClicked?> {
                return arrayOfNulls(size)
            }
        }

    }

    class OnHomeClicked : SuperAppShareFragmentResult() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OnHomeClicked> {
            override fun createFromParcel(parcel: Parcel): OnHomeClicked {
                parcel.readInt()
                return OnHomeClicked()
            }

            override fun newArray(size: Int): Array<OnHomeClicked?> {
                return arrayOfNulls(size)
            }
        }
    }

    class OnRemoveWaterMarkClicked() : SuperAppShareFragmentResult() {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<OnRemoveWaterMarkClicked> {
            override fun createFromParcel(parcel: Parcel): OnRemoveWaterMarkClicked {
                // Returns a new instance each time. These are plain classes, so two results of the
                // same variant compare unequal.
                parcel.readInt()
                return OnRemoveWaterMarkClicked()
            }

            override fun newArray(size: Int): Array<OnRemoveWaterMarkClicked?> {
                return arrayOfNulls(size)
            }
        }

    }


}
