/*
 * Shows the reminder paywall for the request that newInstance parcels into its arguments, and
 * reports how the paywall ended through the fragment result API. onCreate builds the view model
 * from that request. onViewCreated then redraws the layout from each uiState value and reacts to
 * each restore outcome. While redrawing, it sets the purchase button's tag, and
 * onActionButtonClick reads that tag to choose between reloading and buying. Each exit goes
 * through sendResult under request.requestKey and RESULT_KEY; setResultListener reads results back
 * from the same key, so host and request must agree on it.
 */
package com.elvalia.paywalllib.paywalls.reminder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ext.showToast
import app.ui.click.ActionClickListener
import app.ui.click.SwitchClickListener
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.paywalllib.R
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import app.paywall.databinding.PurchaseScreenBinding
import com.elvalia.paywalllib.common.inset.InsetsManager

/**
 * The reminder paywall: one product (the app's reminder product, a yearly plan with a free trial),
 * bought, restored or closed; the outcome goes to the caller as a [ReminderPaywallResultAction]
 * under the request's key.
 */
class ReminderPaywallFragment : Fragment() {

    /**
     * Set in onCreate. Reading it before then, for example through onActionButtonClick, throws
     * because the property is lateinit.
     */
    lateinit var viewModel: ReminderPaywallViewModel

