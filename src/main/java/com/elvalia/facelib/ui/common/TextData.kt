/*
 * Sealed text descriptions that hold a string resource id and turn it into text only when asked,
 * through a caller-supplied id-to-String function. The base class yields an empty string. Default
 * returns the string unchanged, and HtmlData parses it as HTML and may make one range clickable.
 * Both subtypes parcel only the id.
 */
package com.elvalia.facelib.ui.common

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import com.elvalia.facelib.util.HrefClickableSpan

sealed class TextData : Parcelable {
    open fun resolveText(stringMaker: (resId: Int) -> String): CharSequence = ""

    data class Default(val textResId: Int) : TextData() {

        override fun resolveText(stringMaker: (resId: Int) -> String): CharSequence =
            stringMaker(textResId)

        companion object CREATOR : Parcelable.Creator<Default> {
            override fun createFromParcel(parcel: Parcel) = Default(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Default?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(textResId)
        }
    }

    data class HtmlData(val textResId: Int) : TextData() {
        override fun resolveText(stringMaker: (resId: Int) -> String): CharSequence {
            // The "<a" and "</a>" searches below run on the plain text produced by this parse.
            // They match only where those characters appear in that result, and only their first
            // occurrences.
            val text = Html.fromHtml(stringMaker(textResId), Html.FROM_HTML_MODE_LEGACY)
            val clickableHtml = SpannableString(text)

            val aStartTagIndex = text.toString().indexOf("<a")
            // Example: for "Tap <a>here</a>", the start is 4 and "</a>" is at 11. That becomes 15,
            // so the span covers [4, 15).
            var aEndTagPlusIndex = text.toString().indexOf("</a>")

            // we need add 4 to consume "</a>" and we handle characters by end exclusive
            if (aEndTagPlusIndex != -1) aEndTagPlusIndex += 4

            // only set link clickable if we find link tags
            if (aStartTagIndex != -1 && aEndTagPlusIndex != -1) {
                // HrefClickableSpan receives the whole parsed text and the start index, not only
                // the spanned slice.
                clickableHtml.setSpan(
                    HrefClickableSpan(text, aStartTagIndex),
                    aStartTagIndex,
                    aEndTagPlusIndex,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return clickableHtml
        }

        companion object CREATOR : Parcelable.Creator<HtmlData> {
            override fun createFromParcel(parcel: Parcel) = HtmlData(parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<HtmlData?>(size)
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(textResId)
        }
    }
}
