package analytics

import args.SubscriptionArgs
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Events of the subscription screen (billinguilib's PurchaseFragment).
 */
object PaywallEvents {

    /** The user closed the screen without buying. */
    fun trackClose() {
        AnalyticsEventBox.sendEvent(
            "proClose",
            "source" to (SubscriptionArgs.subscriptionLaunchType ?: "unknown"),
            "paywallId" to "reminder",
        )
    }
}
