/*
 * Shows a bottom sheet with a title, an optional subtitle, two buttons and an optional native ad,
 * configured by an ActionBottomSheetData in the fragment's arguments. Callers build it with create
 * or an alias, then register a listener under the data's request key through the companion
 * helpers. The behavior, its state callback and a global layout listener are shared through
 * internal members. They are released in onPause, which also dismisses the sheet, while the ad
 * area follows AdManager's nativeAd flow.
 */
package com.elvalia.melsavel.actionbottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.adlib.AdManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ext.hide
import app.ext.show
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.adlib.formats.nativead.NativeAdBinder
import com.elvalia.adlib.formats.nativead.NativeAdState
import melsavel.rate.MelsavelActionBottomSheetBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import melsavel.res.LayoutIds
import com.elvalia.melsavel.R

class ActionBottomSheetDialog : BottomSheetDialogFragment() {
    companion object {

        fun listenForResult(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (Any) -> Unit
        ) {
            // The forwarder receives results only while lifecycleOwner is at least started, and a
            // second registration for the same key replaces this one.
            fragmentManager.setFragmentResultListener(
                requestKey,
                lifecycleOwner,
                FragmentResultForwarder(requestKey, resultListener)
            )
        }

        /**
         * newInstance and createInstance are plain aliases of create.
         */
        fun newInstance(actionBottomSheetData: ActionBottomSheetData) = create(actionBottomSheetData)

        fun createInstance(actionBottomSheetData: ActionBottomSheetData) = create(actionBottomSheetData)

        /**
         * Every forwarded value is cast to ActionBottomSheetResult, so a value of another type
         * under this key throws ClassCastException.
         */
        fun findListener(
            propertyName: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (ActionBottomSheetResult) -> Unit
        ) = listenForResult(propertyName, fragmentManager, lifecycleOwner) { resultListener(it as ActionBottomSheetResult) }

        /**
         * observeResult, setResultListener and registerListener pass their arguments to
         * findListener unchanged.
         */
        fun observeResult(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (ActionBottomSheetResult) -> Unit
        ) = findListener(requestKey, fragmentManager, lifecycleOwner, resultListener)

        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (ActionBottomSheetResult) -> Unit
        ) = findListener(requestKey, fragmentManager, lifecycleOwner, resultListener)

        fun registerListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            resultListener: (ActionBottomSheetResult) -> Unit
        ) = findListener(requestKey, fragmentManager, lifecycleOwner, resultListener)

        /**
         * Calls onActionSelected for the primary button only; the secondary button just closes
         * the sheet.
         */
        fun listenActionSelected(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            onActionSelected: (ActionBottomSheetResult) -> Unit
        ) = findListener(requestKey, fragmentManager, lifecycleOwner) {
            // Results are compared by equality, so any value other than PrimaryBtnClick reaches no
            // callback.
            if (it == ActionBottomSheetResult.PrimaryBtnClick) {
                onActionSelected(it)
            }
        }

        fun create(actionBottomSheetData: ActionBottomSheetData): ActionBottomSheetDialog {
            return ActionBottomSheetDialog().apply {
                this.arguments = Bundle().apply {
                    // onViewCreated reads this exact key; renaming it on only one side makes the
                    // `!!` there throw.
                    putParcelable("ActionBottomSheetDialogBundle", actionBottomSheetData)
                }
            }
        }
    }

    /**
     * Nothing in this class assigns a behavior; it is only cleared in onPause, so every use here
     * is a safe call.
     */
    internal var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>? = null

    private val bindingProperty =
        FragmentViewBindingDelegate<MelsavelActionBottomSheetBinding>(LayoutIds.melsavel_action_bottom_sheet)

    internal val binding: MelsavelActionBottomSheetBinding by bindingProperty

    /**
     * Built around this dialog; onPause removes it from layoutContainer's view tree observer.
     */
    internal val globalLayoutListener = BottomSheetLayoutListener(this)
    internal val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // A collapsed sheet is hidden right away
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                // Jumping to STATE_HIDDEN means the sheet never rests in the partly visible
                // collapsed state.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            /* not used */
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.MelsavelBottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The safe call skips this when no dialog exists, and the listener runs only once the
        // dialog is shown.
        dialog?.setOnShowListener(BottomSheetShowListener(this))
        return binding.root
    }

    override fun onDestroyView() {
        // Runs before super because binding must still refer to a live view; clearing drops the ad
        // view from its container.
        binding.nativeAdContainer.removeAllViews()
        super.onDestroyView()
    }

    override fun onPause() {
        // The callback is unregistered before the reference is dropped, so the behavior stops
        // calling into this fragment.
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = null

        binding.layoutContainer.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)

        // Any pause, such as leaving the screen, closes the sheet; the state-loss variant commits
        // without checking whether state is already saved.
        dismissAllowingStateLoss()
        super.onPause()
    }

    /*
     * Ignores the exception thrown
     * in case the state is already saved.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        try {
            super.show(fragmentManager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the arguments are missing or hold no parcel under this key, which only create
        // supplies.
        val actionBottomSheetData =
            requireArguments().getParcelable<ActionBottomSheetData>("ActionBottomSheetDialogBundle")!!

        binding.primaryBtn.setText(actionBottomSheetData.primaryBtnTextResID)
        binding.secondaryBtn.setText(actionBottomSheetData.secondaryBtnTextResID)
        binding.tvTitle.setText(actionBottomSheetData.titleTextResID)
        // An id of 0 means no subtitle, so the view is hidden instead of loading a nonexistent
        // resource.
        if (actionBottomSheetData.subTitleTextResID == 0) {
            binding.tvSubTitle.hide()
        } else {
            binding.tvSubTitle.setText(actionBottomSheetData.subTitleTextResID)
        }

        if (actionBottomSheetData.isNativeAdEnabled) {
            lifecycleScope.launch {
                // The exception is thrown inside this coroutine when AdManager has no instance
                // yet.
                val adManager = AdManager.instance ?: throw IllegalStateException(
                    "Did you forgot to add AdManager.initialize() in your Application onCreate()."
                )

                // collectLatest cancels the handling of an older state when a newer one arrives,
                // so only the latest state is applied.
                adManager.nativeAd.collectLatest { nativeAdState ->
                    when (nativeAdState) {
                        is NativeAdState.Loaded -> {
                            binding.nativeAdContainer.show()

                            // A fresh ad view is inflated for each Loaded state, bound to that
                            // state's ad, and made the container's only child.
                            val adView = layoutInflater.inflate(LayoutIds.admob_native_ad_dialog, null) as NativeAdView
                            adView.let {
                                NativeAdBinder.bindNativeAd(nativeAdState.nativeAd, it)
                                binding.nativeAdContainer.removeAllViews()
                                binding.nativeAdContainer.addView(it)
                            }
                        }

                        // Empty clears and hides the container; any other state leaves it as it
                        // was.
                        NativeAdState.Empty -> {
                            binding.nativeAdContainer.removeAllViews()
                            binding.nativeAdContainer.hide()
                        }

                        else -> {
                            // no use
                        }
                    }
                }
            }
        }

        // Each button dismisses the sheet and reports its result under the request key, which
        // FragmentResultForwarder reads back.
        binding.primaryBtn.setOnClickListener(PrimaryBtnClickListener(this, actionBottomSheetData))

        binding.secondaryBtn.setOnClickListener(SecondaryBtnClickListener(this, actionBottomSheetData))
    }
}
