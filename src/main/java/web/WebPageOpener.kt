package web

import android.content.Context
import links.ErasedCartoonCreator

/**
 * Opens the hidden paywall's remaining legal page, the privacy policy (its terms link goes through
 * ErasedCartoonCreator.openLink), in the browser.
 */
object WebPageOpener {
    fun open(context: Context) = ErasedCartoonCreator.openPrivacy(context)
}
