/*
 * Represents a dialog's image choice as either no image, with resource id 0, or a drawable
 * resource id, and makes each case parcelable on its own. Both cases write exactly one int to the
 * parcel, and their creators read exactly one int back.
 */
package com.elvalia.eraserlib.dialog.default_

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

/**
 * Image Option Of A Default Dialog, Kept As A Drawable Resource Id
 * */
sealed class DefaultDialogImageData(
    @DrawableRes
    open val imgResID: Int,
) : Parcelable {

    /**
     * Default No Icon Option
     * */
    object None : DefaultDialogImageData(0) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The written value has no meaning of its own; it keeps the parcel layout the same as
            // Icon's single int, and createFromParcel reads it only to consume it.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt()
                return None
            }

            override fun newArray(size: Int): Array<None?> = arrayOfNulls(size)
        }
    }

    /**
     * Data For The Drawable Icon
     *
     * @param imgResID drawable resource id
     * */
    data class Icon(
        override val imgResID: Int,
    ) : DefaultDialogImageData(imgResID) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(imgResID)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Icon> = IconCreator()
        }

        class IconCreator : Parcelable.Creator<Icon> {
            /**
             * Reads back the single int that writeToParcel wrote; for example, a parcel holding 42
             * yields Icon(42).
             */
            override fun createFromParcel(parcel: Parcel): Icon = Icon(parcel.readInt())
            override fun newArray(size: Int): Array<Icon?> = arrayOfNulls(size)
        }
    }
}
