/*
 * Wraps the store's BillingClient in suspend functions. The query, launch and fetch calls first
 * wait, through awaitConnected, for the ClientConnector's state to settle, and they fail fast
 * unless it is Connected. Callback APIs are bridged with suspendCancellableCoroutine. Purchase
 * outcomes, which the billing library delivers to a single listener, pass through the
 * purchaseUpdates shared flow to whichever launchPurchaseFlow is waiting.
 */
package com.elvalia.payboxlib.client

import android.app.Activity
import android.content.Context
import app.callback.ErrorCallback
import app.result4.CompositeLogger
import app.result4.LoggingMessage
import billing.toProductType
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.elvalia.payboxlib.client.connection.ClientConnector
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductList
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.fetcher.ClientPurchaseFetcher
import com.elvalia.payboxlib.client.purchase.fetcher.PurchaseFetchResult
import com.elvalia.payboxlib.client.purchase.fetcher.toBillingType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Owns the store's billing client: keeps it connected (ClientConnector), queries products and
 * owned purchases, runs the purchase sheet and acknowledges purchases.
 */
class BillingClientController(
    appContext: Context,
    coroutineScope: CoroutineScope,
    errorCallback: ErrorCallback?,
    private val loggingCallback: CompositeLogger
) {

    /**
     * This flow has no replay, so an update emitted while nobody collects is lost. Because of
     * DROP_OLDEST, tryEmit never fails: when the one buffer slot is full, the oldest update is
     * dropped.
     */
    private val purchaseUpdates = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * The purchases-updated listener forwards each result and purchase list into purchaseUpdates
     * without blocking.
     */
    private val billingClient: BillingClient = BillingClient.newBuilder(appContext)
        .setListener { result, purchases -> purchaseUpdates.tryEmit(result to purchases) }
        .enablePendingPurchases()
        .build()

    /**
     * Shares billingClient; its stateFlow is what awaitConnected watches.
     */
    val connection = ClientConnector(billingClient, coroutineScope, errorCallback, loggingCallback)

    val purchaseFetcher = ClientPurchaseFetcher(billingClient)

    /**
     * Waits up to 10 s for the connection to settle; true once connected.
     */
    private suspend fun awaitConnected(): ConnectionState? {
        // Returns the first settled state: Connected, Unavailable, or Disconnected after the last
        // retry. A Disconnected state that is still retrying keeps it waiting. After 10_000 ms
        // without a settled state it returns null, which callers treat like not connected.
        return withTimeoutOrNull(10_000L) {
            connection.stateFlow.first {
                it is ConnectionState.Connected || it is ConnectionState.Unavailable ||
                        (it is ConnectionState.Disconnected && it.reachedMaxRetry)
            }
        }
    }

    suspend fun queryProducts(queries: List<ProductQuery>): ProductQueryResult {
        // A null from the timeout falls into else and gives code -1.
        when (val state = awaitConnected()) {
            is ConnectionState.Connected -> Unit
            is ConnectionState.Unavailable -> return ProductQueryResult.BillingUnavailable
            is ConnectionState.Disconnected -> return ProductQueryResult.Error(state.code, "Billing client disconnected.")
            else -> return ProductQueryResult.Error(-1, "Billing client not connected.")
        }
        // The store answers one product type per request.
        val products = mutableListOf<Product>()
        // groupBy keeps first-seen order, so queries A(subs), B(in-app), C(subs) become two
        // requests: SUBS [A, C], then INAPP [B].
        for ((type, typeQueries) in queries.groupBy { it.productType }) {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(typeQueries.map {
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(it.productId)
                        .setProductType(type.toBillingType())
                        .build()
                })
                .build()
            // The isActive check keeps a late callback from resuming a cancelled coroutine.
            val (result, details) = suspendCancellableCoroutine<Pair<BillingResult, List<ProductDetails>>> { cont ->
                billingClient.queryProductDetailsAsync(params) { result, list ->
                    if (cont.isActive) cont.resume(result to list)
                }
            }
            // Returning here drops the products already gathered for earlier types; the error
            // return below does the same.
            if (result.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                return ProductQueryResult.BillingUnavailable
            }
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                loggingCallback.onResult(LoggingMessage.InfoMessage("Product query failed: ${result.responseCode}"))
                return ProductQueryResult.Error(result.responseCode, result.debugMessage)
            }
            details.mapTo(products) { it.toProduct() }
        }
        // Products keep the order in which they were asked for.
        val order = queries.map { it.productId }
        // sortedBy is stable and uses indexOf, so in the example above the collected [A, C, B]
        // becomes [A, B, C]. When an id is repeated, its first position counts.
        return ProductQueryResult.Success(ProductList(products.sortedBy { order.indexOf(it.productId) }))
    }

    suspend fun launchPurchaseFlow(activity: Activity, data: PurchaseLaunchData): PurchaseLaunchResult {
        // A timeout counts as not connected, so it also gets SERVICE_DISCONNECTED.
        if (awaitConnected() !is ConnectionState.Connected) {
            return PurchaseLaunchResult.Error(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Billing client not connected.")
        }
        // The offer token is set only when toProduct found a subscription offer, and in-app
        // products have none.
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(data.product.productDetails)
            .apply { data.product.offerToken?.let { setOfferToken(it) } }
            .build()
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productParams))
            .apply { data.purchaseInfo.mmpId?.let { setObfuscatedAccountId(it) } }
            .build()
        // The sheet's outcome arrives through the PurchasesUpdatedListener; listening starts before
        // the sheet opens so that the outcome cannot be missed.
        val (result, purchases) = coroutineScope {
            // UNDISPATCHED runs the collector until it suspends inside first(), so it is
            // subscribed before the sheet opens. Since purchaseUpdates has no replay, a later
            // start could miss the outcome and wait forever.
            val outcome = async(start = CoroutineStart.UNDISPATCHED) { purchaseUpdates.first() }
            val launch = withContext(Dispatchers.Main) {
                billingClient.launchBillingFlow(activity, flowParams)
            }
            // A failed launch produces no update to wait for, so the collector is cancelled and
            // the launch result is returned with no purchases.
            if (launch.responseCode != BillingClient.BillingResponseCode.OK) {
                outcome.cancel()
                return@coroutineScope launch to null
            }
            // Takes the first update after subscribing, whatever purchase it concerns; the match
            // by product id happens below.
            outcome.await()
        }
        // Null when the update has no purchases, or when none of them contains the launched
        // product id.
        val purchase = purchases?.firstOrNull { it.products.contains(data.product.productId) }
        return when {
            // An OK result without a matching purchase falls to the else branch, so it is reported
            // as Error with code OK.
            result.responseCode == BillingClient.BillingResponseCode.OK && purchase != null ->
                PurchaseLaunchResult.Purchased(purchase)
            result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseLaunchResult.Cancelled
            result.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> PurchaseLaunchResult.AlreadyOwned
            else -> PurchaseLaunchResult.Error(result.responseCode, result.debugMessage)
        }
    }

    suspend fun fetchPurchases(productType: ProductType): PurchaseFetchResult {
        // Anything but Connected, a timeout included, returns SERVICE_DISCONNECTED.
        if (awaitConnected() !is ConnectionState.Connected) {
            return PurchaseFetchResult.Error(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
        }
        return purchaseFetcher.fetchPurchases(productType)
    }

    /**
     * Does not wait for the connection. An already acknowledged purchase returns true without a
     * store call; otherwise the result is true only when the store answers OK.
     */
    suspend fun acknowledge(purchase: Purchase): Boolean {
        if (purchase.isAcknowledged) return true
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        return suspendCancellableCoroutine { cont ->
            billingClient.acknowledgePurchase(params) { result ->
                if (cont.isActive) cont.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
            }
        }
    }

    /**
     * Builds a Product from the first subscription offer only; any other offers are ignored.
     */
    private fun ProductDetails.toProduct(): Product {
        val type = toProductType()
        val offer = subscriptionOfferDetails?.firstOrNull()
        val phases = offer?.pricingPhases?.pricingPhaseList.orEmpty()
        // The last pricing phase is taken as the recurring price, and the first zero-price phase,
        // if any, as the free trial.
        val recurring = phases.lastOrNull()
        val trial = phases.firstOrNull { it.priceAmountMicros == 0L }
        // In-app products take the one-time price, and subscriptions take the recurring one.
        val micros = if (type == ProductType.IN_APP) oneTimePurchaseOfferDetails?.priceAmountMicros else recurring?.priceAmountMicros
        // Micros become currency units, so 4_990_000 gives 4.99 and no price gives 0.0. The
        // formatted price and currency prefer the one-time offer and fall back to an empty string.
        return Product(
            productId = productId,
            productType = type,
            price = (micros ?: 0L) / 1_000_000.0,
            formattedPrice = oneTimePurchaseOfferDetails?.formattedPrice ?: recurring?.formattedPrice ?: "",
            currencyCode = oneTimePurchaseOfferDetails?.priceCurrencyCode ?: recurring?.priceCurrencyCode ?: "",
            billingPeriod = recurring?.billingPeriod,
            freeTrialPeriod = trial?.billingPeriod,
            offerToken = offer?.offerToken,
            productDetails = this
        )
    }
}
