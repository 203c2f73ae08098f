/*
 * Reports a full-screen ad's outcome as a boolean: true when it is dismissed, false when it fails
 * to show.
 */
package app.rewarded

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class RewardedAdCallback(
    private val callbackRef: Ref.ObjectRef<FullScreenContentCallback?>,
    private val resultCallback: (result: Boolean) -> Unit
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        // Both outcomes null the shared reference before reporting, so the result callback runs
        // with it already cleared.
        callbackRef.element = null
        resultCallback(true)
        super.onAdDismissedFullScreenContent()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        callbackRef.element = null
        resultCallback(false)
        super.onAdFailedToShowFullScreenContent(adError)
    }
}
