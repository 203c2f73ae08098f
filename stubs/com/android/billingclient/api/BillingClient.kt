/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which no
 * registry that this build uses serves. It talks to StandInBillingStore, a store kept in this
 * process: connecting succeeds, products come from the store's catalog, and a purchase flow ends
 * unpaid (USER_CANCELED) unless a test has called StandInBillingStore.approveNextPurchase().
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(
    private val context: Context,
    private val purchasesUpdatedListener: PurchasesUpdatedListener?
) {

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val SERVICE_UNAVAILABLE = 2
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_UNAVAILABLE = 4
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_ALREADY_OWNED = 7
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * Does nothing here; the library's build() throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases(): Builder = this

        /**
         * Builds without a listener too; the library's build() throws when none was set.
         */
        fun build(): BillingClient = BillingClient(context.applicationContext ?: context, listener)
    }

    private var connected = false
    private val mainHandler = Handler(Looper.getMainLooper())

    val isReady: Boolean
        get() = connected

    /**
     * Never calls onBillingServiceDisconnected, which the library calls when its service
     * connection drops.
     */
    fun startConnection(listener: BillingClientStateListener) {
        val code = StandInBillingStore.connectionResponseCode
        connected = code == BillingResponseCode.OK
        mainHandler.post { listener.onBillingSetupFinished(BillingResult(code, "")) }
    }

    fun endConnection() {
        connected = false
    }

    fun queryProductDetailsAsync(
        params: QueryProductDetailsParams,
        listener: ProductDetailsResponseListener
    ) {
        if (!connected) {
            // Answers on the calling thread before returning, while the library calls back
            // asynchronously.
            listener.onProductDetailsResponse(
                BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"),
                emptyList()
            )
            return
        }
        if (StandInBillingStore.connectionResponseCode == BillingResponseCode.BILLING_UNAVAILABLE) {
            listener.onProductDetailsResponse(BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, ""), emptyList())
            return
        }
        val details = params.productList.mapNotNull {
            StandInBillingStore.findProduct(it.productId, it.productType)
        }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK, ""), details)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!connected) {
            listener.onQueryPurchasesResponse(
                BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected"),
                emptyList()
            )
            return
        }
        listener.onQueryPurchasesResponse(
            BillingResult(BillingResponseCode.OK, ""),
            StandInBillingStore.ownedPurchases(context.packageName, params.productType)
        )
    }

    /**
     * Shows no store sheet: the outcome is decided by the store at once and delivered to the
     * PurchasesUpdatedListener on the main thread, as the store's sheet would.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!connected) {
            return BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "not connected")
        }
        val details = params.productDetailsParamsList.firstOrNull()?.productDetails
            ?: return BillingResult(BillingResponseCode.DEVELOPER_ERROR, "no product")
        val outcome = StandInBillingStore.purchase(activity.packageName, details)
        mainHandler.post { purchasesUpdatedListener?.onPurchasesUpdated(outcome.first, outcome.second) }
        return BillingResult(BillingResponseCode.OK, "")
    }

    fun acknowledgePurchase(
        params: AcknowledgePurchaseParams,
        listener: AcknowledgePurchaseResponseListener
    ) {
        // Needs no connection here; the library answers SERVICE_DISCONNECTED when the client is
        // not ready.
        val found = StandInBillingStore.acknowledge(params.purchaseToken)
        listener.onAcknowledgePurchaseResponse(
            BillingResult(if (found) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED, "")
        )
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
