package com.elvalia.paywalllib.paywalls.hidden

import android.content.Intent
import android.net.Uri

/**
 * A legal page (terms or privacy) to show: its title and address.
 */
data class LegalWebViewActivityIntentObject(
    val title: String,
    val url: String
) {
    fun toIntent(): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
}
