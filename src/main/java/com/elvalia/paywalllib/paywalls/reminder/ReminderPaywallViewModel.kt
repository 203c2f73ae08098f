package com.elvalia.paywalllib.paywalls.reminder

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ids.PaywallConfigHolder
import com.elvalia.payboxlib.client.product.Product
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.paywalllib.PaywallProductInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest

/**
 * Backs the reminder paywall: its one product (the app's reminder product), the purchase and the
 * restore; its work is done by the ReminderPaywallViewModel* functions beside it.
 */
class ReminderPaywallViewModel(val request: ReminderPaywallFragmentRequest) : ViewModel() {

    internal val _uiState = MutableStateFlow(ReminderPaywallUiState())
    val uiState: StateFlow<ReminderPaywallUiState> = _uiState.asStateFlow()

    internal val restoreState = MutableStateFlow<ReminderPaywallState>(ReminderPaywallState.Initial.INSTANCE)
    val restoreStateFlow: StateFlow<ReminderPaywallState> = restoreState.asStateFlow()

    private var connectionJob: Job? = null

    init {
        loadInitialData()
        AnalyticsEventBox.sendEvent(
            ProEventRequest.ProViewRequest(
                source = request.source,
                templateId = "reminder",
                testID = request.testData?.testId,
                testGroup = request.testData?.testGroup,
            )
        )
    }

    /** Reconnects billing and loads the product; each call replaces the connection-state collector. */
    fun loadInitialData() {
        viewModelScope.launch { reconnectPayBox() }
        viewModelScope.launch { loadProduct() }
        connectionJob?.cancel()
        connectionJob = viewModelScope.launch { loadPlayBillingAvailability() }
    }

    fun purchase(activity: Activity) {
        viewModelScope.launch { startPurchase(activity) }
    }

    fun restore() {
        viewModelScope.launch { restoreSubscription() }
    }

    /** Puts the restore state back to Initial, so a restore result is handled once. */
    fun restoreStateHandled() {
        viewModelScope.launch { clearRestoreState() }
    }

    /** True from the start of a purchase until its result is stored. */
    fun isPurchasing(): Boolean = uiState.value.purchaseState is PurchaseState.Initial

    fun onClosed() {
        AnalyticsEventBox.sendEvent("proClose", "source" to request.source, "paywallId" to "reminder")
    }

    /**
     * The reminder product set in the app's paywall config (PaywallLibConfig); throws when the app
     * has set none.
     */
    internal fun getProductInfo(): PaywallProductInfo.ReminderPaywallProductInfo {
        val config = PaywallConfigHolder.paywallConfig
            ?: error("Please make sure to call PaywallLib.initialize() in your application.")
        return config.reminderProductInfo
            ?: error("You should define reminderPaywallProductInfo in your application class.")
    }

    /** The loaded product with the reminder product's id, or null when the query did not find it. */
    internal fun ProductState.Success.findFor(): Product? {
        val productId = getProductInfo().productId
        return (result as? ProductQueryResult.Success)?.productList?.products?.find { it.productId == productId }
    }

    companion object {
        internal fun initializer(request: ReminderPaywallFragmentRequest) = ReminderPaywallViewModelInitializer(request)
    }
}
