package args

/**
 * What the open subscription screen was started for: the launch type of its SubscriptionConfig
 * (where it was opened from) and the item that asked for it. SubscriptionFragment sets both before
 * it adds PurchaseFragment; the purchase screen reads them for its events and purchase info.
 */
object SubscriptionArgs {
    var subscriptionLaunchType: String? = null
    var itemId: String? = null
}
