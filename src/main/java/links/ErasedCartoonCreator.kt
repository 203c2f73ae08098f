package links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elvalia.billinguilib.R

/**
 * The paywalls' legal links: the terms of use (R.string.url_terms) and the privacy policy
 * (R.string.url_privacy), opened in the browser; a device with no browser ignores the link.
 */
object ErasedCartoonCreator {

    /** Opens the terms of use. */
    fun openLink(context: Context) = open(context, context.getString(R.string.url_terms))

    /** Opens the privacy policy. */
    fun openPrivacy(context: Context) = open(context, context.getString(R.string.url_privacy))

    private fun open(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (ignore: ActivityNotFoundException) {
        }
    }
}
