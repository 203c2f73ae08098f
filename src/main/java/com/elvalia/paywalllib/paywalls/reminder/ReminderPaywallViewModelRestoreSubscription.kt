/*
 * Syncs subscriptions through PayBox and publishes Restored(true) only when the sync succeeds and
 * reports an active subscription. A failed sync gives Restored(false).
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.SyncResult

internal suspend fun ReminderPaywallViewModel.restoreSubscription() {
  restoreState.value = ReminderPaywallState.Error.INSTANCE
  restoreState.value = when (val result = PayBoxInstance.sync(syncType = SyncType.SUBS)) {
    is SyncResult.Failure -> ReminderPaywallState.Restored(false)
    is SyncResult.Success -> ReminderPaywallState.Restored(result.result.isActive)
  }
}
