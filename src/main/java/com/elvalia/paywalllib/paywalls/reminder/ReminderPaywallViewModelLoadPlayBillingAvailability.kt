/*
 * Keeps the UI state's billing-unavailable flag in step with the PayBox connection state for as
 * long as that flow emits.
 */
package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.ConnectionState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

internal suspend fun ReminderPaywallViewModel.loadPlayBillingAvailability() {
  // The flag is true only for Unavailable, and every other connection state clears it.
  PayBoxInstance.getConnectionState().collectLatest { connectionState ->
    _uiState.update { uiState ->
      uiState.copy(
        isBillingUnavailable = connectionState is ConnectionState.Unavailable
      )
    }
  }
}
