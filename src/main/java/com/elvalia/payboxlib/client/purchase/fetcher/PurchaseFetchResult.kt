/*
 * Outcome of a purchase query: either the owned purchases or the store's response code.
 */
package com.elvalia.payboxlib.client.purchase.fetcher

import com.android.billingclient.api.Purchase

sealed class PurchaseFetchResult {
    data class Success(val purchases: List<Purchase>) : PurchaseFetchResult()
    data class Error(val code: Int) : PurchaseFetchResult()
}
