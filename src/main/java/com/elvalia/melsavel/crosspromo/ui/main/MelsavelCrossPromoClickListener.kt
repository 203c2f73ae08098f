package com.elvalia.melsavel.crosspromo.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * The cross-promo dialog's install button: opens the promoted app's page in the Play Store app,
 * or on the store's web site where that app is missing.
 */
class MelsavelCrossPromoClickListener(
    val crossPromoData: MelsavelCrossPromoData,
    val fragment: MelsavelCrossPromoDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = fragment.context ?: return
        val applicationId = crossPromoData.applicationId
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$applicationId"))
        marketIntent.setPackage("com.android.vending")
        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            context.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
            )
            webIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                // If no app can open the web link either, nothing happens.
                context.startActivity(webIntent)
            } catch (ignore: ActivityNotFoundException) {
            }
        }
    }
}
