/*
 * Drives a subscription paywall screen: it loads two subscription products, follows the billing
 * connection, restores purchases and launches a purchase, publishing results through two state
 * flows. Construction starts loading and sends a view analytics event. The UI observes uiStateFlow
 * for products, the trial switch, billing availability and purchase state, and restoreStateFlow
 * for restores. The product pair comes from the fragment request when it carries one, otherwise
 * from the app-wide paywall config. startPurchase relies on loadProducts having stored a
 * successful query and picks the trial or non-trial product from the switch state.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ids.PaywallConfigHolder
import maps.MapMerger
import com.applovin.impl.MapEventSender
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.ProductQuery
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.payboxlib.client.product.ProductType
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import com.elvalia.paywalllib.PaywallProductInfo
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
 * Keeps the fragment request for its whole lifetime; analytics events and purchase info reuse its
 * source, filter and test data together with the fixed template id pHidden.
 */
class HiddenPaywallViewModel constructor(
    private val fragmentRequest: HiddenPaywallFragmentRequest
) : ViewModel() {

    private val mmpId = lazy {
        null
    }

    /**
     * Every writer goes through update, which retries its copy atomically, so the connection
     * collector, product loader and purchase coroutines change their own fields without dropping
     * each other's changes.
     */
    private val _uiState = MutableStateFlow(HiddenPaywallUiState())
    val uiStateFlow = _uiState.asStateFlow()

    private val _restoreState = MutableStateFlow<RestoreState>(RestoreState.Initial.INSTANCE)
    val restoreStateFlow = _restoreState.asStateFlow()

    private var connectionJob: Job? = null

    /**
     * Read straight from the flow's current value, so it reflects the latest update at the moment
     * of the call.
     */
    val isLoading: Boolean
        get() = uiStateFlow.value.purchaseState is PurchaseState.Loading

    /**
     * Loading begins at construction, so no first call is needed; the view event is sent once per
     * instance, not on later loadInitialData calls.
     */
    init {
        loadInitialData()

        AnalyticsEventBox.sendProEvent(
            ProEventRequest.ProViewRequest(
                source = fragmentRequest.source,
                templateId = "pHidden",
                filter = fragmentRequest.filter,
                testID = fragmentRequest.testData?.testId,
                testGroup = fragmentRequest.testData?.testGroup,
                custom = fragmentRequest.testData?.eventData?.toMap()
            )
        )
    }

    /**
     * Each call launches fresh coroutines; the connection-state collector replaces the earlier one.
     */
    fun loadInitialData() {
        reconnect()
        loadProducts()
        // Cancelling before starting a new collector leaves only one coroutine writing
        // isPlayBillingUnavailable.
        connectionJob?.cancel()
        connectionJob = loadPlayBillingAvailability()
    }

    private fun reconnect() = viewModelScope.launch {
        PayBoxInstance.reconnect()
    }

    /**
     * Product info is resolved before Loading is set, so a missing config throws before any state
     * changes. The query result is wrapped in ProductsState.Success whether it succeeded or not;
     * startPurchase checks the inner result type.
     */
    private fun loadProducts() = viewModelScope.launch {
        val hiddenPaywallProductInfo = resolveProductInfo()

        _uiState.update { it.copy(products = ProductsState.Loading) }

        // Both variants are fetched in one request so that flipping the switch needs no further
        // query.
        val productQueries = arrayListOf(
            ProductQuery(
                productId = hiddenPaywallProductInfo.productIdWithTrial,
                productType = ProductType.SUBSCRIPTION
            ),
            ProductQuery(
                productId = hiddenPaywallProductInfo.productIdWithoutTrial,
                productType = ProductType.SUBSCRIPTION
            )
        )

        val queryResult = PayBoxInstance.getProducts(productQueries)

        _uiState.update {
            it.copy(
                products = ProductsState.Success(queryResult)
            )
        }
    }

    private fun loadPlayBillingAvailability() = viewModelScope.launch {
        // collectLatest keeps collecting until loadInitialData replaces it, so the flag follows every
        // connection change, not only the first.
        PayBoxInstance.getConnectionState()
            .collectLatest { connectionState ->
                _uiState.update { state ->
                    state.copy(isPlayBillingUnavailable = connectionState is ConnectionState.Unavailable)
                }
            }
    }

    fun sendEvent(name: String) {
        val eventData = emptyMap<String, Any?>()
        // The payload is built by the helpers first; data is filled with the paywall fields only
        // afterwards, and that same map is what gets sent.
        val payload = FeatureCallbackHelper.emptyEventMap(name, "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)

        // The event data carries the paywall's source, id and filter.
        val dataItems = arrayOf(
            "source" to fragmentRequest.source,
            "paywallId" to "pHidden",
            "filter" to fragmentRequest.filter
        )
        for (pair in dataItems) {
            data[pair.first] = pair.second
        }

        MapEventSender.send(name, data, mergedPayload, AnalyticsEventBox)
    }

    fun onSwitchChange(isEnabled: Boolean) = viewModelScope.launch {
        _uiState.update {
            it.copy(isTrialEnabled = isEnabled)
        }
    }

    /**
     * A sync failure yields Restored(false), the same shape as an inactive subscription, so the UI
     * handles one result type; the analytics event records that same isUserPro flag.
     */
    fun restoreSubscription() = viewModelScope.launch {
        _restoreState.value = RestoreState.Error.INSTANCE
        val result = PayBoxInstance.sync(syncType = SyncType.SUBS)
        val restoredState = when (result) {
            is SyncResult.Failure -> {
                RestoreState.Restored(false)
            }
            is SyncResult.Success -> {
                RestoreState.Restored(result.result.isActive)
            }
        }

        AnalyticsEventBox.sendCustomEvent(
            "proRestore",
            "result" to restoredState.isUserPro
        )

        _restoreState.value = restoredState
    }

    /**
     * A StateFlow replays its current value to new collectors, so resetting to Initial keeps an
     * already handled restore result from being handled again.
     */
    fun restoreStateHandled() = viewModelScope.launch {
        _restoreState.value = RestoreState.Initial.INSTANCE
    }

    fun startPurchase(activity: Activity) = viewModelScope.launch {
        val hiddenPaywallProductInfo = resolveProductInfo()

        // Returns without changing state unless products finished loading and the query itself
        // succeeded.
        val products = (uiStateFlow.value.products as? ProductsState.Success)
            ?.result as? ProductQueryResult.Success
            ?: return@launch

        _uiState.update { it.copy(purchaseState = PurchaseState.Loading) }

        // With the switch on, the trial product id is used; with it off, the id without trial.
        val productId = if (uiStateFlow.value.isTrialEnabled) {
            hiddenPaywallProductInfo.productIdWithTrial
        } else {
            hiddenPaywallProductInfo.productIdWithoutTrial
        }

        val product = products.productList.products.find {
            it.productId == productId
        } ?: return@launch

        // Started as a child coroutine so that sending the continue event does not hold up the
        // purchase flow.
        launch {
            AnalyticsEventBox.sendProEvent(
                ProEventRequest.ProContinueRequest(
                    source = fragmentRequest.source,
                    templateId = "pHidden",
                    filter = fragmentRequest.filter,
                    testID = fragmentRequest.testData?.testId,
                    testGroup = fragmentRequest.testData?.testGroup,
                    productId = product.productId,
                    custom = fragmentRequest.testData?.eventData?.toMap()
                )
            )
        }

        // Suspends until the session flow emits once; a null session gives a null sessionId in the
        // purchase info.
        val sessionCount = AnalyticsEventBox.sessionFlow().first()?.count

        // Create the purchase params.
        val purchaseParams = PurchaseInfo(
            mmpId = mmpId.value,
            source = fragmentRequest.source,
            sessionId = sessionCount?.toInt(),
            paywallId = "pHidden",
            testId = fragmentRequest.testData?.testId,
            testGroup = fragmentRequest.testData?.testGroup,
            filter = fragmentRequest.filter,
            segment = null
        )

        val purchaseLaunchData = PurchaseLaunchData(
            product = product,
            purchaseInfo = purchaseParams
        )

        // Launch the purchase flow.
        val purchaseResult = PayBoxInstance.purchase(
            activity = activity,
            data = purchaseLaunchData
        )

        if (purchaseResult is PurchaseUiResult.Success) {
            // The success event runs in its own coroutine and reads only the first subscription
            // data emission; missing fields are sent as "unknown".
            viewModelScope.launch {
                val subscriptionData = PayBoxInstance.getSubscriptionData().first()
                AnalyticsEventBox.sendProEvent(
                    ProEventRequest.ProSuccessRequest(
                        source = fragmentRequest.source,
                        templateId = "pHidden",
                        productId = subscriptionData?.productId ?: "unknown",
                        transactionId = subscriptionData?.orderId ?: "unknown",
                        filter = fragmentRequest.filter,
                        testID = fragmentRequest.testData?.testId,
                        testGroup = fragmentRequest.testData?.testGroup,
                        custom = fragmentRequest.testData?.eventData?.toMap()
                    )
                )
            }
        }

        // Stored for every purchase outcome, replacing Loading, so the UI sees failures and
        // cancellations as well as successes.
        _uiState.update {
            it.copy(purchaseState = PurchaseState.Result(purchaseResult))
        }
    }

    companion object {
        /**
         * Returns the factory object used to create this view model from CreationExtras with the
         * given request.
         */
        internal fun initializer(request: HiddenPaywallFragmentRequest) = HiddenPaywallViewModelInitializer(request)

        /**
         * The request's own product info takes precedence over the app config; if neither is
         * present, error throws IllegalStateException.
         */
        private fun HiddenPaywallViewModel.resolveProductInfo(): PaywallProductInfo.HiddenPaywallProductInfo {
            fragmentRequest.hiddenProductInfo?.let { return it }

            val appProductInfo = PaywallConfigHolder.paywallConfig
                ?: error("Please make sure to call PaywallLib.initialize() in your application.")

            return appProductInfo.hiddenProductInfo
                ?: error("You should define hiddenPaywallProductInfo in your application class.")
        }
    }
}
