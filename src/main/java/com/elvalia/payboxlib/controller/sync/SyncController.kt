package com.elvalia.payboxlib.controller.sync

import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncedStatus

/**
 * Runs the sync that was asked for; ALL succeeds when either kind succeeds and is active when
 * either kind is.
 */
internal class SyncController {

    suspend fun syncInApp(inAppProductSyncController: InAppProductSyncController): SyncResult =
        inAppProductSyncController.sync()

    suspend fun syncSubscription(subscriptionSyncController: SubscriptionSyncController): SyncResult =
        subscriptionSyncController.sync()

    suspend fun syncAll(
        inAppProductSyncController: InAppProductSyncController,
        subscriptionSyncController: SubscriptionSyncController
    ): SyncResult {
        val subs = subscriptionSyncController.sync()
        val inApp = inAppProductSyncController.sync()
        val successes = listOf(subs, inApp).filterIsInstance<SyncResult.Success>()
        if (successes.isEmpty()) return subs
        return SyncResult.Success(SyncedStatus(isActive = successes.any { it.result.isActive }))
    }
}
