/*
 * Mirrors the billing connection state into the UI state, setting the billing-unavailable flag
 * only while the connection reports Unavailable.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.ConnectionState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update

suspend fun PurchaseViewModel.loadPlayBillingAvailability() {
    // The call returns only when the connection flow completes.
    PayBoxInstance.getConnectionState().collectLatest { connectionState ->
        mutableUiState.update { currentUiState ->
            currentUiState.copy(
                isBillingUnavailable = connectionState is ConnectionState.Unavailable,
            )
        }
    }
}
