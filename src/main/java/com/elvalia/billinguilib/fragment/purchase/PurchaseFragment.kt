/*
 * Shows a subscription paywall screen and forwards every successful outcome to a Listener taken
 * from the host activity or parent fragment. onCreateView inflates the binding and routes back-key
 * presses through BackKeyListener. onViewCreated switches the window to edge-to-edge drawing,
 * wires the click handlers and starts two collectors on the view lifecycle. One collector follows
 * the view model's uiState and the other its productState. onDestroyView undoes the window changes
 * and detaches the layout listener that was added once the content became visible.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import args.SubscriptionArgs
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.payboxlib.PurchaseUiResult
import analytics.PaywallEvents
import androidx.core.content.ContextCompat
import app.ui.databinding2.PurchaseScreenBinding
import app.ext.hide
import app.ext.runIfNull
import app.ext.show
import app.ext.showToast
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.ProEventRequest
import com.elvalia.billinguilib.R

class PurchaseFragment : Fragment() {
    interface Listener {
        fun onPurchased()
    }

    /**
     * Assigned in onCreateView and read again in onDestroyView, so it must be set before either
     * the view callbacks or the collectors touch it.
     */
    internal lateinit var binding: PurchaseScreenBinding
    internal val viewModel: PurchaseViewModel by viewModels()
    internal var listener: Listener? = null
    /**
     * Stays null until the content first becomes visible; the null check in the uiState collector
     * relies on this to add only one listener.
     */
    internal var globalLayoutListener: ScrollShadowLayoutListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity takes priority over the parent fragment; when neither implements
        // Listener, this stays null and every listener?.onPurchased() call does nothing.
        if (context is Listener) listener = context
        else if (parentFragment is Listener) listener = parentFragment as Listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_purchase,
            container,
            false,
        )
        binding.apply {
            // The root must hold focus, even in touch mode, to receive the key events that
            // BackKeyListener handles.
            root.isFocusableInTouchMode = true
            root.requestFocus()
            root.setOnKeyListener(BackKeyListener(this@PurchaseFragment))
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The view is already detached here, so the listener is removed from the window's observer.
        globalLayoutListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        // Clearing this lets a recreated view pass the null check in the uiState collector and
        // register a new listener.
        globalLayoutListener = null

        // Reverses the edge-to-edge setup from onViewCreated so the next screen gets normal
        // system-bar fitting and the home navigation bar color.
        activity?.window?.run {
            WindowCompat.setDecorFitsSystemWindows(this, true)
            navigationBarColor = ContextCompat.getColor(
                requireContext().applicationContext,
                R.color.home_background_color,
            )
        }

        binding.shimmerLayout.stopShimmer()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.window?.run {
            // Lets content draw behind the system bars; the transparent status bar and the false
            // light-appearance flags give light icons on a dark background.
            WindowCompat.setDecorFitsSystemWindows(this, false)
            statusBarColor = Color.TRANSPARENT
            WindowCompat.getInsetsController(this, binding.root)?.run {
                isAppearanceLightStatusBars = false
                isAppearanceLightNavigationBars = false
            }
            navigationBarColor = Color.parseColor("#111111")
        }

        // Keep the content clear of the system bars while drawing edge to edge
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only top and bottom are padded, and insets are returned unconsumed, so child views
            // still receive them.
            binding.root.setPadding(0, systemBars.top, 0, systemBars.bottom)
            insets
        }

        // The pro-view event reports "unknown" as the launch type when SubscriptionArgs has none,
        // and it passes null for the last three fields.
        runIfNull({
            AnalyticsEventBox.sendEvent(
                ProEventRequest.ProViewRequest(
                    SubscriptionArgs.subscriptionLaunchType ?: "unknown",
                    "reminder",
                    SubscriptionArgs.itemId,
                    null,
                    null,
                    null,
                ),
            )
        }, savedInstanceState)

        binding.apply {
            closeButton.setOnClickListener {
                // Once a purchase has completed, the close button does nothing, so
                // listener.onPurchased() cannot fire a second time from here.
                if (!viewModel.isPurchaseCompleted) {
                    PaywallEvents.trackClose()
                    listener?.onPurchased()
                }
            }

            // The purchase button's tag is "2" when the product can be bought and "1" (retry)
            // when the product or billing is unavailable.
            rootLayout.setOnClickListener {
                if (!viewModel.isPurchaseCompleted) {
                    // Any tag other than the strings "2" or "1", including a non-String tag, is
                    // ignored. Starting a purchase also needs the fragment to still have an
                    // activity.
                    when (it.tag as? String) {
                        "2" -> activity?.let { fragmentActivity -> viewModel.startPurchase(fragmentActivity) }
                        "1" -> viewModel.launchInitialRequests()
                    }
                }
            }

            featureTwoText.setOnClickListener {
                viewModel.restoreSubscription()
            }

            discountText.setOnClickListener(ProClickListener(this@PurchaseFragment, 0))
            featureThreeText.setOnClickListener(CloseClickListener(this@PurchaseFragment, 0))

            retryText.setOnClickListener {
                // The retry text and the subscribe button both call the same view model method,
                // which decides what the click means.
                viewModel.onProcessButtonClicked()
            }

            subscribeButton.setOnClickListener {
                viewModel.onProcessButtonClicked()
            }

            shimmerLayout.startShimmer()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is RESUMED and restarts on each resume.
            // collectLatest cancels the handling of an older state when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.uiState
                    .collectLatest {
                        if (it.emptyStateVisibility == View.GONE) {
                            binding.shimmerLayout.stopShimmer()
                        }
                        // executePendingBindings applies the new state at once, so the visibility
                        // checks and the scroll-shadow listener below act on views that are
                        // already updated.
                        binding.setViewModel(it)
                        binding.executePendingBindings()

                        if (it.contentVisibility == View.VISIBLE) {
                            if (globalLayoutListener == null) {
                                globalLayoutListener = ScrollShadowLayoutListener(this@PurchaseFragment)
                                binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
                            }
                        }

                        // This is true only for Completed with a Success or AlreadyOwned result.
                        // For example, Completed(AlreadyOwned) notifies the listener, while any
                        // other status or result does not.
                        val onPurchased =
                            (it.purchaseResultState is PurchaseStatus.Completed &&
                                    it.purchaseResultState.purchaseResult is PurchaseUiResult.Success) ||
                                    (it.purchaseResultState is PurchaseStatus.Completed &&
                                            it.purchaseResultState.purchaseResult is PurchaseUiResult.AlreadyOwned)

                        if (onPurchased) {
                            listener?.onPurchased()
                        }
                    }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.productState.collectLatest { productState ->
                    viewModel.clearRestoreState()
                    if (productState == PurchaseState.Idle.INSTANCE) {
                        return@collectLatest
                    }
                    // Only Loading and Restored change the UI. Any other product state leaves the
                    // loading container as it was.
                    if (productState == PurchaseState.Loading.INSTANCE) {
                        binding.run {
                            loadingContainer.show()
                        }
                    } else if (productState is PurchaseState.Restored) {
                        binding.loadingContainer.hide()
                        // A restore that finds an active subscription is treated as a purchase.
                        // Otherwise only a toast is shown and the paywall stays open.
                        if (productState.isUserPro) {
                            activity?.showToast(R.string.subscription_restored)
                            listener?.onPurchased()
                        } else {
                            activity?.showToast(R.string.no_active_subscription)
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
