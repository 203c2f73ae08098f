package com.elvalia.paywalllib.paywalls.reminder

import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQueryResult
import kotlin.math.roundToInt

/**
 * What the reminder paywall shows: its product, whether the product is offered at a discount, the
 * purchase under way or ended, and whether Play billing is unavailable.
 */
data class ReminderPaywallUiState(
    val productState: ProductState? = null,
    val hasDiscount: Boolean = false,
    val purchaseState: PurchaseState? = null,
    val isBillingUnavailable: Boolean = false,
)

sealed class ProductState {
    object Loading : ProductState()

    /** Holds any query outcome, a failed one too. */
    data class Success(val result: ProductQueryResult) : ProductState()
}

sealed class PurchaseState {
    /** A purchase has started and has no result yet. */
    object Initial : PurchaseState()

    data class Result(val result: PurchaseUiResult) : PurchaseState()
}

/**
 * Percent off the full price that the first paid phase of the product's first subscription offer
 * gives (an introductory price), or null when there is no such phase; a free trial phase is no
 * discount.
 */
val Product.discount: Int?
    get() {
        val phases = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList
            ?.filter { it.priceAmountMicros > 0 } ?: return null
        if (phases.size < 2) return null
        val full = phases.last().priceAmountMicros.toDouble()
        return ((1 - phases.first().priceAmountMicros / full) * 100).roundToInt()
    }
