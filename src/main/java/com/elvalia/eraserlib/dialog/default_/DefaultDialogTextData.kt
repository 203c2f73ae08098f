package com.elvalia.eraserlib.dialog.default_

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import androidx.annotation.StringRes

/**
 * Text Option Of A Default Dialog, Kept As A String Resource Id
 * */
sealed class DefaultDialogTextData : Parcelable {

    /**
     * Given A String Making Method, Returns The Desired String If Provided
     *
     * @param stringMaker Given A ResId, Returns The String Associated With
     *
     * */
    open fun resolveText(stringMaker: (resTextId: Int) -> String): CharSequence {
        // Base result is empty text; only the subclasses call stringMaker.
        return ""
    }

    /**
     * Default Text Option
     *
     * @param textResId String Resource To Init The Desired Text
     * */
    data class Default(
        @StringRes
        val textResId: Int,
    ) : DefaultDialogTextData() {
        override fun resolveText(stringMaker: (resTextId: Int) -> String): CharSequence {
            // The resource id is handed to stringMaker unchanged, so the caller decides how it
            // becomes a string.
            return stringMaker.invoke(textResId)
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Default and HtmlData both write a single int, so the parcel does not record the
            // subtype; the concrete class's CREATOR decides it.
            out.writeInt(textResId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Default> = DefaultCreator()
        }

        class DefaultCreator : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel): Default = Default(parcel.readInt())
            override fun newArray(size: Int): Array<Default?> = arrayOfNulls(size)
        }
    }

    /**
     * HTML Text Option
     *
     * @param textResId String Resource To Init The Desired Text
     * */
    data class HtmlData(
        @StringRes
        val textResId: Int,
    ) : DefaultDialogTextData() {
        override fun resolveText(stringMaker: (resTextId: Int) -> String): CharSequence {
            // Tags in the resolved string are parsed into a styled Spanned rather than shown raw;
            // this flags overload exists from API 24.
            return Html.fromHtml(
                stringMaker.invoke(textResId),
                Html.FROM_HTML_MODE_LEGACY
            )
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(textResId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HtmlData> = HtmlDataCreator()
        }

        class HtmlDataCreator : Parcelable.Creator<HtmlData> {
            override fun createFromParcel(parcel: Parcel): HtmlData = HtmlData(parcel.readInt())
            override fun newArray(size: Int): Array<HtmlData?> = arrayOfNulls(size)
        }
    }
}
