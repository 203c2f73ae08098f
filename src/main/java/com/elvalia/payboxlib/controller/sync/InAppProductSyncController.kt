/*
 * Restores in-app products by reading the store's owned in-app purchases and having each one
 * checked by the purchase server. A store read error is logged through the optional listener and
 * returned as Failure, and local data is not touched. Otherwise the filtering, clearing and
 * verifying all happen under the shared VerificationLock, so no purchase verification interleaves
 * with them.
 */
package com.elvalia.payboxlib.controller.sync

import app.result4.LoggingMessage
import app.result4.ResultListener
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncedStatus
import com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData
import com.elvalia.payboxlib.api.inapp.repository.InAppProductRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.controller.VerificationLock
import context.ContextHolder

/**
 * Restore for in-app products: every owned one is checked by the purchase server.
 */
internal class InAppProductSyncController(
    private val billingClientController: BillingClientController,
    private val inAppProductRepository: InAppProductRepository,
    private val verificationLock: VerificationLock,
    private val appContextProvider: ContextHolder,
    private val eventListener: ResultListener?
) {

    suspend fun sync(): SyncResult {
        return when (val fetched = billingClientController.fetchPurchases(ProductType.IN_APP)) {
            is PurchaseFetchResult.Error -> {
                eventListener?.onResult(LoggingMessage.InfoMessage("In-app sync: store answered ${fetched.code}"))
                SyncResult.Failure(IllegalStateException("Store purchases could not be read: ${fetched.code}"))
            }
            is PurchaseFetchResult.Success -> verificationLock.run {
                // Purchases whose packageName differs from this app's are dropped before anything
                // is verified or stored.
                val owned = fetched.purchases.filter { it.packageName == appContextProvider.context.packageName }
                if (owned.isEmpty()) {
                    // Owning nothing for this app clears the repository, so earlier verified
                    // products stop counting.
                    inAppProductRepository.clear()
                    SyncResult.Success(SyncedStatus(isActive = false))
                } else {
                    val results = owned.map { inAppProductRepository.verify(it) }
                    // The result is Failure only when no verify call got an answer. One answer is
                    // enough for Success, and one Active product makes it active. For example,
                    // results [null, Inactive] give Success(isActive = false).
                    if (results.all { it == null }) {
                        SyncResult.Failure(IllegalStateException("The purchase server could not be reached."))
                    } else {
                        SyncResult.Success(SyncedStatus(isActive = results.any { it is InAppProductData.Active }))
                    }
                }
            }
        }
    }
}
