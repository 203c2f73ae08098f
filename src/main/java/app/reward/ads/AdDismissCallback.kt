/*
 * Full-screen callback for a rewarded ad that calls onAdShowed with true when the ad is dismissed
 * and false when it fails to show. Before reporting either outcome it clears callbackRef, the
 * holder that owns it. When the ad appears, it only logs a "showed" event for the module.
 */
package app.reward.ads

import app.events2.AnalyticsEvents
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class AdDismissCallback(
    private val moduleName: String,
    private val callbackRef: Ref.ObjectRef<FullScreenContentCallback?>,
    private val onAdShowed: (Boolean) -> Unit
) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        callbackRef.element = null
        onAdShowed(true)
        super.onAdDismissedFullScreenContent()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        callbackRef.element = null
        onAdShowed(false)
        super.onAdFailedToShowFullScreenContent(adError)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        AnalyticsEvents.logRewardStatus("showed", moduleName)
    }
}
