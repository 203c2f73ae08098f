/*
 * Opens this app's store page through the Play Store app's market URI. If no activity handles
 * that, it falls back to the web details URL. Both links use the lowercased package name and an
 * optional referrer, and a failure of the fallback is ignored.
 */
package app.store

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import java.util.Locale

object StoreLauncher {
    fun openPlayStore(activity: FragmentActivity, referrer: String?) {
        // With referrer "abc" the suffix is "&referrer=utm_source%3Dabc", where %3D is an encoded
        // "=". A null referrer adds nothing.
        val getMarketParams = "market://details?id=${
            activity.packageName.lowercase(Locale.ENGLISH)
        }${if (referrer == null) "" else "&referrer=utm_source%3D$referrer"}"
        val marketIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(getMarketParams)
        )
        // Limiting the intent to this package makes startActivity throw ActivityNotFoundException
        // when the app is absent, which leads to the web fallback.
        marketIntent.setPackage("com.android.vending")
        marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        try {
            activity.startActivity(marketIntent)
        } catch (exception: ActivityNotFoundException) {
            val getLinkParams = "https://play.google.com/store/apps/details?id=${
                activity.packageName.lowercase(Locale.ENGLISH)
            }${if (referrer == null) "" else "&referrer=utm_source%3D$referrer"}"
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getLinkParams)
            )
            // NEW_TASK starts the browser in its own task, as the market intent does.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                activity.startActivity(intent)
            } catch (ignore: ActivityNotFoundException) {
            }
        }
    }
}
