/*
 * Two singleton results that the action bottom sheet can report: a primary or a secondary button
 * click. Each object writes one marker int to the parcel. Its creator reads that int back and
 * returns the same object rather than a new one, so results keep their identity after
 * unparcelling. The @JvmField CREATOR becomes the static field that Parcelable lookup requires.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.os.Parcel
import android.os.Parcelable

sealed class ActionBottomSheetResult : Parcelable {

    object PrimaryBtnClick : ActionBottomSheetResult() {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class PrimaryBtnClickCreator : Parcelable.Creator<PrimaryBtnClick> {
            override fun newArray(size: Int): Array<PrimaryBtnClick?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): PrimaryBtnClick {
                // The marker is read only to keep the parcel position in step with writeToParcel;
                // its value is ignored.
                parcel.readInt()
                return instance
            }
        }

        val instance: PrimaryBtnClick
            get() = this

        @JvmField
        val CREATOR = PrimaryBtnClickCreator()
    }

    object SecondaryBtnClick : ActionBottomSheetResult() {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class SecondaryBtnClickCreator : Parcelable.Creator<SecondaryBtnClick> {
            override fun newArray(size: Int): Array<SecondaryBtnClick?> = arrayOfNulls(size)
            override fun createFromParcel(parcel: Parcel): SecondaryBtnClick {
                parcel.readInt()
                return instance
            }
        }

        val instance: SecondaryBtnClick
            get() = this

        @JvmField
        val CREATOR = SecondaryBtnClickCreator()
    }
}
