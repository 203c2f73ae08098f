/* Stand-in for Google Play Billing's Purchase (see BillingClient.kt in this package). */
package com.android.billingclient.api

class Purchase(
    val orderId: String?,
    val packageName: String,
    val products: List<String>,
    val purchaseTime: Long,
    val purchaseToken: String,
    val purchaseState: Int,
    isAcknowledged: Boolean
) {
    var isAcknowledged: Boolean = isAcknowledged
        internal set

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }
}
