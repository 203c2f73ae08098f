/*
 * Restores subscriptions. It reads the store's owned subscriptions, keeps this app's, and has only
 * the one with the greatest purchaseTime verified. A store read error is logged and returned as
 * Failure, and local data is left alone then. Choosing, clearing and verifying all run under the
 * shared VerificationLock.
 */
package com.elvalia.payboxlib.controller.sync

import app.result4.CompositeLogger
import app.result4.LoggingMessage
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncedStatus
import com.elvalia.payboxlib.api.subs.repository.SubscriptionRepository
import com.elvalia.payboxlib.client.BillingClientController
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.controller.VerificationLock
import context.ContextHolder

/**
 * Restore: asks the store which subscriptions this user owns and has the newest one checked by
 * the subscription server. Owning none makes the stored state not pro.
 */
internal class SubscriptionSyncController(
    private val billingClientController: BillingClientController,
    private val subscriptionRepository: SubscriptionRepository,
    private val verificationLock: VerificationLock,
    private val appContextProvider: ContextHolder,
    private val loggingCallback: CompositeLogger
) {

    suspend fun sync(): SyncResult {
        return when (val fetched = billingClientController.fetchPurchases(ProductType.SUBSCRIPTION)) {
            is PurchaseFetchResult.Error -> {
                loggingCallback.onResult(LoggingMessage.InfoMessage("Subscription sync: store answered ${fetched.code}"))
                SyncResult.Failure(IllegalStateException("Store purchases could not be read: ${fetched.code}"))
            }
            is PurchaseFetchResult.Success -> verificationLock.run {
                // Only the newest purchase counts. With this app's purchases at times 100 and 250,
                // the one at 250 is verified and the other is not looked at.
                val latest = fetched.purchases
                    .filter { it.packageName == appContextProvider.context.packageName }
                    .maxByOrNull { it.purchaseTime }
                if (latest == null) {
                    subscriptionRepository.clear()
                    SyncResult.Success(SyncedStatus(isActive = false))
                } else {
                    // A restore passes null purchaseInfo, where a fresh purchase passes the launch
                    // data's.
                    val data = subscriptionRepository.verify(latest, null)
                    // Null from verify means the server gave no answer and yields Failure. An
                    // answer maps its isPro onto isActive.
                    if (data == null) {
                        SyncResult.Failure(IllegalStateException("The subscription server could not be reached."))
                    } else {
                        SyncResult.Success(SyncedStatus(isActive = data.isPro))
                    }
                }
            }
        }
    }
}
