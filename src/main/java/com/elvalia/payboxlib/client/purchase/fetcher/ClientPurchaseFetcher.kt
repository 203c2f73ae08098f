/*
 * Queries the store for owned purchases of one product type. It bridges queryPurchasesAsync into a
 * suspend call that returns Success with the list, or Error with the response code. toBillingType
 * maps the library's ProductType to the store's type string.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.elvalia.payboxlib.client.product.ProductType
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks the store which purchases of one product type this user owns.
 */
class ClientPurchaseFetcher(private val billingClient: BillingClient) {

    /**
     * Does no connection check itself; BillingClientController.fetchPurchases waits for the
     * connection first.
     */
    suspend fun fetchPurchases(productType: ProductType): PurchaseFetchResult {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType.toBillingType())
            .build()
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(params) { result, purchases ->
                val fetchResult = if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    PurchaseFetchResult.Success(purchases)
                } else {
                    PurchaseFetchResult.Error(result.responseCode)
                }
                // The isActive check keeps a callback that arrives after cancellation from
                // resuming the continuation.
                if (continuation.isActive) continuation.resume(fetchResult)
            }
        }
    }
}

fun ProductType.toBillingType(): String = when (this) {
    ProductType.IN_APP -> BillingClient.ProductType.INAPP
    ProductType.SUBSCRIPTION -> BillingClient.ProductType.SUBS
}
