/*
 * Describes the dialog image: None hides it, while Icon supplies a drawable resource id. None is a
 * singleton whose hand-written parcel form yields the same instance after unparcelling, which
 * DefaultDialogFragment relies on when comparing against None.instance.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

internal sealed class DefaultDialogImageData(open val imgResID: Int) : Parcelable {

    class None : DefaultDialogImageData(0) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // A single placeholder int is written; createFromParcel reads it back to keep the
            // parcel position aligned.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {

            @JvmField
            val instance: None = None()

            // Always resolves to the shared instance
            private class NoneCreator : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    parcel.readInt()
                    return instance
                }

                override fun newArray(size: Int): Array<None?> {
                    return arrayOfNulls(size)
                }
            }

            @JvmField
            val CREATOR: Parcelable.Creator<None> = NoneCreator()
        }
    }

    @Parcelize
    data class Icon(override val imgResID: Int) : DefaultDialogImageData(imgResID)
}
