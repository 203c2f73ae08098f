/*
 * Shows the CalraTor paywall and reports how it ended to the caller through the fragment result
 * API, under the request's requestKey. The view model is created in onCreate from the request in
 * the arguments. onViewCreated wires the back button, the horizontal list, the clicks, and two
 * state collectors bound to the RESUMED lifecycle state. One collector redraws the screen from
 * uiStateFlow and the other reacts to restoreStateFlow. Back and continue do nothing while the
 * view model reports a purchase in progress.
 */
package com.elvalia.paywalllib.paywalls.calrator

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.calrator.CalraTorAdapter
import app.editor.ActionClickListener
import app.editor.SwitchingClickListener
import app.ext.hide
import app.ext.show
import app.ext.showToast
import app.paywall.databinding.PaywallBinding
import com.elvalia.collagelib.CollageCheckedChangeListener
import com.elvalia.melsavel.rate.noreward.RateDialogPrimaryClickListener
import com.elvalia.melsavel.rate.noreward.RateDialogSecondaryClickListener
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.paywalllib.R
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager
import com.elvalia.paywalllib.paywalls.hidden.BillingUITrackerEventName
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallUiState
import com.elvalia.paywalllib.paywalls.hidden.ProductsState
import com.elvalia.paywalllib.paywalls.hidden.PurchaseState
import com.elvalia.paywalllib.paywalls.hidden.RestoreState
import com.elvalia.paywalllib.paywalls.hidden.productsExistOrNeverStartedOrLoading

/**
 * The CalraTor (social proof) paywall: the app's reviews, a trial switch choosing between the
 * products with and without trial, buy, restore, terms and privacy. The outcome goes to the caller
 * as a [CalraTorPaywallFragmentResultAction] under the request's key.
 */
class CalraTorPaywallFragment : Fragment() {

    /**
     * It is public because the companion's click handlers reach it through the fragment. It is set
     * in onCreate, before the view and its listeners exist.
     */
    lateinit var viewModel: CalraTorPaywallViewModel

    /**
     * Read from the arguments on each access. newInstance puts it there; without it, the !! throws
     * NullPointerException.
     */
    private val request
        get() = arguments?.getParcelable<CalraTorPaywallFragmentRequest>(ARGUMENT_KEY_REQUEST)!!

    /**
     * The action goes into the bundle under RESULT_KEY, and the caller listens on the request's
     * requestKey.
     */
    fun sendResult(action: CalraTorPaywallFragmentResultAction) {
        setFragmentResult(request.requestKey, Bundle().apply { putParcelable(RESULT_KEY, action) })
    }

