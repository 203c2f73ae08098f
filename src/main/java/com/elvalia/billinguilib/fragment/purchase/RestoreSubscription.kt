/*
 * Restores subscriptions by syncing with the billing client. It emits Loading first, then a
 * Restored state carrying whether the subscription is active.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType

suspend fun PurchaseViewModel.restoreSubscription() {
    (PurchaseState.Loading.INSTANCE).also {
        mutableProductState.emit(it)
    }

    val restoredStatus = when (val result = PayBoxInstance.sync(SyncType.SUBS)) {
        is SyncResult.Failure -> {
            // A failed sync is reported as not restored rather than as a separate error state.
            PurchaseState.Restored(false)
        }

        is SyncResult.Success -> {
            PurchaseState.Restored(result.result.isActive)
        }
    }

    (restoredStatus).also {
        mutableProductState.emit(it)
    }
}
