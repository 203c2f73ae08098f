/*
 * Handles clicks for three screens, chosen by the type code. Code 0 resets the deform slider and
 * queues a dispatch step on the body-edit view. Code 1 calls the crop screen's cancel callback.
 * Any other value logs a paywall event and opens this app's store listing, trying less specific
 * intents in turn.
 */
package com.elvalia.bodyeditorlib.ui.bodyedit

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.superapplib.ui.paywall.SuperAppPaywallFragment

class BodyEditClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = target as NorbeVelFragment
                fragment.binding!!.deformSeekBar.resetThumb()
                val bodyEditView = fragment.binding!!.bodyEditView
                bodyEditView.queueRunnable(DispatchRunnable(bodyEditView, 0))
                fragment.scheduleDelayedTask()
            }
            1 -> {
                val fragment = target as ImageCropFragment
                // If no cancel listener is set, the click does nothing.
                fragment.onCancelListener?.invoke()
            }
            else -> {
                val fragment = target as SuperAppPaywallFragment
                fragment.logEvent("proPlayErrorButton")
                // A detached fragment has no context, so the click stops here, after the event has
                // already been logged.
                val context = fragment.context ?: return
                val packageName = context.packageName
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                // The first attempt is limited to the Play Store package. FLAG_ACTIVITY_NEW_TASK
                // lets the start work even when the context is not an activity.
                intent.setPackage("com.android.vending")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // Retry without forcing the Play Store app, then fall back to the web page.
                    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        context.startActivity(marketIntent)
                    } catch (secondError: ActivityNotFoundException) {
                        // The web address carries the same package id, so a browser shows the same
                        // listing.
                        val webIntent = Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                        )
                        webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context.startActivity(webIntent)
                    }
                }
            }
        }
    }
}
