/*
 * Looks up the reminder paywall's subscription product and publishes the result, with a free-trial
 * flag, into the UI state. The product state is reset to Idle before the suspending query. It is
 * then replaced with the Loaded result in a single update.
 */
package com.elvalia.billinguilib.fragment.purchase

import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductType
import kotlinx.coroutines.flow.update
import paywall.PaywallRegistry
import paywall.PaywallType

suspend fun PurchaseViewModel.loadProduct() {
    // Does nothing unless the first registered paywall type is a reminder paywall.
    val reminder = PaywallRegistry.paywallTypes.firstOrNull() as? PaywallType.ReminderPaywallType
        ?: return
    val query = arrayListOf(
        ProductQuery(
            productId = reminder.productId,
            productType = ProductType.SUBSCRIPTION,
        )
    )

    mutableUiState.update { current ->
        current.copy(
            productListState = QueryState.Idle
        )
    }

    val loaded = QueryState.Loaded(
        queryResult = PayBoxInstance.getProducts(query)
    )
    val productArg = loaded.product
    // A missing product or null trialDays counts as no trial. For example, trialDays 7 gives true
    // and 0 gives false.
    val hasFreeTrial = (productArg?.trialDays ?: 0) > 0

    mutableUiState.update { current ->
        current.copy(
            productListState = loaded,
            hasFreeTrial = hasFreeTrial
        )
    }
}
