/*
 * Decides whether a subscription purchase should replace an existing one: non-subscription
 * products and failed fetches give DoNotReplace with a reason, and otherwise the newest fetched
 * subscription's token becomes the Replace target.
 */
package com.elvalia.payboxlib.client.purchase.replacement

import app.result4.CompositeLogger
import app.result4.LoggingMessage
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData

/**
 * Creates replacement data for subscriptions
 */
class SubscriptionReplacementDataProvider(
    private val clientPurchaseFetcher: ClientPurchaseFetcher,
    private val loggingCallback: CompositeLogger
) {

    suspend fun getReplacementData(
        purchaseLaunchData: PurchaseLaunchData
    ): SubscriptionReplacementData {

        // This is checked before any fetch, so non-subscription launches never query the purchase
        // fetcher.
        if (purchaseLaunchData.product.productType != ProductType.SUBSCRIPTION) {
            return SubscriptionReplacementData.DoNotReplace(reason = SubscriptionReplacementData.DoNotReplace.Reason.UNSUPPORTED_PURCHASE_TYPE)
        }

        return when (val purchaseFetchResult =
            clientPurchaseFetcher.fetchPurchases(ProductType.SUBSCRIPTION)) {

            is PurchaseFetchResult.Error -> {
                // The logged Throwable is created here and carries only the fixed message, not
                // details from the fetch error.
                loggingCallback.onResult(
                    LoggingMessage.ErrorMessage(
                        "Can not fetch purchases to create replacement data",
                        Throwable("Can not fetch purchases to create replacement data")
                    )
                )
                SubscriptionReplacementData.DoNotReplace(reason = SubscriptionReplacementData.DoNotReplace.Reason.BILLING_CLIENT_ERROR)
            }
            is PurchaseFetchResult.Success -> {
                // The newest purchaseTime wins: purchases at 100 and 250 pick the one at 250. On
                // equal times, maxByOrNull keeps the first one in list order.
                val lastSubscription = purchaseFetchResult.purchases.maxByOrNull { it.purchaseTime }

                if (lastSubscription != null) {
                    SubscriptionReplacementData.Replace(purchaseToken = lastSubscription.purchaseToken)
                } else {
                    // An empty purchase list makes maxByOrNull return null, so nothing is
                    // replaced.
                    SubscriptionReplacementData.DoNotReplace(reason = SubscriptionReplacementData.DoNotReplace.Reason.NO_SUBSCRIPTION_FOUND)
                }

            }
        }
    }

}
