/*
 * Paywall screen state; the defaults mean nothing loaded yet, with null product and purchase
 * states, empty prices and the trial switch on.
 */
package com.elvalia.superapplib.ui.paywall

data class SuperAppPaywallFragmentViewState(
    val productListState: ProductListState? = null,
    val purchaseResultState: PurchaseResultState? = null,
    val saveRatio: Int = 0,
    val isBillingUnavailable: Boolean = false,
    val trialSwitchEnabled: Boolean = true,
    val freeTrialPrice: String = "",
    val nonFreeTrialPrice: String = ""
)
