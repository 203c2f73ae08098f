/* Stand-in for Google Play Billing's BillingResult (see BillingClient.kt in this package). */
package com.android.billingclient.api

class BillingResult(val responseCode: Int, val debugMessage: String) {
    override fun toString(): String = "BillingResult(responseCode=$responseCode, debugMessage=$debugMessage)"
}
