package com.elvalia.payboxlib.client.purchase.replacement

/**
 * Whether a new subscription purchase replaces the user's current one (by its purchase token).
 */
sealed class SubscriptionReplacementData {
    data class Replace(val purchaseToken: String) : SubscriptionReplacementData()

    data class DoNotReplace(val reason: Reason) : SubscriptionReplacementData() {
        enum class Reason {
            UNSUPPORTED_PURCHASE_TYPE,
            BILLING_CLIENT_ERROR,
            NO_SUBSCRIPTION_FOUND
        }
    }
}
