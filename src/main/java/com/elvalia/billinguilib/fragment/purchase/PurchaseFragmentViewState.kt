/*
 * Carries the purchase screen's product query state, purchase result, billing availability and
 * free-trial flag, and derives which layer shows: content and empty state are always opposite, one
 * VISIBLE and the other GONE.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.view.View

data class PurchaseFragmentViewState(
    val productListState: QueryState? = null,
    val purchaseResultState: PurchaseStatus? = null,
    val isBillingUnavailable: Boolean = false,
    val hasFreeTrial: Boolean = false
) {
    /**
     * A null productListState counts as available, so the default state with all nulls and false
     * shows content.
     */
    val contentVisibility: Int
        get() = if (isBillingUnavailable || productListState is QueryState.Idle || productListState?.isUnavailable == true) {
            View.GONE
        } else {
            View.VISIBLE
        }

    val emptyStateVisibility: Int
        get() = if (productListState is QueryState.Idle || isBillingUnavailable || productListState?.isUnavailable == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
}