    /** Back: closes the paywall, except while a purchase is under way. */
    fun close() {
        // The proBack event is sent before the Closed result, and neither happens while isLoading
        // is true.
        if (!viewModel.isLoading) {
            viewModel.trackEvent("proBack")
            sendResult(CalraTorPaywallFragmentResultAction.Closed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory passes the request into the view model's constructor. ViewModelProvider
        // keeps the same instance across configuration changes, so init, with its product load and
        // view event, does not run again on rotation.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory { addInitializer(CalraTorPaywallViewModel::class) { CalraTorPaywallViewModel(request) } }
        )[CalraTorPaywallViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PaywallBinding.bind(inflater.inflate(R.layout.paywalllib_fragment_paywall_social_proof, container, false)).rootView

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PaywallBinding.bind(view)

        // Registered with viewLifecycleOwner so the callback is removed along with this view; a
        // back press runs close.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = close()
        })
        InsetsManager.handleInsets(view, binding.spaceBottom, binding.spaceTop)

        // The list scrolls horizontally, and the adapter gets the request's reviewItems once, when
        // the view is created.
        binding.recyclerViewReviews.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerViewReviews.adapter = CalraTorAdapter().apply {
            reviewItems.addAll(request.reviewItems)
            notifyDataSetChanged()
        }

        collectStateFlow(viewModel.uiStateFlow, Lifecycle.State.RESUMED) { value ->
            val uiState = value as HiddenPaywallUiState
            // A bought or already owned product ends the paywall; no view is updated then.
            if (viewModel.isPurchased()) {
                sendResult(CalraTorPaywallFragmentResultAction.Purchased)
                return@collectStateFlow
            }
            // The trial switch area stays INVISIBLE, still taking its space, until the query has
            // ended. The trial labels are only updated once it is visible.
            binding.layoutTrialSwitch.visibility = uiState.contentVisibility()
            if (uiState.contentVisibility() == View.VISIBLE) {
                binding.tvTrialEnabled.isVisible = uiState.isTrialEnabled
                binding.tvNoPayment.isVisible = uiState.isTrialEnabled
                binding.imgNoPayment.isVisible = uiState.isTrialEnabled
            }

            val productsState = uiState.products
            val hasError = uiState.hasError
            // True when the query ended without products.
            val hasNoProducts = productsState?.productsExistOrNeverStartedOrLoading() == true
            // The no-connection text and the billing problem layout never show together, and
            // unavailable billing wins. For example, hasError true with no products shows only
            // layoutPlayBillingProblem.
            binding.tvNoConnection.isVisible = !hasError && hasNoProducts
            binding.layoutPlayBillingProblem.isVisible = hasError
            // Products are taken only from a successful query with a non-empty list. Any other
            // case leaves products null, which selects the error label below.
            val products = ((productsState as? ProductsState.Success)?.result as? ProductQueryResult.Success)
                ?.productList?.products?.takeIf { it.isNotEmpty() }

            // "1" reloads the data, "2" starts the purchase.
            binding.btnContinue.tag = if (hasNoProducts || hasError) TAG_RETRY else TAG_PURCHASE
            // Label priority: the error label when anything is missing, else the free-trial label
            // when the switch is on, else continue.
            binding.btnContinue.setText(
                when {
                    hasError || products == null || hasNoProducts -> R.string.paywalllib_reminder_purchase_btn_error
                    uiState.isTrialEnabled -> R.string.paywalllib_start_free_trial
                    else -> R.string.paywalllib_continue
                }
            )

            // loadingContainer covers a running purchase, while the button's own spinner also
            // shows during the product load.
            val isPurchasing = uiState.purchaseState is PurchaseState.Loading
            binding.loadingContainer.isVisible = isPurchasing
            binding.purchaseButtonLoadingContainer.isVisible = isPurchasing || productsState is ProductsState.Loading
        }

        // Each restore outcome is handled once.
        collectStateFlow(viewModel.restoreStateFlow, Lifecycle.State.RESUMED) { state ->
            viewModel.restoreStateHandled()
            // restoreStateHandled has already reset the flow to Initial, so the next emission is
            // Initial and falls into else. The value captured in state is still handled here.
            when (state) {
                is RestoreState.Restored -> {
                    binding.loadingContainer.hide()
                    // Only a pro result ends the paywall with Restored. A non-pro restore shows a
                    // toast and keeps the paywall open.
                    if (state.isUserPro) {
                        activity?.showToast(R.string.subscription_restored)
                        sendResult(CalraTorPaywallFragmentResultAction.Restored)
                    } else {
                        activity?.showToast(R.string.no_active_subscription)
                    }
                }
                // Set while the restore runs.
                is RestoreState.Error -> binding.loadingContainer.show()
                else -> Unit
            }
        }

        binding.imgClose.setOnClickListener(SwitchingClickListener(this, 2))
        binding.btnContinue.setOnClickListener(ActionClickListener(this, 2))
        binding.switchFreeTrial.setOnCheckedChangeListener(CollageCheckedChangeListener(this, 1))
        // Restore is started without checking isLoading, unlike continue and back.
        binding.tvFreeTrialUIRestore.setOnClickListener { viewModel.restoreSubscription() }
        // The click is tracked first, then a purchase is started with the current trial choice.
        binding.btnGoPlayStore.setOnClickListener {
            viewModel.trackEvent(BillingUITrackerEventName.GoPlayStoreClicked.eventName)
            activity?.let { viewModel.startPurchase(it) }
        }
        binding.tvPrivacy.setOnClickListener(RateDialogPrimaryClickListener(this, 6))
        binding.tvTerms.setOnClickListener(RateDialogSecondaryClickListener(this, 6))
    }

    companion object {
        const val ARGUMENT_KEY_REQUEST = "ARGUMENT_KEY_CALRATOR_PAYWALL_FRAGMENT_REQUEST"
        const val RESULT_KEY = "RESULT_KEY_CALRATOR_PAYWALL_FRAGMENT_RESULT"
        private const val TAG_RETRY = "1"
        private const val TAG_PURCHASE = "2"

        /**
         * Create the fragment through this function: request, and with it the view model, need the
         * request in the arguments.
         */
        fun newInstance(request: CalraTorPaywallFragmentRequest): CalraTorPaywallFragment =
            CalraTorPaywallFragment().apply {
                arguments = Bundle().apply { putParcelable(ARGUMENT_KEY_REQUEST, request) }
            }

        /** The continue button: reloads (tag "1") or buys the chosen product (tag "2"), not during a purchase. */
        fun onViewClicked(fragment: CalraTorPaywallFragment, view: View?) {
            if (fragment.viewModel.isLoading) return
            // A null view, or a view carrying neither tag, does nothing.
            when (view?.tag) {
                TAG_RETRY -> fragment.viewModel.loadInitialData()
                TAG_PURCHASE -> fragment.activity?.let { fragment.viewModel.startPurchase(it) }
            }
        }

        /** The trial switch: picks the product with or without the trial. */
        fun onSwitchCheckedChanged(fragment: CalraTorPaywallFragment, isChecked: Boolean) {
            // The view model's isTrialEnabled changes first. The next uiState emission then swaps
            // the labels, and startPurchase picks the product from the same flag.
            fragment.viewModel.onSwitchChange(isChecked)
            fragment.viewModel.trackEvent(
                if (isChecked) BillingUITrackerEventName.ProTrialEnabled.eventName
                else BillingUITrackerEventName.ProTrialDisabled.eventName
            )
        }
    }
}
