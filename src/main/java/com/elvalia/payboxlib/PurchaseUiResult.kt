package com.elvalia.payboxlib

/**
 * What a purchase ended with, as the paywalls show it.
 */
sealed class PurchaseUiResult {
    /** Bought and verified by the subscription or purchase server. */
    object Success : PurchaseUiResult()

    /** The user left the store sheet without paying. */
    object Cancelled : PurchaseUiResult()

    /** The store says the product is already owned. */
    object AlreadyOwned : PurchaseUiResult()

    data class Error(val code: Int, val message: String) : PurchaseUiResult()
}
