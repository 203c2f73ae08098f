package com.elvalia.billinguilib.fragment.purchase

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds purchase screen state and starts its loading requests as soon as it is created.
 */
class PurchaseViewModel : ViewModel() {

    /**
     * Fragment view state.
     */
    private val _uiState = MutableStateFlow(PurchaseFragmentViewState())
    /**
     * Read-only view so that only this class can change the state.
     */
    val uiState: StateFlow<PurchaseFragmentViewState> = _uiState.asStateFlow()

    /**
     * Starts as Idle until a product is loaded.
     */
    private val _productState = MutableStateFlow<PurchaseState>(PurchaseState.Idle)
    val productState: StateFlow<PurchaseState> = _productState.asStateFlow()

    /**
     * Is purchase completed?
     */
    val isPurchaseCompleted: Boolean
        get() = uiState.value.purchaseResultState?.let { it is PurchaseStatus.Pending } ?: false

    /**
     * Runs on creation, so the screen does not need to trigger the first load itself.
     */
    init {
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
        viewModelScope.launch { }
    }

    private fun loadProduct() {
        viewModelScope.launch { }
    }

    private fun loadPlayBillingAvailability() {
        viewModelScope.launch { }
    }
}
