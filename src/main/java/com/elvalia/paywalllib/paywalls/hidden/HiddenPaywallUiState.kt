package com.elvalia.paywalllib.paywalls.hidden

import android.view.View
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.client.product.ProductQueryResult

/**
 * What the hidden paywall shows: its two products, whether the trial switch is on, the purchase
 * under way or ended, and whether Play billing is unavailable.
 */
data class HiddenPaywallUiState(
    val products: ProductsState? = null,
    val isTrialEnabled: Boolean = true,
    val purchaseState: PurchaseState? = null,
    val isPlayBillingUnavailable: Boolean = false
) {
    /** Billing is unavailable on this device: the screen offers the Play store instead. */
    val hasError: Boolean
        get() = isPlayBillingUnavailable

    /** The offer shows once the products' query has ended. */
    fun contentVisibility(): Int =
        if (products is ProductsState.Success) View.VISIBLE else View.INVISIBLE
}

sealed class ProductsState {
    object Loading : ProductsState()

    /** Holds any query outcome, a failed one too. */
    data class Success(val result: ProductQueryResult) : ProductsState()
}

/**
 * True when the products' query has ended without products (failed, or none found), so the screen
 * offers to load them again.
 */
fun ProductsState.productsExistOrNeverStartedOrLoading(): Boolean {
    val result = (this as? ProductsState.Success)?.result ?: return false
    return (result as? ProductQueryResult.Success)?.productList?.products.isNullOrEmpty()
}

sealed class PurchaseState {
    /** A purchase has started and has no result yet. */
    object Loading : PurchaseState()

    data class Result(val result: PurchaseUiResult) : PurchaseState()
}
