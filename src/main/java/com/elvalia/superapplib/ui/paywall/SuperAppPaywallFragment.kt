/*
 * Shows a subscription paywall with a free-trial option and a non-trial option, purchase and
 * restore actions, and a cover image, then reports how it ended through the fragment result API.
 * newInstance stores the request in the arguments, and onCreate reads it back to build
 * SuperAppPaywallViewModel. onViewCreated collects stateFlow and restoreStateFlow to redraw the
 * screen. Taps go back into the view model: the two option layouts flip the free-trial switch, its
 * change listener calls onProductClicked, and the next state sets the radios and backgrounds.
 * sendResult posts CancelClicked, PurchaseCompleted or SubscriptionRestored under the request's
 * key, and callers receive it through setResultListener.
 */
package com.elvalia.superapplib.ui.paywall

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory
import app.ext.showToast
import com.bumptech.glide.Glide
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.stickerlibdata.repository.collection.PaywallResultListener
import com.elvalia.superapplib.R
import com.elvalia.superapplib.databinding.FragmentSuperappPaywallBinding
import com.elvalia.superapplib.util.collectStateFlow
import com.elvalia.superapplib.util.handleInsets
import kotlinx.coroutines.flow.StateFlow
import maps.MapMerger
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class SuperAppPaywallFragment : Fragment() {

    /**
     * Assigned in onCreate, so onViewCreated, the click listeners and logEvent can use it; any
     * access before onCreate throws UninitializedPropertyAccessException.
     */
    internal lateinit var paywallViewModel: SuperAppPaywallViewModel

    /**
     * Held so onHiddenChanged can turn back handling off while the fragment is hidden; it is
     * registered against viewLifecycleOwner, so the dispatcher drops it with the view.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * The view model's initializer reads the application from the creation extras, which this
     * fragment library version leaves empty; it is given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws when the fragment was built without newInstance, because then no request
        // sits in the arguments.
        val request = arguments?.getParcelable<SuperAppPaywallFragmentRequest>(
            KEY_SUPER_APP_PAYWALL_FRAGMENT_REQUEST
        )!!

        // The provider is scoped to this fragment, so the initializer runs only when no instance
        // exists yet; after a configuration change the existing view model is reused and the
        // request read here is ignored.
        paywallViewModel = ViewModelProvider(
            this,
            viewModelFactory { addInitializer(SuperAppPaywallViewModel::class, SuperAppPaywallViewModel.getInitializer(request)) }
        )[SuperAppPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentSuperappPaywallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Undoes the edge-to-edge window set in onViewCreated, giving the host activity fitted
        // system windows and primary-coloured bars again once the paywall view is gone.
        activity?.window?.apply {
            WindowCompat.setDecorFitsSystemWindows(this, true)
            statusBarColor = resources.getColor(R.color.super_app_primary_color)
            navigationBarColor = resources.getColor(R.color.super_app_primary_color)
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // A hidden fragment keeps its view, so without this the callback would still swallow back
        // presses meant for whatever is shown instead.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentSuperappPaywallBinding.bind(view)

        // Created enabled, so while it is registered it consumes every back press; in the None
        // purchase state the press is dropped entirely and the screen stays.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // no action for none result
                if (paywallViewModel.stateFlow.value.purchaseResultState is PurchaseResultState.None) {
                    return
                }

                sendResult(SuperAppPaywallFragmentResult.CancelClicked())
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )

        // Draws the paywall behind transparent status and navigation bars; handleInsets below is
        // given the views that must stay clear of the bars.
        activity?.window?.apply {
            WindowCompat.setDecorFitsSystemWindows(this, false)

            statusBarColor = Color.TRANSPARENT
            navigationBarColor = Color.TRANSPARENT

            // The contrast-enforcement property exists only from API 29, and without turning it
            // off the system may tint the transparent navigation bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isNavigationBarContrastEnforced = false
            }

            // Both flags false ask for light bar icons, suited to the dark content drawn under the
            // bars.
            val insetController = WindowInsetsControllerCompat(this, binding.root)
            insetController.isAppearanceLightStatusBars = false
            insetController.isAppearanceLightNavigationBars = false
        }


        handleInsets(binding.root, binding.termsAndPrivacyLayout, binding.imageCancel)

        // The flow is cast to StateFlow<Any?> to match the helper's parameter type, and each value
        // is cast back to the concrete view state inside the block.
        collectStateFlow(
            paywallViewModel.stateFlow as StateFlow<Any?>,
            Lifecycle.State.RESUMED
        ) { value ->
            val state = value as SuperAppPaywallFragmentViewState
            // A finished purchase sends its result and returns at once, so the rest of the screen
            // is not redrawn for that state.
            if (state.purchaseResultState is PurchaseResultState.Purchased &&
                state.purchaseResultState.purchaseResult is PurchaseUiResult.Success
            ) {
                sendResult(SuperAppPaywallFragmentResult.PurchaseCompleted())
                return@collectStateFlow
            }

            if (state.purchaseResultState is PurchaseResultState.Purchased &&
                state.purchaseResultState.purchaseResult is PurchaseUiResult.AlreadyOwned
            ) {
                sendResult(SuperAppPaywallFragmentResult.SubscriptionRestored())
                return@collectStateFlow
            }

            val isFreeTrialEnabled = state.trialSwitchEnabled

            // Setting freeTrialSwitch here fires its change listener only when the checked value
            // actually changes, so redrawing an unchanged state does not call onProductClicked
            // again.
            if (isFreeTrialEnabled) {
                binding.freeTrialSwitch.isChecked = true
                binding.freeTrialRadioButton.isChecked = true
                binding.nonFreeTrialRadioButton.isChecked = false

                binding.freeTrialSubscriptionLayout.setBackgroundResource(R.drawable.superapp_paywall_bg_item_selected)
                binding.nonFreeTrialSubscriptionLayout.setBackgroundResource(R.drawable.superapp_paywall_bg_item_normal)
            } else {
                binding.freeTrialSwitch.isChecked = false
                binding.freeTrialRadioButton.isChecked = false
                binding.nonFreeTrialRadioButton.isChecked = true

                binding.freeTrialSubscriptionLayout.setBackgroundResource(R.drawable.superapp_paywall_bg_item_normal)
                binding.nonFreeTrialSubscriptionLayout.setBackgroundResource(R.drawable.superapp_paywall_bg_item_selected)
            }

            // shimmer loading part
            val isLoading =
                state.isBillingUnavailable.not() && state.productListState is ProductListState.Loading

            binding.shimmerLoadingLayout.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE

            // The check reads the visibility just set, so the shimmer animation runs only while
            // its layout can be seen.
            if (binding.shimmerLoadingLayout.visibility == View.VISIBLE) {
                binding.shimmerLoadingLayout.startShimmer()
            } else {
                binding.shimmerLoadingLayout.stopShimmer()
            }

            // group products part
            binding.groupProducts.visibility =
                if (state.productListState is ProductListState.Loaded &&
                    state.productListState.queryResult is ProductQueryResult.Success
                )
                    View.VISIBLE
                else View.INVISIBLE

            // recurring billing info
            binding.recurringBillingInfoText.visibility = binding.groupProducts.visibility

            // loading part
            binding.purchaseButtonText.visibility = if (isLoading) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }

            // The click listener at the end reads this tag. It is TAG_RETRY whenever isLoaded()
            // returns true or billing is unavailable, and TAG_PURCHASE otherwise, including when
            // productListState is null.
            binding.purchaseButtonText.tag =
                if (state.productListState?.isLoaded() == true || state.isBillingUnavailable) {
                    TAG_RETRY
                } else {
                    TAG_PURCHASE
                }

            // purchase progress layout
            binding.progressPurchaseLayout.visibility =
                if (state.purchaseResultState is PurchaseResultState.None) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

            binding.purchaseProgressBar.visibility =
                if (state.purchaseResultState is PurchaseResultState.None) {
                    View.VISIBLE
                } else {
                    View.INVISIBLE
                }

            // Each text falls back to an empty string when the fragment is detached and context is
            // null.
            binding.freeTrialTitleText.text =
                context?.getString(R.string.superapp_paywall_trial_price, state.freeTrialPrice)
                    ?: ""
            binding.nonFreeTrialTitleText.text =
                context?.getString(
                    R.string.superapp_paywall_non_trial_price,
                    state.nonFreeTrialPrice
                ) ?: ""
            binding.nonFreeTrialBadgeText.text =
                context?.getString(R.string.superapp_paywall_save_badge, state.saveRatio) ?: ""

            binding.purchaseButtonText.text =
                if (state.purchaseResultState is PurchaseResultState.None) {
                    // no text
                    ""
                } else {
                    // Branches are checked in order, so the first match wins. For example, with
                    // billing available, non-null loadedProducts(), isLoaded() false and the trial
                    // switch on, the first three branches fail and the button reads start free
                    // trial; with the switch off it reads continue.
                    context?.getString(
                        when {
                            state.isBillingUnavailable -> {
                                R.string.superapp_paywall_retry
                            }
                            state.productListState?.loadedProducts() == null -> {
                                R.string.superapp_paywall_retry
                            }
                            state.productListState?.isLoaded() == true -> {
                                R.string.superapp_paywall_retry
                            }
                            state.trialSwitchEnabled -> {
                                R.string.superapp_paywall_start_free_trial
                            }
                            else -> {
                                R.string.superapp_paywall_purchase_continue
                            }
                        }
                    ) ?: ""
                }

            // play store problem layout part
            binding.playStoreProblemLayout.visibility =
                if (state.isBillingUnavailable) View.VISIBLE else View.GONE

            // The error group is visible only when billing is available and isLoaded() returns
            // true; in every other case it is gone.
            binding.groupConnectionError.visibility =
                if (state.isBillingUnavailable || state.productListState?.isLoaded() != true) View.GONE else View.VISIBLE
        }


        collectStateFlow(
            paywallViewModel.restoreStateFlow as StateFlow<Any?>,
            Lifecycle.State.RESUMED
        ) { value ->
            val restoreState = value as PaywallState
            // Each restore state is acknowledged to the view model before it is acted on.
            paywallViewModel.restoreStateHandled()
            when (restoreState) {
                is PaywallState.IdleState -> {
                    // do nothing
                    return@collectStateFlow
                }

                is PaywallState.RestoredState -> {
                    binding.restoreProgressBar.visibility = View.GONE
                    binding.alreadyPurchasedText.visibility = View.VISIBLE

                    // Only a pro user closes the paywall with SubscriptionRestored; otherwise a
                    // toast is shown and the paywall stays open.
                    if (restoreState.isUserPro) {
                        activity?.showToast(R.string.subscription_restored)
                        sendResult(SuperAppPaywallFragmentResult.SubscriptionRestored())
                    } else {
                        activity?.showToast(R.string.no_active_subscription)
                    }
                }

                is PaywallState.ErrorState -> {
                    // An error state shows the restore progress bar and hides the restore link,
                    // the reverse of the restored state.
                    binding.restoreProgressBar.visibility = View.VISIBLE
                    binding.alreadyPurchasedText.visibility = View.INVISIBLE
                }
                else -> {
                    // do nothing
                }
            }
        }

        binding.imageCancel.setOnClickListener {
            sendResult(SuperAppPaywallFragmentResult.CancelClicked())
        }

        binding.alreadyPurchasedText.setOnClickListener {
            logEvent("proRestoreClick")
            paywallViewModel.restoreSubscription()
        }

        // The option layouts only move the switch; the switch listener and the next view state do
        // the rest.
        binding.freeTrialSubscriptionLayout.setOnClickListener {
            binding.freeTrialSwitch.isChecked = true
        }

        binding.nonFreeTrialSubscriptionLayout.setOnClickListener {
            binding.freeTrialSwitch.isChecked = false
        }

        binding.freeTrialSwitch.setOnCheckedChangeListener { _, checked ->
            paywallViewModel.onProductClicked(checked)
        }

        binding.purchaseButtonText.setOnClickListener {
            // Any tag other than the two constants, including a missing one, makes the click do
            // nothing.
            when (it.tag as? String) {
                TAG_PURCHASE -> {
                    paywallViewModel.startPurchase(requireActivity())
                }

                TAG_RETRY -> {
                    paywallViewModel.refresh()
                }
            }
        }

        binding.termsOfUseText.setOnClickListener {
            requireContext().launchTermsOfUse()
        }

        binding.privacyPolicyText.setOnClickListener {
            requireContext().launchPrivacyPolicy()
        }

        binding.playErrorGoToStoreText.setOnClickListener {
            requireContext().launchGooglePlay()
        }

        // The cover is chosen from the request kept in the view model. Glide.with(view) ties each
        // image load to this view, so loads stop when the view goes away.
        val coverImageData = paywallViewModel.request.coverImageData
        val imageDivider = binding.imageDivider
        val singleImage = binding.imageSingle
        val afterImage = binding.imageAfter
        val beforeImage = binding.imageBefore
        when (coverImageData) {
            is SuperAppPaywallFragmentRequest.CoverImageData.BeforeAfter -> {
                beforeImage.isVisible = true
                afterImage.isVisible = true
                imageDivider.isVisible = true
                singleImage.isVisible = false

                Glide.with(view)
                    .load(coverImageData.beforeImageRes)
                    .into(beforeImage)

                Glide.with(view)
                    .load(coverImageData.afterImageRes)
                    .into(afterImage)
            }

            is SuperAppPaywallFragmentRequest.CoverImageData.Single -> {
                beforeImage.isVisible = false
                afterImage.isVisible = false
                imageDivider.isVisible = false
                singleImage.isVisible = true

                Glide.with(view)
                    .load(coverImageData.imageRes)
                    .into(singleImage)
            }
        }
    }

    // Sends the event together with the paywall source and id to the event box.
    internal fun logEvent(eventName: String) {
        // The map is filled with the source and paywallId only after MapMerger.merge has been
        // called with it, and it is then passed to the event box as the event's data.
        val eventData = emptyMap<String, Any?>()
        val payload = FeatureCallbackHelper.emptyEventMap(eventName, "eventName", eventData, "eventData", "payload")
        val data = LinkedHashMap<String, Any?>()
        val mergedPayload = MapMerger.merge(data, eventData, payload)
        val dataItems = arrayOf(
            Pair("source", paywallViewModel.request.source),
            Pair("paywallId", paywallViewModel.request.paywallID)
        )
        for (item in dataItems) {
            data[item.first] = item.second
        }
        AnalyticsEventBox.logEvent(eventName, data, mergedPayload)
    }

    private fun sendResult(result: SuperAppPaywallFragmentResult) {
        // The request is read again from the arguments rather than the view model, and the !!
        // throws when the arguments hold none.
        val request = arguments?.getParcelable<SuperAppPaywallFragmentRequest>(
            KEY_SUPER_APP_PAYWALL_FRAGMENT_REQUEST
        )!!

        // The result is delivered under the caller-chosen requestKey, and a listener registered
        // through setResultListener for that same key receives it.
        setFragmentResult(
            request.requestKey,
            Bundle().apply {
                putParcelable(SUPER_APP_PAYWALL_FRAGMENT_RESULT_BUNDLE_KEY, result)
            }
        )
    }

    companion object {

        /**
         * Bundle keys for the request argument and the result, used only inside this class.
         */
        private const val KEY_SUPER_APP_PAYWALL_FRAGMENT_REQUEST =
            "KEY_SUPER_APP_PAYWALL_FRAGMENT_REQUEST"
        private const val SUPER_APP_PAYWALL_FRAGMENT_RESULT_BUNDLE_KEY =
            "SUPER_APP_PAYWALL_FRAGMENT_RESULT_BUNDLE_KEY"

        // Tags of the purchase button telling whether a click retries or purchases.
        private const val TAG_RETRY = "1"
        private const val TAG_PURCHASE = "2"

        /**
         * The only way shown here of putting the request into the arguments, which onCreate and
         * sendResult both require.
         */
        fun newInstance(request: SuperAppPaywallFragmentRequest): SuperAppPaywallFragment {
            return SuperAppPaywallFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        KEY_SUPER_APP_PAYWALL_FRAGMENT_REQUEST,
                        request
                    )
                }
            }
        }

        /**
         * Registers for results posted under requestKey; the fragment manager delivers them only
         * while lifecycleOwner is at least started, and each result is cast to
         * SuperAppPaywallFragmentResult before reaching the caller's lambda.
         */
        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (result: SuperAppPaywallFragmentResult) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(
                requestKey,
                lifecycleOwner,
                PaywallResultListener(resultListener = { resultListener(it as SuperAppPaywallFragmentResult) })
            )
        }
    }
}
