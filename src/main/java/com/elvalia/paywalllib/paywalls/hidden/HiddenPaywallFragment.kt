/*
 * Shows a full-screen paywall whose settings arrive as a parcelable argument, and reports closing,
 * purchase or restore back to the caller as a fragment result keyed by the request's requestKey.
 * onCreate builds the view model from that request. onViewCreated installs a back handler,
 * switches the window to edge-to-edge with transparent bars after saving their colors, styles the
 * views, wires the click listeners and collects the UI and restore state flows while resumed.
 * onDestroyView puts the window back the way it was. Most buttons and the back press do nothing
 * while viewModel.isLoading is true.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.content.res.Resources
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Shader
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
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.viewModelFactory
import com.bumptech.glide.Glide
import com.elvalia.payboxlib.PurchaseUiResult
import com.elvalia.payboxlib.client.product.ProductQueryResult
import com.elvalia.paywalllib.common.extensions.collectStateFlow
import com.elvalia.paywalllib.common.inset.InsetsManager
import app.paywall.databinding.PurchaseBinding
import app.ext.hide
import app.ext.show
import app.ext.showToast
import com.elvalia.paywalllib.R

class HiddenPaywallFragment : Fragment() {
    private lateinit var viewModel: HiddenPaywallViewModel

    /**
     * Reads the argument again on every access and throws NullPointerException if the arguments or
     * the parcelable are missing, so the request must be set before onCreate, which needs it for
     * the view model.
     */
    private val request
        get() = arguments?.getParcelable<HiddenPaywallFragmentRequest>("ARGUMENT_KEY_HIDDEN_PAYWALL_FRAGMENT_REQUEST")!!

    /**
     * Kept in a field so onHiddenChanged can switch back handling off while the fragment is
     * hidden; stays null until onViewCreated runs.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Window bar colors captured in onViewCreated and put back in onDestroyView; while a field
     * still holds UNSET_COLOR, restoring that bar is skipped.
     */
    private var originalStatusBarColor: Int = UNSET_COLOR
    private var originalNavigationBarColor: Int = UNSET_COLOR

    /**
     * Delivers the action to whichever listener is registered for request.requestKey, under a
     * fixed bundle key; sendResult itself does not pop or remove this fragment.
     */
    private fun sendResult(action: HiddenPaywallFragmentResultAction) {
        setFragmentResult(
            request.requestKey,
            Bundle().apply {
                putParcelable(
                    "RESULT_KEY_HIDDEN_PAYWALL_FRAGMENT_RESULT",
                    action
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The factory hands the request to the view model initializer; on recreation
        // ViewModelProvider returns the existing instance, so the initializer runs only when no
        // view model is stored yet.
        viewModel = ViewModelProvider(
            this,
            viewModelFactory { addInitializer(HiddenPaywallViewModel::class, HiddenPaywallViewModel.initializer(request)) }
        )[HiddenPaywallViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching (false) because the fragment manager attaches the returned
        // view; this binding is used only to reach the root, and onViewCreated binds the view
        // again.
        val root = PurchaseBinding.bind(
            inflater.inflate(
                R.layout.paywalllib_fragment_paywall_hidden,
                container,
                false
            )
        ).root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }

        return root
    }

    override fun onDestroyView() {
        // Turning decor fitting back on undoes the edge-to-edge layout set in onViewCreated; this
        // runs before super so the activity window is still reachable.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, true)

            if (originalStatusBarColor != UNSET_COLOR) {
                window.statusBarColor = originalStatusBarColor
            }

            if (originalNavigationBarColor != UNSET_COLOR) {
                window.navigationBarColor = originalNavigationBarColor
            }
        }

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is hidden the callback is disabled, so a back press passes on to the
        // dispatcher's other callbacks instead of being consumed here.
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = PurchaseBinding.bind(view)

        // Created enabled, so it consumes every back press while the view exists; during loading
        // the press is swallowed and nothing happens.
        backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!viewModel.isLoading) {
                    viewModel.sendEvent("proBack")
                    sendResult(HiddenPaywallFragmentResultAction.Closed)
                }
            }
        }
        // Registering with viewLifecycleOwner removes the callback automatically when the view is
        // destroyed; the window changes in the also block run after registration.
        backPressedCallback!!.let { backPressedCallback ->
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback
            )
        }.also {
            activity?.window?.let { window ->
                originalStatusBarColor = window.statusBarColor
                originalNavigationBarColor = window.navigationBarColor

                // Draw edge to edge behind transparent system bars
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.statusBarColor = Color.TRANSPARENT
                window.navigationBarColor = Color.TRANSPARENT

                // Contrast enforcement exists from API 29 (Q); turning it off stops the system
                // from drawing a scrim behind the transparent navigation bar.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }

                // Setting both appearance flags to false asks for light bar icons, which suits
                // dark content behind the bars.
                val windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
                windowInsetsController.isAppearanceLightStatusBars = false
                windowInsetsController.isAppearanceLightNavigationBars = false
            }
        }
        // The bottom and top spacer views are handed to InsetsManager, since the content now draws
        // under the system bars.
        InsetsManager.handleInsets(view, binding.bottomSpace, binding.topSpace)

        binding.playStoreCardBackground.apply {
            shapeAppearanceModel = shapeAppearanceModel.toBuilder().apply {
                // One radius from a dimension resource, converted to pixels, is applied to all
                // four corners.
                setAllCornerSizes(
                    this@HiddenPaywallFragment.resources.getDimensionPixelSize(R.dimen.paywalllib_hidden_play_store_bg_corner_radius).toFloat()
                )
            }.build()
        }

        // Glide.with(view) ties both image loads to the view, so they are dropped when the view
        // goes away.
        Glide.with(view)
            .load(request.beforeImage)
            .into(binding.beforeImage)

        Glide.with(view)
            .load(request.afterImage)
            .into(binding.afterImage)

        binding.titleText.apply {
            // The app name is formatted into the title string.
            text = this@HiddenPaywallFragment.resources.getString(
                R.string.paywalllib_hidden_paywall_title,
                getString(R.string.app_name)
            )
            // The gradient spans x from 0 to the full display width (not the view width) and y
            // from 0 to the text size; CLAMP repeats the end colors outside that span.
            val textShader = LinearGradient(
                0f,
                0f,
                Resources.getSystem().displayMetrics.widthPixels.toFloat(),
                textSize,
                intArrayOf(
                    Color.parseColor("#FF7777"),
                    Color.parseColor("#7A77FF")
                ),
                null,
                Shader.TileMode.CLAMP
            );
            val matrix = Matrix();
            // Rotates the gradient 315° about the centre of that rectangle; on a 1080 px wide
            // display with 48 px text the pivot is (540, 24). Subtracting 0f leaves the values
            // unchanged.
            matrix.setRotate(
                315f,
                (Resources.getSystem().displayMetrics.widthPixels - 0f) / 2,
                (textSize - 0f) / 2
            );
            textShader.setLocalMatrix(matrix);
            // With a shader set on the paint, the text is filled with the gradient instead of the
            // plain text color.
            paint.shader = textShader
        }

        // Collects only while at least RESUMED; the cast throws ClassCastException if the flow
        // emits anything other than HiddenPaywallUiState.
        collectStateFlow(viewModel.uiStateFlow, Lifecycle.State.RESUMED) { value ->
            val uiState = value as HiddenPaywallUiState
            val purchaseState = uiState.purchaseState
            // Success and AlreadyOwned both count as purchased; then only the Purchased result is
            // sent and none of the views below are updated.
            val isPurchased =
                (purchaseState is PurchaseState.Result && purchaseState.result is PurchaseUiResult.Success) ||
                    (purchaseState is PurchaseState.Result && purchaseState.result is PurchaseUiResult.AlreadyOwned)
            if (isPurchased) {
                sendResult(HiddenPaywallFragmentResultAction.Purchased)
            } else {
                // The trial and no-payment texts are switched only while the content group is
                // visible.
                binding.loadedGroup.visibility = uiState.contentVisibility()
                if (uiState.contentVisibility() == View.VISIBLE) {
                    if (uiState.isTrialEnabled) {
                        binding.trialEnabledText.show()
                        binding.trialDisabledText.hide()
                        binding.trialDisabledSecondText.hide()
                        binding.noPaymentText.show()
                        binding.noPaymentImage.show()
                    } else {
                        binding.trialEnabledText.hide()
                        binding.trialDisabledText.show()
                        binding.trialDisabledSecondText.show()
                        binding.noPaymentText.hide()
                        binding.noPaymentImage.hide()
                    }
                }

                val productsState = uiState.products
                val hasError = uiState.hasError
                // A null products state gives false, the same as the method returning false.
                val hasProducts = productsState?.productsExistOrNeverStartedOrLoading() == true
                binding.noConnectionGroup.visibility = if (hasError || !hasProducts) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // The Play Store group is shown exactly when hasError is true.
                binding.playStoreGroup.visibility = if (hasError) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // Products of a successful query, or null when there are none
                val products = if (productsState is ProductsState.Success) {
                    val result = productsState.result
                    if (result is ProductQueryResult.Success) {
                        // An empty list becomes null, so later code handles it the same as a
                        // failed or missing query.
                        result.productList.products.takeIf { it.isNotEmpty() }
                    } else {
                        null
                    }
                } else {
                    null
                }

                binding.continueText.apply {
                    // The tag is "1" whenever hasProducts or hasError is true; with both false it
                    // is "2", for example when there is no error and the products state is null.
                    val shouldShowError = hasProducts || hasError
                    // "1" reloads the data, "2" starts the purchase
                    tag = if (shouldShowError) "1" else "2"

                    // The first matching branch wins, so the trial or continue text is shown only
                    // when there is no error, products is non-null and hasProducts is false.
                    setText(
                        when {
                            hasError -> R.string.paywalllib_reminder_purchase_btn_error
                            products == null -> R.string.paywalllib_reminder_purchase_btn_error
                            hasProducts -> R.string.paywalllib_reminder_purchase_btn_error
                            uiState.isTrialEnabled -> R.string.paywalllib_start_free_trial
                            else -> R.string.paywalllib_continue
                        }
                    )
                }

                // loadingContainer reflects only purchase loading, while purchaseLoadingContainer
                // also shows while products are loading.
                val isLoading = uiState.purchaseState is PurchaseState.Loading
                binding.loadingContainer.visibility = if (isLoading) View.VISIBLE else View.GONE
                binding.purchaseLoadingContainer
                    .isVisible = isLoading || uiState.products is ProductsState.Loading
            }
        }

        // Each restore state is acknowledged to the view model through restoreStateHandled before
        // the when acts on it.
        collectStateFlow(viewModel.restoreStateFlow, Lifecycle.State.RESUMED) { state ->
            viewModel.restoreStateHandled()
            when (state) {
                is RestoreState.Initial -> {
                }

                is RestoreState.Restored -> {
                    binding.loadingContainer.hide()
                    // A restored pro user gets a toast and the Restored result; otherwise only a
                    // toast is shown and the paywall stays open.
                    if (state.isUserPro) {
                        activity?.showToast(R.string.subscription_restored)
                        sendResult(HiddenPaywallFragmentResultAction.Restored)
                    } else {
                        activity?.showToast(R.string.no_active_subscription)
                    }
                }

                is RestoreState.Error -> {
                    binding.loadingContainer.show()
                }
            }
        }

        // Unlike the other buttons, restore is not blocked while isLoading is true.
        binding.restoreText.setOnClickListener {
            viewModel.restoreSubscription()
        }
        binding.privacyText.setOnClickListener {
            if (!viewModel.isLoading) {
                // Both the title and the URL come from the same url_privacy string.
                startActivity(
                    LegalWebViewActivityIntentObject(
                        title = getString(R.string.url_privacy),
                        url = getString(R.string.url_privacy)
                    ).toIntent()
                )
            }
        }
        binding.termsText.setOnClickListener {
            if (!viewModel.isLoading) {
                activity?.let {
                    startActivity(
                        LegalWebViewActivityIntentObject(
                            title = getString(R.string.url_terms),
                            url =  getString(R.string.url_terms)
                        ).toIntent()
                    )
                }
            }
        }
        // Every toggle updates the view model and logs a trial-enabled or trial-disabled event.
        binding.freeTrialSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onSwitchChange(isChecked)
            viewModel.sendEvent(
                if (isChecked) {
                    BillingUITrackerEventName.ProTrialEnabled.eventName
                } else {
                    BillingUITrackerEventName.ProTrialDisabled.eventName
                }
            )
        }
        // Logs the click and starts the purchase; it is not blocked by isLoading and needs a
        // non-null activity.
        binding.goPlayStoreButton.setOnClickListener {
            viewModel.sendEvent(BillingUITrackerEventName.GoPlayStoreClicked.eventName)
            activity?.let {
                viewModel.startPurchase(it)
            }
        }
        binding.closeImage.setOnClickListener {
            if (!viewModel.isLoading) {
                viewModel.sendEvent(BillingUITrackerEventName.ProClosed.eventName)
                sendResult(HiddenPaywallFragmentResultAction.Closed)
            }
        }
        binding.continueText.setOnClickListener {
            if (!viewModel.isLoading) {
                // Acts on the tag last set by the UI state collector: "1" reloads the data, "2"
                // starts a purchase, and any other tag does nothing.
                if (it.tag == "1") {
                    viewModel.loadInitialData()
                } else if (it.tag == "2") {
                    activity?.let {
                        viewModel.startPurchase(it)
                    }
                }
            }
        }
    }

    companion object {

        const val DEFAULT_INDEX = 0

        // Marks a system bar color that has not been saved yet
        private const val UNSET_COLOR = -9982
    }
}
