/*
 * Describes the dialog body text by string resource id; resolveText turns it into a CharSequence
 * through the supplied lookup, returning the string unchanged for Default or as parsed HTML spans
 * for HtmlData.
 */
package com.elvalia.enhancementlib.dialog.default_

import android.os.Parcelable
import android.text.Html
import android.text.Spanned
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

internal sealed class DefaultDialogTextData : Parcelable {

    open fun resolveText(stringMaker: (id: Int) -> String): CharSequence {
        // Returns empty
        return ""
    }

    @Parcelize
    data class Default(@StringRes val textResId: Int) : DefaultDialogTextData() {

        override fun resolveText(stringMaker: (id: Int) -> String): CharSequence {
            return stringMaker(textResId)
        }

    }

    @Parcelize
    data class HtmlData(@StringRes val textResId: Int) : DefaultDialogTextData() {

        override fun resolveText(stringMaker: (id: Int) -> String): CharSequence {
            val source: String = stringMaker(textResId)

            // Legacy mode separates block-level elements with blank lines; this overload needs API
            // 24 or higher.
            val htmlText: Spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)

            return htmlText
        }

    }

}
