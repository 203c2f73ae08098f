/*
 * Shows an image produced by the view model, lets the user share it to several targets, and
 * reports navigation choices back to the host through the fragment result API. newInstance stores
 * the request and a request key in the arguments. onCreate builds the view model from that
 * request, and onViewCreated renders its state and events, wires the buttons, logs analytics and
 * shows ads. Back, home and watermark taps go out through setFragmentResult under the caller's
 * key, which setResultListener listens on. The view model and nativeAdContainer are shared across
 * lifecycle callbacks, and onDestroyView clears the ad container.
 */
package com.elvalia.superapplib.ui.share

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory

import com.google.android.gms.ads.nativead.NativeAdView
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import com.elvalia.adlib.formats.nativead.NativeAdState
import com.elvalia.adlib.formats.nativead.NativeAdTheme
import com.elvalia.melsavel.rate.RateDialogHelper
import com.elvalia.doubleexposurelib.ui.SyvaVexResultListener
import com.elvalia.superapplib.R
import com.elvalia.superapplib.util.collectSharedFlow
import com.elvalia.superapplib.util.collectStateFlow

import com.elvalia.adlib.AdManager
import analytics.ShareImageData
import app.ui.binding.SharePopupBinding
import extensions.conceal
import app.ext.hide
import extensions.reveal
import app.ext.show
import pro.AppProChecker
import app.store.StoreLauncher

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class SuperAppShareFragment : Fragment() {
    lateinit var viewModel: SuperAppShareFragmentViewModel

    /**
     * Posts the result under the request key from the arguments, so the fragment must have been
     * built by newInstance; without that key the !! throws.
     */
    fun sendResult(result: SuperAppShareFragmentResult) {
        val requestKey = arguments?.getString("SUPER_APP_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY")!!
        val bundle = Bundle()
        bundle.putParcelable("SUPER_APP_SHARE_FRAGMENT_RESULT_BUNDLE_KEY", result)
        setFragmentResult(requestKey, bundle)
    }

    /**
     * The view model's initializer reads the application from the creation extras, which this
     * fragment library version leaves empty; it is given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    /**
     * The !! makes the request argument mandatory. ViewModelProvider returns the existing instance
     * for this fragment when one survives, so the initializer and the savedInstanceState passed to
     * it are used only on first creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val shareBundleData =
            requireArguments().getParcelable<SuperAppShareFragmentRequest>("SuperAppShareFragmentBundle")!!

        val factory = viewModelFactory {
            addInitializer(
                SuperAppShareFragmentViewModel::class,
                SuperAppShareFragmentViewModel.initializer(shareBundleData, savedInstanceState)
            )
        }
        viewModel = ViewModelProvider(this, factory)[SuperAppShareFragmentViewModel::class.java]
    }

    /**
     * The binding is used only to return its root; onViewCreated binds the same view again rather
     * than keeping a reference.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return SharePopupBinding.bind(
            inflater.inflate(
                R.layout.fragment_superapp_share,
                container,
                false
            )
        ).rootView
    }

    /**
     * Set by the native ad coroutine so onDestroyView can empty and hide the container before the
     * view goes away.
     */
    var nativeAdContainer: LinearLayout? = null
    override fun onDestroyView() {
        nativeAdContainer?.removeAllViews()
        nativeAdContainer?.hide()
        super.onDestroyView()
    }

    /**
     * The isInitialized guard avoids an UninitializedPropertyAccessException if the state is saved
     * before onCreate has assigned the view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (this::viewModel.isInitialized)
            outState.putString("shareSaveStateKey", viewModel.state.value.path)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = SharePopupBinding.bind(view)
        // Applies the same dimension-based radius to all four corners of the image.
        val shapeAppearanceModel =
            binding.roundedImage.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(
                    resources.getDimensionPixelSize(
                        R.dimen.superapp_share_image_corner_radius
                    ).toFloat()
                )
                .build()
        binding.roundedImage.shapeAppearanceModel = shapeAppearanceModel
        // Each emitted state is cast to ShareResult, so the state flow must only carry ShareResult
        // values.
        collectStateFlow(viewModel.state as StateFlow<Any?>, Lifecycle.State.CREATED) { state ->
            val shareResult = state as ShareResult
            // Any state that carries a bitmap updates the image before the branches below run. For
            // a 1080 by 1350 bitmap the ratio string becomes "1080:1350", so the view keeps the
            // bitmap's proportions.
            shareResult.bitmap?.let { sourceBitmap ->
                binding.roundedImage.setImageBitmap(sourceBitmap)
                val lp = binding.roundedImage.layoutParams as ConstraintLayout.LayoutParams
                lp.dimensionRatio = "${sourceBitmap.width}:${sourceBitmap.height}"
                binding.roundedImage.layoutParams = lp
            }

            // Only the Failed, ReadyToSave and Saved cases change the popup and badge; the empty
            // result and any other state leave them as they are.
            if (shareResult == ShareResult.EmptyResult) {
                // Nothing to update for an empty result
            } else if (shareResult is ShareResult.Failed) {
                val throwable = shareResult.error
                // When no listener is set, the error is only logged, and the safe call below skips
                // reporting.
                if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
                // On failure the save popup and the saved badge are both hidden, and a short error
                // toast is shown if the fragment still has a context.
                binding.savedToDevicePopupLayout.hide()
                binding.savedToDeviceBadge.conceal()
                context?.applicationContext?.let { applicationContext ->
                    Toast.makeText(applicationContext, R.string.error, Toast.LENGTH_SHORT)
                        .show()
                }
            } else if (shareResult is ShareResult.ReadyToSave) {
                // ReadyToSave shows the save popup, and Saved swaps it for the badge, so the two
                // never show together.
                binding.savedToDevicePopupLayout.show()
                binding.savedToDeviceBadge.conceal()
            } else if (shareResult is ShareResult.Saved) {
                binding.savedToDevicePopupLayout.hide()
                binding.savedToDeviceBadge.reveal()
            }
        }
        // Every event must be a ShareTextProvider, or the cast throws; the toast text is built
        // from the current context.
        collectSharedFlow(viewModel.eventFlow as SharedFlow<Any?>) { event ->
            event as ShareTextProvider
            context?.let { context ->
                Toast.makeText(
                    context.applicationContext,
                    /* text = */ event.provideText(context),
                    /* duration = */ Toast.LENGTH_SHORT
                ).show()
            }
        }
        // collectLatest keeps only the newest pro flag, and the watermark removal button is
        // visible only for non-pro users.
        viewLifecycleOwner.lifecycleScope.launch {
            AppProChecker.isAppProAsFlow(requireContext().applicationContext).flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.CREATED
            ).collectLatest { isProApp ->
                binding.removeWatermarkLayout.isVisible = isProApp.not()
            }
        }

        // Back, home and watermark taps only report to the host; the fragment does no navigation
        // of its own.
        binding.backImage.setOnClickListener {
            sendResult(SuperAppShareFragmentResult.OnBackClicked())
        }

        binding.homeImage.setOnClickListener {
            sendResult(SuperAppShareFragmentResult.OnHomeClicked())
        }

        binding.removeWatermarkLayout.setOnClickListener {
            val event = SuperAppShareFragmentResult.OnRemoveWaterMarkClicked()
            sendResult(event)
        }

        // Every share button passes its target to the view model, which does the sharing.
        binding.shareImage.setOnClickListener {
            viewModel.onShare(ShareTarget.OtherTarget.instance)
        }

        binding.whatsappImage.setOnClickListener {
            viewModel.onShare(ShareTarget.WhatsAppTarget.instance)
        }

        binding.instagramImage.setOnClickListener {
            viewModel.onShare(ShareTarget.InstagramTarget.instance)
        }

        binding.facebookImage.setOnClickListener {
            viewModel.onShare(ShareTarget.FacebookTarget.instance)
        }
        // Both events are tracked each time the view is created, so a recreated view logs them
        // again.
        AnalyticsEventBox.track(
            AnalyticsEvent(
                eventName = "app_convert",
                eventData = emptyMap()
            )
        )
        // Image source and id are read from ShareImageData at this moment.
        AnalyticsEventBox.track(
            AnalyticsEvent(
                eventName = "shareOpen",
                eventData = buildMap {
                    putAll(
                        mapOf(
                            "imgSrc" to ShareImageData.imageSource,
                            "imgId" to ShareImageData.imageId
                        )
                    )
                }
            )
        )

        // Either the rate dialog or the interstitial is shown, never both. The dialog waits 1500
        // ms in the fragment's own lifecycleScope rather than the view's.
        if (RateDialogHelper.shouldShowRateDialog(requireActivity().applicationContext)) {
            lifecycleScope.launch {
                delay(1500)
                RateDialogHelper.showRateDialog(
                    requireActivity().applicationContext,
                    childFragmentManager
                ) {
                    // The Play Store opens only if the fragment is still attached to an activity.
                    activity?.let { StoreLauncher.openPlayStore(it, null) }
                }
            }
        } else {
            // Throws if AdManager was never initialized, which stops the screen from opening.
            val adManager = AdManager.instance
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            adManager.showInterstitialAd(requireActivity(), null)
        }
        // Runs on the view's lifecycle, so collection of native ad states ends when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            nativeAdContainer = binding.shareNativeAdContainer
            val adManager = AdManager.instance
                ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
            adManager.nativeAd.collectLatest { result ->
                when (result) {
                    is NativeAdState.Loaded -> {
                        // Inflated without a parent, then bound with the dark theme before it
                        // replaces whatever the container held.
                        val nativeAdView = layoutInflater
                            .inflate(R.layout.admob_native_ad_no_media, null) as NativeAdView
                        NativeAdBinder.bindNativeAdWithTheme(
                            result.nativeAd,
                            nativeAdView,
                            NativeAdTheme.Dark
                        )
                        binding.shareNativeAdContainer.removeAllViews()
                        binding.shareNativeAdContainer.addView(nativeAdView)
                        binding.shareNativeAdContainer.show()
                    }

                    // An empty state clears and hides the container. Other states fall into the
                    // empty else branch and leave the current ad in place.
                    NativeAdState.Empty -> {
                        binding.shareNativeAdContainer.removeAllViews()
                        binding.shareNativeAdContainer.hide()
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Builds the fragment and registers the host's result listener.
     */
    companion object SuperAppShareFragmentLauncher {
        fun newInstance(
            fragmentData: SuperAppShareFragmentRequest,
            requestKey: String,
        ): SuperAppShareFragment {
            val castFragment = SuperAppShareFragment()
            // These argument keys must match the ones read in onCreate and sendResult.
            castFragment.arguments = Bundle().apply {
                putParcelable("SuperAppShareFragmentBundle", fragmentData)
                putString("SUPER_APP_SHARE_FRAGMENT_BUNDLE_REQUEST_KEY", requestKey)
            }
            return castFragment
        }

        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (SuperAppShareFragmentResult) -> Unit,
        ) {
            // The key must be the one given to newInstance. FragmentManager delivers results only
            // while the owner is at least STARTED and drops the listener when the owner is
            // destroyed. Each value is cast to SuperAppShareFragmentResult before reaching the
            // caller's lambda.
            fragmentManager.setFragmentResultListener(
                requestKey,
                lifecycleOwner,
                SyvaVexResultListener { resultListener(it as SuperAppShareFragmentResult) }
            )
        }
    }
}
