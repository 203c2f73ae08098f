/*
 * Purchased holds the store purchase that matches the launched product. AlreadyOwned and Cancelled
 * come from the store's response codes, and any other outcome is Error.
 */
package com.elvalia.payboxlib.client.purchase.launcher

import com.android.billingclient.api.Purchase

/**
 * What the store's purchase sheet ended with.
 */
sealed class PurchaseLaunchResult {
    data class Purchased(val purchase: Purchase) : PurchaseLaunchResult()
    object Cancelled : PurchaseLaunchResult()
    object AlreadyOwned : PurchaseLaunchResult()
    data class Error(val code: Int, val message: String) : PurchaseLaunchResult()
}
