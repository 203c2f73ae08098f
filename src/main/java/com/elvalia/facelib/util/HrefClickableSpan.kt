/*
 * Opens a link found in the text itself: a click scans from start to the end of spanned for the
 * first href="..." value and fires an ACTION_VIEW intent for it.
 */
package com.elvalia.facelib.util

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View

class HrefClickableSpan(
    private val spanned: Spanned,
    private val start: Int,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        var url: String? = null
        val subStringRaw = spanned.subSequence(start, spanned.length).toString()

        val hrefStartPosition = subStringRaw.indexOf("href=\"")
        val hrefEndIndex = if (hrefStartPosition != -1) {
            subStringRaw.indexOf("\"", hrefStartPosition + "href=\"".length)
        } else -1

        if (hrefStartPosition != -1 && hrefEndIndex != -1) {
            // 6 is the length of href=", so the URL begins after the opening quote; for
            // href="x.com" at index 0 the substring runs from 6 to 11, giving x.com.
            url = subStringRaw.substring(hrefStartPosition + 6, hrefEndIndex)
        }

        // No href, no closing quote, or an empty value leaves nothing to open, so the click does
        // nothing.
        if (!url.isNullOrEmpty()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            widget.context.startActivity(intent)
        }
    }
}
