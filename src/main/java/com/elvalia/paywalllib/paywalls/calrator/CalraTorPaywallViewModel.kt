/*
 * Holds the CalraTor paywall's state in two StateFlows: uiStateFlow for products, trial switch,
 * purchase and billing availability, and restoreStateFlow for the restore. On creation it loads
 * the products, watches the billing connection and sends the view event. A purchase picks the
 * trial or no-trial product by the switch, sets the purchase state to Loading, runs the store
 * purchase through PayBoxInstance and stores the result, which the fragment turns into its
 * Purchased result. A restore runs a subscription sync. Product ids come from the request, or else
 * from the app-wide config.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ids.PaywallConfigHolder
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.paywalllib.PaywallProductInfo
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallUiState
import com.elvalia.paywalllib.paywalls.hidden.ProductsState
import com.elvalia.paywalllib.paywalls.hidden.PurchaseState
import com.elvalia.paywalllib.paywalls.hidden.RestoreState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest

/**
 * Backs the CalraTor paywall: the trial and no-trial subscription products, the trial switch, the
 * purchase and the restore, with every analytics event tagged with the paywall id "pCalraTor".
 * The screen state has the hidden paywall's shape, so its state classes serve here too.
 */
class CalraTorPaywallViewModel(
    private val fragmentRequest: CalraTorPaywallFragmentRequest
) : ViewModel() {

    /**
     * It starts with no products and the trial switch on, so a purchase picks the trial product
     * unless the user turns the switch off.
     */
    private val _uiState = MutableStateFlow(HiddenPaywallUiState())
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * Kept apart from the UI state, so a restore outcome is an event the fragment consumes and
     * then resets.
     */
    private val _restoreState = MutableStateFlow<RestoreState>(RestoreState.Initial.INSTANCE)
    val restoreStateFlow = _restoreState.asStateFlow()

    /**
     * The current collector of the billing connection state. It is replaced on each
     * loadInitialData.
     */
    private var connectionJob: Job? = null

    /** True from the moment a purchase starts until its result is stored. */
    val isLoading: Boolean
        get() = uiStateFlow.value.purchaseState is PurchaseState.Loading

    /**
     * The view event goes out once per view model, not once per view, since init runs only when
     * the view model is created.
     */
    init {
        loadInitialData()
        AnalyticsEventBox.sendProEvent(
            ProEventRequest.ProViewRequest(
                source = fragmentRequest.source,
                templateId = PAYWALL_ID,
                filter = fragmentRequest.filter,
                testID = fragmentRequest.testData?.testId,
                testGroup = fragmentRequest.testData?.testGroup,
                custom = fragmentRequest.testData?.eventData?.toMap()
            )
        )
    }

    /** True once the store reported the product bought or already owned. */
    fun isPurchased(): Boolean {
        // Any other result, or no purchase yet, gives false. For example, a Cancelled or Error
        // result leaves the paywall open.
        val result = (uiStateFlow.value.purchaseState as? PurchaseState.Result)?.result
        return result is PurchaseUiResult.Success || result is PurchaseUiResult.AlreadyOwned
    }

    /**
     * Used at start and by the retry button. It reconnects billing in its own coroutine, queries
     * products again without waiting for the reconnect, and restarts the connection watcher.
     */
    fun loadInitialData() {
        viewModelScope.launch { PayBoxInstance.reconnect() }
        loadProducts()
        // Cancelling first stops an earlier watcher from writing isPlayBillingUnavailable
        // alongside the new one.
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch {
            // collectLatest keeps isPlayBillingUnavailable in step with the connection. Only
            // Unavailable counts as an error, so any other state clears the flag.
            PayBoxInstance.getConnectionState().collectLatest { connectionState ->
                _uiState.update { it.copy(isPlayBillingUnavailable = connectionState is ConnectionState.Unavailable) }
            }
        }
    }

    private fun loadProducts() = viewModelScope.launch {
        // Resolved before the state turns Loading, so missing config fails the coroutine and
        // leaves the products state as it was.
        val productInfo = resolveProductInfo()
        _uiState.update { it.copy(products = ProductsState.Loading) }
        // Both subscription ids are asked for in one query. Whatever it returns, a failure
        // included, is stored as ProductsState.Success for the UI to sort out.
        val queryResult = PayBoxInstance.getProducts(
            arrayListOf(
                ProductQuery(productId = productInfo.productIdWithTrial, productType = ProductType.SUBSCRIPTION),
                ProductQuery(productId = productInfo.productIdWithoutTrial, productType = ProductType.SUBSCRIPTION)
            )
        )
        _uiState.update { it.copy(products = ProductsState.Success(queryResult)) }
    }

    /** An event of the paywall's own controls, with its source, id and filter. */
    fun trackEvent(name: String) {
        AnalyticsEventBox.sendCustomEvent(
            name,
            "source" to fragmentRequest.source,
            "paywallId" to PAYWALL_ID,
            "filter" to fragmentRequest.filter
        )
    }

    /** A click on one of the paywall's links (terms, privacy). */
    fun trackClick(name: String) = trackEvent(name)

    /**
     * Only the flag changes here; the product is chosen from it when a purchase starts.
     */
    fun onSwitchChange(isEnabled: Boolean) {
        _uiState.update { it.copy(isTrialEnabled = isEnabled) }
    }

    fun restoreSubscription() = viewModelScope.launch {
        _restoreState.value = RestoreState.Error.INSTANCE
        // A sync failure is reported as restored but not pro.
        val restoredState = when (val result = PayBoxInstance.sync(syncType = SyncType.SUBS)) {
            is SyncResult.Failure -> RestoreState.Restored(false)
            is SyncResult.Success -> RestoreState.Restored(result.result.isActive)
        }
        // The analytics event carries only the pro flag, so a failed sync and a non-pro restore
        // look the same in it.
        AnalyticsEventBox.sendCustomEvent("proRestore", "result" to restoredState.isUserPro)
        _restoreState.value = restoredState
    }

    /** Resets to Initial so the UI handles a given restore result only once. */
    fun restoreStateHandled() {
        _restoreState.value = RestoreState.Initial.INSTANCE
    }

    fun startPurchase(activity: Activity) = viewModelScope.launch {
        // Resolved first, so missing config fails the launch before any state changes.
        val productInfo = resolveProductInfo()
        // A purchase needs a successful product query.
        val products = (uiStateFlow.value.products as? ProductsState.Success)
            ?.result as? ProductQueryResult.Success
            ?: return@launch

        // The switch picks the product: on, the one with the trial.
        val productId = if (uiStateFlow.value.isTrialEnabled) {
            productInfo.productIdWithTrial
        } else {
            productInfo.productIdWithoutTrial
        }
        // If the chosen id is not among the returned products, nothing happens and the state stays
        // unchanged.
        val product = products.productList.products.find { it.productId == productId } ?: return@launch

        // From here isLoading is true, which blocks back and continue until the result is stored
        // below.
        _uiState.update { it.copy(purchaseState = PurchaseState.Loading) }
        AnalyticsEventBox.sendProEvent(
            ProEventRequest.ProContinueRequest(
                source = fragmentRequest.source,
                templateId = PAYWALL_ID,
                filter = fragmentRequest.filter,
                testID = fragmentRequest.testData?.testId,
                testGroup = fragmentRequest.testData?.testGroup,
                productId = product.productId,
                custom = fragmentRequest.testData?.eventData?.toMap()
            )
        )

        // Waits for the first session value. Its count becomes sessionId, or null if there is
        // none.
        val sessionCount = AnalyticsEventBox.sessionFlow().first()?.count
        // Suspends until the store purchase finishes and returns a PurchaseUiResult.
        val purchaseResult = PayBoxInstance.purchase(
            activity = activity,
            data = PurchaseLaunchData(
                product = product,
                purchaseInfo = PurchaseInfo(
                    mmpId = null,
                    source = fragmentRequest.source,
                    sessionId = sessionCount?.toInt(),
                    paywallId = PAYWALL_ID,
                    testId = fragmentRequest.testData?.testId,
                    testGroup = fragmentRequest.testData?.testGroup,
                    filter = fragmentRequest.filter,
                    segment = null
                )
            )
        )
        // The success event is sent from a separate coroutine, so storing the result below does
        // not wait for the subscription data.
        if (purchaseResult is PurchaseUiResult.Success) viewModelScope.launch {
            // Missing subscription data is reported as "unknown".
            val subscriptionData = PayBoxInstance.getSubscriptionData().first()
            AnalyticsEventBox.sendProEvent(
                ProEventRequest.ProSuccessRequest(
                    source = fragmentRequest.source,
                    templateId = PAYWALL_ID,
                    productId = subscriptionData?.productId ?: "unknown",
                    transactionId = subscriptionData?.orderId ?: "unknown",
                    filter = fragmentRequest.filter,
                    testID = fragmentRequest.testData?.testId,
                    testGroup = fragmentRequest.testData?.testGroup,
                    custom = fragmentRequest.testData?.eventData?.toMap()
                )
            )
        }
        // Reached for every result the purchase returns, so isLoading turns false. The fragment
        // then closes on Success or AlreadyOwned.
        _uiState.update { it.copy(purchaseState = PurchaseState.Result(purchaseResult)) }
    }

    /**
     * Product info set on the request takes precedence over the app-wide config; with neither,
     * the calling coroutine fails with IllegalStateException.
     */
    private fun resolveProductInfo(): PaywallProductInfo.CalraTorPaywallProductInfo {
        fragmentRequest.calraTorProductInfo?.let { return it }
        val appProductInfo = PaywallConfigHolder.paywallConfig
            ?: error("Please make sure to call PaywallLib.initialize() in your application.")
        return appProductInfo.calraTorProductInfo
            ?: error("You should define calraTorPaywallProductInfo in your application class.")
    }

    private companion object {
        /**
         * Sent as templateId or paywallId with every event, and as the purchase's paywallId.
         */
        const val PAYWALL_ID = "pCalraTor"
    }
}
