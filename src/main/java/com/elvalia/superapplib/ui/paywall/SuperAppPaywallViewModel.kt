/*
 * Drives a subscription paywall screen: it loads products into a state flow, tracks billing
 * availability, runs purchases and restores, and reports each step to analytics. Construction
 * calls refresh and sends a view event, and refresh starts separate coroutines that reconnect
 * billing, load products and work out the yearly savings, and mirror the connection state. The UI
 * reads stateFlow and restoreStateFlow, sets the trial switch through onProductClicked, then calls
 * startPurchase, which picks a product from the list already loaded. Restore results have their
 * own flow, which restoreStateHandled resets once the UI has handled them.
 */
package com.elvalia.superapplib.ui.paywall

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.appsflyer.AppsFlyerLib
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.SyncResult
import com.elvalia.payboxlib.SyncType
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseInfo
import com.elvalia.payboxlib.client.purchase.launcher.PurchaseLaunchData
import com.elvalia.superapplib.ui.paywall.products.ProductLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest
import kotlin.math.roundToInt

internal class SuperAppPaywallViewModel(
    appContext: Context,
    fragmentRequest: SuperAppPaywallFragmentRequest,
    productLoader: ProductLoader,
) : ViewModel() {

    private val context: Context = appContext

    val request: SuperAppPaywallFragmentRequest = fragmentRequest

    private val productLoader: ProductLoader = productLoader

    /**
     * Kept as a Lazy and read through value during a purchase, so the AppsFlyer ID is fetched only
     * when a purchase starts and is then cached for the life of this model.
     */
    private val mmpId = lazy {
        AppsFlyerLib.getInstance().getAppsFlyerUID(context)
    }

    /**
     * Holds the product list, trial switch, prices, savings percentage, billing availability and
     * last purchase result; every change goes through update, which copies the current value.
     */
    private val state = MutableStateFlow(
        value = SuperAppPaywallFragmentViewState()
    )

    val stateFlow = state.asStateFlow()

    /**
     * Restore results are kept apart from the main state so the UI can react to them and then
     * reset them without touching the product or purchase state.
     */
    private val restoreState = MutableStateFlow<PaywallState>(PaywallState.IdleState.INSTANCE)

    val restoreStateFlow = restoreState.asStateFlow()

    init {
        // Runs before the view event is sent, but refresh only launches coroutines, so loading may
        // finish after the event has gone out.
        refresh()

        // When the request carries a user segment, it is added to the custom map under the key
        // "segment" in its toSegmentKey form; the continue and success events below build their
        // maps the same way.
        val eventRequest = ProEventRequest.ProViewRequest(
            source = request.source,
            templateId = request.paywallID,
            filter = request.filter,
            testID = request.testID,
            testGroup = request.testGroup,
            custom = mutableMapOf<String, String>().apply {
                val segment = request.userSegment
                if (segment != null) {
                    this["segment"] = segment.toSegmentKey()
                }
            },
        )

        AnalyticsEventBox.sendEvent(proEventRequest = eventRequest)
    }

    /**
     * The flag stored here decides which product startPurchase buys: weekly when true, yearly when
     * false.
     */
    fun onProductClicked(trialEnabled: Boolean) {
        viewModelScope.launch {
            state.update {
                it.copy(trialSwitchEnabled = trialEnabled)
            }
        }
    }

    /**
     * The three coroutines run concurrently, so the order in which reconnect, product loading and
     * the connection-state updates complete is not fixed.
     */
    fun refresh() {
        viewModelScope.launch { PayBoxInstance.reconnect() }

        viewModelScope.launch {
            // The list shows Loading until loadProducts returns, and then the Loaded result
            // replaces it.
            state.update { it.copy(productListState = ProductListState.Loading) }
            val products = productLoader.loadProducts()
            val productListState = ProductListState.Loaded(products)
            val productLengthOfTrial = productListState.loadedProducts()
            if (productLengthOfTrial != null) {
                val weeklyProduct =
                    productLengthOfTrial.find { it.productId == productLoader.weeklyProductId }
                val yearlyProduct =
                    productLengthOfTrial.find { it.productId == productLoader.yearlyProductId }
                // Prices and the savings figure are set only when both the weekly and the yearly
                // product are in the list. For example, a weekly price of 1.0 and a yearly price
                // of 26.0 give 1 - 26/52 = 0.5, so saveRatio is 50.
                if (weeklyProduct != null && yearlyProduct != null) {
                    state.update {
                        it.copy(
                            productListState = productListState,
                            // Percentage saved by the yearly plan compared to 52 weekly payments.
                            saveRatio = (((1 - (yearlyProduct.price / (weeklyProduct.price * 52))) * 100).roundToInt()),
                            freeTrialPrice = weeklyProduct.formattedPrice,
                            nonFreeTrialPrice = yearlyProduct.formattedPrice
                        )
                    }
                } else {
                    // If either product is missing, only the list is stored, and the earlier
                    // prices and savings value stay as they were.
                    state.update { it.copy(productListState = productListState) }
                }
            } else {
                state.update { it.copy(productListState = productListState) }
            }
        }

        viewModelScope.launch {
            // collectLatest keeps collecting for as long as viewModelScope lives, so
            // isBillingUnavailable follows every new connection state.
            PayBoxInstance.getConnectionState().collectLatest { connectionState ->
                state.update {
                    it.copy(
                        isBillingUnavailable = connectionState is ConnectionState.Unavailable
                    )
                }
            }
        }
    }

    /**
     * The UI calls this after acting on a restore result; because a StateFlow replays its current
     * value, resetting it to Idle stops a new collector from handling the same result again.
     */
    fun restoreStateHandled() {
        viewModelScope.launch {
            restoreState.emit(PaywallState.IdleState.INSTANCE)
        }
    }

    fun restoreSubscription() {
        viewModelScope.launch {
            restoreState.emit(PaywallState.ErrorState.INSTANCE)

            val paywallSyncResult = PayBoxInstance.sync(SyncType.SUBS)
            // A failed sync counts as not restored (false). On success, the flag comes from
            // whether the synced subscription is active.
            val paywallState = when (paywallSyncResult) {
                is SyncResult.Failure -> {
                    PaywallState.RestoredState(false)
                }
                is SyncResult.Success -> {
                    PaywallState.RestoredState(paywallSyncResult.result.isActive)
                }
            }
            // Logs the boolean outcome before publishing it, so the analytics event goes out even
            // if no one collects the restore flow.
            AnalyticsEventBox.logEvent("proRestore", Pair("result", paywallState.isUserPro))
            restoreState.emit(paywallState)
        }
    }

    fun startPurchase(activity: Activity) {
        // The trial switch picks the weekly (free trial) or the yearly product among those loaded;
        // without it nothing is bought.
        val productId =
            if (state.value.trialSwitchEnabled) productLoader.weeklyProductId else productLoader.yearlyProductId
        // The product is resolved before any coroutine starts. If the list is not loaded, or the
        // chosen ID is not in it, the method returns without sending any event.
        val product = state.value.productListState?.loadedProducts()?.find { it.productId == productId } ?: return
        viewModelScope.launch {
            AnalyticsEventBox.sendEvent(
                proEventRequest = ProEventRequest.ProContinueRequest(
                    productId = product.productId,
                    source = request.source,
                    templateId = request.paywallID,
                    filter = request.filter,
                    testID = request.testID,
                    testGroup = request.testGroup,
                    custom = mutableMapOf<String, String>().apply {
                        val segment = request.userSegment
                        if (segment != null) {
                            this["segment"] = segment.toSegmentKey()
                        }
                    },
                )
            )
        }

        viewModelScope.launch {
            // Clears any earlier result so the UI does not show a stale outcome while this
            // purchase runs.
            state.update { it.copy(purchaseResultState = PurchaseResultState.None) }

            val purchaseSegment = request.userSegment?.let {
                PurchaseInfo.Segment(
                    gender = it.gender,
                    age = it.age,
                    interest = it.interest,
                    frequency = it.frequency,
                )
            }

            val launchData = PurchaseLaunchData(
                product = product,
                purchaseInfo = PurchaseInfo(
                    mmpId = mmpId.value,
                    source = request.source,
                    sessionId = AnalyticsEventBox.sessionFlow().first()?.sessionId?.toInt(),
                    paywallId = request.paywallID,
                    testId = request.testID,
                    testGroup = request.testGroup,
                    filter = request.filter,
                    segment = purchaseSegment,
                )
            )
            val purchaseResult = PayBoxInstance.purchase(
                activity = activity,
                data = launchData
            )
            // The success event runs in its own coroutine, so reading subscription data does not
            // delay the state update below. Missing subscription data is reported as "unknown".
            if (purchaseResult is PurchaseUiResult.Success) {
                viewModelScope.launch {
                    val subscriptionData = PayBoxInstance.getSubscriptionData().first()
                    val successEventRequest = ProEventRequest.ProSuccessRequest(
                        source = request.source,
                        templateId = request.paywallID,
                        productId = subscriptionData?.productId ?: "unknown",
                        transactionId = subscriptionData?.orderId ?: "unknown",
                        filter = request.filter,
                        testID = request.testID,
                        testGroup = request.testGroup,
                        custom = mutableMapOf<String, String>().apply {
                            val segment = request.userSegment
                            if (segment != null) {
                                this["segment"] = segment.toSegmentKey()
                            }
                        },
                    )
                    AnalyticsEventBox.sendEvent(proEventRequest = successEventRequest)
                }
            }
            // Every outcome, success or not, is wrapped in Purchased, so the UI tells results
            // apart by the PurchaseUiResult inside it.
            state.update { it.copy(purchaseResultState = PurchaseResultState.Purchased(purchaseResult)) }
        }
    }

    companion object {
        /**
         * Returns a CreationExtras initializer for a ViewModel factory. It needs the application
         * entry in the extras (the !! throws if it is absent) and passes the application context,
         * so the model never holds an Activity.
         */
        fun getInitializer(
            request: SuperAppPaywallFragmentRequest,
        ): CreationExtras.() -> SuperAppPaywallViewModel = {
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
            val context = application.applicationContext
            SuperAppPaywallViewModel(
                appContext = context,
                fragmentRequest = request,
                productLoader = ProductLoader(),
            )
        }
    }
}
