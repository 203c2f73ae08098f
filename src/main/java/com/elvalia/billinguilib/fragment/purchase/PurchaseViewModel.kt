/*
 * Holds the purchase screen's view state and product state as flows, and runs billing tasks in
 * viewModelScope, so they are cancelled when the view model is cleared. The mutable flows are
 * internal, so code in this module can write them, while the screen gets read-only StateFlows.
 * Each public action starts its own coroutine and returns at once.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import com.elvalia.billinguilib.fragment.purchase.loadPlayBillingAvailability as loadPlayBillingAvailabilityTask
import com.elvalia.billinguilib.fragment.purchase.loadProduct as loadProductTask
import com.elvalia.billinguilib.fragment.purchase.restoreSubscription as restoreSubscriptionTask

class PurchaseViewModel : ViewModel() {

    /**
     * Fragment view state.
     */
    internal val mutableUiState = MutableStateFlow(PurchaseFragmentViewState())
    val uiState: StateFlow<PurchaseFragmentViewState> = mutableUiState.asStateFlow()

    /**
     * Starts as Idle until a task replaces it.
     */
    internal val mutableProductState = MutableStateFlow<PurchaseState>(PurchaseState.Idle.INSTANCE)
    val productState: StateFlow<PurchaseState> = mutableProductState.asStateFlow()

    /**
     * Is purchase completed?
     */
    val isPurchaseCompleted: Boolean
        get() = uiState.value.purchaseResultState?.let { it is PurchaseStatus.Pending } ?: false

    init {
        // Construction starts the connection, product and availability requests at once. Each
        // helper launches its own coroutine, so the three run concurrently and may finish in any
        // order.
        launchInitialRequests()
    }

    /**
     * Launches initial requests.
     * Start connection service, load product, load play billing availability.
     */
    fun launchInitialRequests() {
        // start connection service
        reconnect()

        // load product
        loadProduct()

        // load play billing availability
        loadPlayBillingAvailability()
    }

    private fun reconnect() {
        // This is fully qualified so the call reaches the package-level reconnect rather than
        // recursing into this private member of the same name.
        viewModelScope.launch { com.elvalia.billinguilib.fragment.purchase.reconnect() }
    }

    private fun loadProduct() {
        // The import alias keeps this from resolving to the member loadProduct and recursing.
        viewModelScope.launch { loadProductTask() }
    }

    private fun loadPlayBillingAvailability() {
        viewModelScope.launch { loadPlayBillingAvailabilityTask() }
    }

    fun restoreSubscription() {
        viewModelScope.launch { restoreSubscriptionTask() }
    }

    fun startPurchase(activity: Activity) {
        // This resolves to the two-argument package function, not this one-argument member, and
        // passes this view model along with the activity.
        viewModelScope.launch { startPurchase(this@PurchaseViewModel, activity) }
    }

    /**
     * The retry of the play store and no-connection states: loads everything again.
     */
    fun onProcessButtonClicked() {
        // Starts fresh coroutines for all three requests, without cancelling any earlier ones
        // still running.
        launchInitialRequests()
    }
}
