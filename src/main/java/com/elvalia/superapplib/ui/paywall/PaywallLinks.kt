package com.elvalia.superapplib.ui.paywall

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.elvalia.superapplib.R

/** Opens the terms of use (R.string.url_terms) in the browser. */
fun Context.launchTermsOfUse() = openLink(getString(R.string.url_terms))

/** Opens the privacy policy (R.string.url_privacy) in the browser. */
fun Context.launchPrivacyPolicy() = openLink(getString(R.string.url_privacy))

/**
 * Opens the Play Store app, where the user can sign in or update it when billing is unavailable;
 * nothing happens on a device without it.
 */
fun Context.launchGooglePlay() {
    val intent = packageManager.getLaunchIntentForPackage("com.android.vending") ?: return
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
}

// A device with no browser ignores the link.
private fun Context.openLink(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (ignore: ActivityNotFoundException) {
    }
}