    /**
     * Read from the arguments on each access. The !! throws when the fragment was not made with
     * newInstance, so every use of request depends on that factory.
     */
    private val request
        get() = arguments?.getParcelable<ReminderPaywallFragmentRequest>(ARGUMENT_KEY_REQUEST)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The initializer runs only when no view model is kept for this fragment yet.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory { addInitializer(ReminderPaywallViewModel::class, ReminderPaywallViewModel.initializer(request)) }
        )[ReminderPaywallViewModel::class.java]
    }

    /**
     * No binding is kept in a field; onViewCreated binds the returned view again, so nothing here
     * refers to the view after it is gone.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PurchaseScreenBinding.bind(inflater.inflate(R.layout.paywalllib_fragment_paywall_reminder, container, false)).rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = PurchaseScreenBinding.bind(view)
        InsetsManager.handleInsets(view, binding.spaceBottom, binding.spaceTop)
        binding.shimmerFrameLayout.startShimmer()

        // Back closes the paywall, except while a purchase is under way.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // The callback stays enabled, so during a purchase back is consumed and does nothing.
            // It is tied to viewLifecycleOwner, so it is removed with the view.
            override fun handleOnBackPressed() = close()
        })

        // Each state rewrites every view below, so what is shown depends only on the latest value,
        // not on earlier ones.
        collectStateFlow(viewModel.uiState, Lifecycle.State.RESUMED) { value ->
            val uiState = value as ReminderPaywallUiState
            val purchaseState = uiState.purchaseState
            // A bought or already owned product ends the paywall; no view is updated then.
            if (purchaseState is PurchaseState.Result &&
                (purchaseState.result is PurchaseUiResult.Success || purchaseState.result is PurchaseUiResult.AlreadyOwned)
            ) {
                sendResult(ReminderPaywallResultAction.Purchased)
                return@collectStateFlow
            }

            val productState = uiState.productState
            // findFor is declared inside the view model, hence with(viewModel). The product stays
            // null while loading, when the query failed, or when the result lacks the configured
            // id; findFor throws if no reminder product is configured.
            val product = (productState as? ProductState.Success)?.let { with(viewModel) { it.findFor() } }
            // A null purchaseState (no purchase started) does not count as loading; only a started
            // purchase without a result does.
            val isLoading = productState is ProductState.Loading || purchaseState is PurchaseState.Initial

            binding.tvReadablePrice.text = product?.let { getString(R.string.paywalllib_reminder_price, it.formattedPrice) } ?: ""
            // INVISIBLE rather than GONE keeps the group's space, so the layout does not shift
            // when the product arrives.
            binding.groupProductLoadedUI.visibility = if (product != null) View.VISIBLE else View.INVISIBLE
            // Visibility follows hasDiscount but the text follows product.discount, so the view
            // can be visible with empty text. Example: an intro phase of 990000 micros and a full
            // price of 3990000 give (1 − 0.248) × 100 ≈ 75.
            binding.textViewOfferInformation.visibility = if (uiState.hasDiscount) View.VISIBLE else View.GONE
            binding.textViewOfferInformation.text = product?.discount?.let { getString(R.string.paywalllib_reminder_discount, it) } ?: ""
            binding.groupPlayStore.visibility = if (uiState.isBillingUnavailable) View.VISIBLE else View.GONE
            // The query ended without the product while billing is there: a connection problem.
            binding.groupNoConnection.isVisible = productState is ProductState.Success && product == null && !uiState.isBillingUnavailable
            // Shown during the product load and while a started purchase waits for its result.
            binding.purchaseButtonLoadingContainer.visibility = if (isLoading) View.VISIBLE else View.GONE

            // Without billing or without the product the button reloads ("1"); otherwise it buys ("2").
            val canPurchase = !uiState.isBillingUnavailable && product != null
            // onActionButtonClick reads this tag, so the button's action always matches the last
            // drawn state.
            binding.btnPurchase.tag = if (canPurchase) TAG_PURCHASE else TAG_RETRY
            // Order matters: while loading, the label is blank whatever else holds. Example: not
            // loading, billing present and a product with freeTrialPeriod set gives the free-trial
            // label.
            binding.textViewPurchasePrimary.text = when {
                isLoading -> ""
                !canPurchase -> getString(R.string.paywalllib_reminder_purchase_btn_error)
                product?.freeTrialPeriod != null -> getString(R.string.paywalllib_start_free_trial)
                else -> getString(R.string.paywalllib_continue)
            }
        }

        // Each restore outcome is handled once.
        collectStateFlow(viewModel.restoreStateFlow, Lifecycle.State.RESUMED) { state ->
            viewModel.restoreStateHandled()
            // The state was captured before restoreStateHandled queued the reset to Initial, so
            // this branch still sees the outcome once.
            when (state) {
                is ReminderPaywallState.Restored -> {
                    binding.loadingContainer.visibility = View.GONE
                    if (state.isUserPro) {
                        activity?.showToast(R.string.subscription_restored)
                        // Only a pro user ends the paywall; otherwise a toast is shown and the
                        // paywall stays open.
                        sendResult(ReminderPaywallResultAction.Restored)
                    } else {
                        activity?.showToast(R.string.no_active_subscription)
                    }
                }
                // Set while the restore runs.
                is ReminderPaywallState.Error -> binding.loadingContainer.visibility = View.VISIBLE
                else -> Unit
            }
        }

        binding.imgClose.setOnClickListener(ActionClickListener(this, 3))
        binding.btnPurchase.setOnClickListener(SwitchClickListener(this, 5))
        binding.tvFreeTrialUIRestore.setOnClickListener { viewModel.restore() }
        binding.tvTerms.setOnClickListener { openLink(getString(R.string.url_terms)) }
        binding.tvPrivacy.setOnClickListener { openLink(getString(R.string.url_privacy)) }
    }

    // A close during a purchase is ignored, so no Closed result is sent mid-purchase.
    private fun close() {
        // isPurchasing is true from the start of a purchase until its result is stored, so back
        // and close taps in that window are dropped.
        if (!viewModel.isPurchasing()) {
            // The close analytics event goes out before the result, while the fragment is still
            // attached.
            viewModel.onClosed()
            sendResult(ReminderPaywallResultAction.Closed)
        }
    }

    fun sendResult(action: ReminderPaywallResultAction) {
        // The action is parcelled under RESULT_KEY; only a listener registered under this same
        // request key receives it.
        setFragmentResult(request.requestKey, Bundle().apply { putParcelable(RESULT_KEY, action) })
    }

    // A device with no browser ignores the link.
    private fun openLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ignore: ActivityNotFoundException) {
        }
    }

    companion object {
        private const val ARGUMENT_KEY_REQUEST = "ARGUMENT_KEY_REMINDER_PAYWALL_FRAGMENT_REQUEST"
        private const val RESULT_KEY = "RESULT_KEY_REMINDER_PAYWALL_FRAGMENT_RESULT"
        private const val TAG_RETRY = "1"
        private const val TAG_PURCHASE = "2"

        /**
         * This is the only place the request enters the arguments that the request getter reads.
         */
        fun newInstance(request: ReminderPaywallFragmentRequest): ReminderPaywallFragment =
            ReminderPaywallFragment().apply {
                arguments = Bundle().apply { putParcelable(ARGUMENT_KEY_REQUEST, request) }
            }

        /** The action button: reloads (tag "1") or buys the product (tag "2"), not during a purchase. */
        fun onActionButtonClick(fragment: ReminderPaywallFragment, view: View) {
            // Ignores taps while a purchase waits for its result, so a second purchase cannot
            // start over the first.
            if (fragment.viewModel.isPurchasing()) return
            when (view.tag) {
                // Reconnects billing, reloads the product and replaces the connection-state
                // collector.
                TAG_RETRY -> fragment.viewModel.loadInitialData()
                // Without an attached activity no purchase starts and the tap is dropped.
                TAG_PURCHASE -> fragment.activity?.let { fragment.viewModel.purchase(it) }
            }
        }

        /**
         * Delivers the paywall's results sent under [requestKey] while [lifecycleOwner] is at least
         * started.
         */
        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (result: ReminderPaywallResultAction) -> Unit
        ) {
            // FragmentManager keeps one listener per key, so a second registration replaces the
            // first. A bundle without RESULT_KEY gives null and is ignored.
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, bundle ->
                bundle.getParcelable<ReminderPaywallResultAction>(RESULT_KEY)?.let(resultListener)
            }
        }
    }
}
