/*
 * Hosts the cartoon editor: it builds two view models from the fragment arguments, binds the
 * layout by hand, and drives the edit view, keyboard and toolbar by collecting the view models'
 * state flows in onViewCreated. The fields depend on call order: onAttach registers the back-press
 * callback, onCreate creates viewModel and bitmapViewModel, onCreateView sets binding, and only
 * then does onViewCreated wire flows and click handlers. Every outcome (cancel, paywall, save)
 * leaves as a Parcelable posted on the activity's fragment manager under
 * CARTOON_LIB_RESULT_HELPER_KEY, which serves as both request key and bundle key. Paywall, save
 * and saved state all use the same snapshot: appData copied with the current deeplink, eraser and
 * edit-view data.
 */
package com.elvalia.cartoonlib.ui.edit

import com.elvalia.adlib.AdManager
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewbinding.ViewBindings
import com.elvalia.cartoonlib.R
import com.elvalia.cartoonlib.core.result.CartoonlibResultData
import com.elvalia.cartoonlib.core.result.PaywallOrigin
import com.elvalia.cartoonlib.ui.edit.view.editview.EditView
import com.elvalia.cartoonlib.ui.edit.view.keyboard.EditKeyboardView
import com.elvalia.cartoonlib.ui.edit.view.keyboard.KeyboardState
import com.elvalia.cartoonlib.ui.edit.view.toolbar.EditToolbarView
import com.elvalia.cartoonlib.ui.eraser.EraserResultData
import com.elvalia.facelib.util.collectStateFlow
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import app.ext.hide
import ext.runIfFirstCreation
import app.ext.show
import app.image.ImageResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import pro.AppProChecker
import app.rewarded.ItemIdRegistry
import rewarded.RewardedAdHelper
import app.viewbinding.EditScreenBinding

class EditFragment : Fragment() {

    /**
     * Helpers here are static and take the fragment as a parameter, so they reach its private
     * members only through that instance.
     */
    companion object {
        const val KEY_BUNDLE = "EditFragmentBundle"
        const val requestCode = 0

        private const val ACTION_BOTTOM_SHEET_DIALOG_KEY = "CartoonlibEditExitDialog"
        private const val CARTOON_LIB_RESULT_HELPER_KEY = "CartoonLibResultHelper"
        private const val ERASER_RESULT_HELPER_KEY = "EraserResultHelper"
        private const val TOON_APP_DATA_KEY = "toonAppDataKey"

        /**
         * Sends the editExit analytics event with the current item and category ids, then posts a
         * Cancel result. It does not remove the fragment itself; closing it is up to whoever
         * listens for the result on the activity's fragment manager.
         */
        private fun finishWithCancel(editFragment: EditFragment) {
            val eventData = editFragment.viewModel.createDeeplinkData()
            AnalyticsEventBox.sendEvent(
                "editExit",
                "tmplId" to eventData.itemId,
                "catId" to eventData.categoryId
            )
            // Disabled before the result is posted, so further back presses are no longer caught
            // by this fragment while it is being closed.
            editFragment.backPressedCallback?.isEnabled = false
            val resultData = CartoonlibResultData.Cancel()
            editFragment.activity?.supportFragmentManager?.setFragmentResult(
                CARTOON_LIB_RESULT_HELPER_KEY,
                Bundle().apply { putParcelable(CARTOON_LIB_RESULT_HELPER_KEY, resultData) }
            )
        }

        /**
         * Needs binding to be initialized, because the lateinit access throws otherwise; every
         * caller in this file runs after onCreateView. The Paywall result carries the same state
         * snapshot as a save, together with the origin that triggered it.
         */
        private fun openPaywall(editFragment: EditFragment, origin: PaywallOrigin) {
            val eraseResultData = editFragment.bitmapViewModel.eraserResultData
            val deeplinkData = editFragment.viewModel.createDeeplinkData()
            val editViewData = editFragment.binding.editView.viewData
            val appData = editFragment.viewModel.appData.copy(
                deeplinkData = deeplinkData, eraserResultData = eraseResultData,
                editViewData = editViewData
            )
            val resultData = CartoonlibResultData.Paywall(origin, appData)
            editFragment.activity?.supportFragmentManager?.setFragmentResult(
                CARTOON_LIB_RESULT_HELPER_KEY,
                Bundle().apply { putParcelable(CARTOON_LIB_RESULT_HELPER_KEY, resultData) }
            )
        }

        /**
         * requestKey is unused. A bundle without an EraserResultData under
         * ERASER_RESULT_HELPER_KEY is ignored, since the safe cast yields null. A valid result
         * first shows an interstitial and then hands the data to bitmapViewModel.
         */
        private fun onEraserResult(editFragment: EditFragment, requestKey: String, bundle: Bundle) {
            val eraseResultData = bundle.getParcelable<Parcelable>(ERASER_RESULT_HELPER_KEY) as? EraserResultData
            if (eraseResultData != null) {
                editFragment.showInterstitialAd()
                editFragment.bitmapViewModel.setEraserResult(eraseResultData)
            }
        }
    }

    /**
     * Assigned in onCreateView; the back callback and onSaveInstanceState check isInitialized
     * because they can run before that.
     */
    private lateinit var binding: EditScreenBinding
    private lateinit var viewModel: EditViewModel
    internal lateinit var bitmapViewModel: BitmapViewModel
    /**
     * Kept so finishWithCancel and onHiddenChanged can switch interception off and on.
     */
    private var backPressedCallback: OnBackPressedCallback? = null

    /**
     * Does nothing when interstitials are disabled in appData or when the fragment is detached. If
     * AdManager was never initialized it throws IllegalStateException rather than skipping the ad.
     */
    private fun showInterstitialAd() {
        if (viewModel.appData.interAdEnabled) {
            activity?.let {
                val adController = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adController.showInterstitialAd(it, null)
            }
        }
    }

    /**
     * The callback is registered with this fragment as its lifecycle owner, so the dispatcher
     * drops it when the fragment is destroyed. Before the view exists a back press cancels at
     * once. While imageLayout is visible (loading) a back press is swallowed and does nothing.
     * Otherwise it opens the exit confirmation sheet.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!this@EditFragment::binding.isInitialized) {
                    finishWithCancel(this@EditFragment)
                } else if (binding.imageLayout.visibility != View.VISIBLE) {
                    // The sheet's button result comes back through the listener registered on
                    // childFragmentManager in onViewCreated under the same key.
                    ActionBottomSheetDialog.newInstance(
                        ActionBottomSheetData(
                            ACTION_BOTTOM_SHEET_DIALOG_KEY,
                            R.string.commonlib_exit_dialog_title,
                            R.string.commonlib_exit_dialog_subtitle,
                            R.string.commonlib_exit_dialog_primary_btn,
                            true,
                            R.string.commonlib_exit_dialog_secondary_btn
                        )
                    ).show(
                        childFragmentManager,
                        ACTION_BOTTOM_SHEET_DIALOG_KEY
                    )
                }
            }
        }
        this.backPressedCallback = backPressedCallback
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private val rewardedAdHelper by lazy { RewardedAdHelper() }

    /**
     * The view models' initializers read the application from the creation extras, which this
     * fragment library version leaves empty; it is given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    /**
     * The arguments must hold an EditFragmentData under KEY_BUNDLE; otherwise the !! throws. Both
     * view models get the same data and savedInstanceState, and ViewModelProvider calls an
     * initializer only when its store holds no instance yet, so a retained view model keeps its
     * state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val editFragmentData = requireArguments().getParcelable<EditFragmentData>(KEY_BUNDLE)!!
        viewModel = ViewModelProvider(
            this,
            viewModelFactory {
                addInitializer(
                    EditViewModel::class,
                    EditViewModelInitializer(editFragmentData, savedInstanceState)
                )
            }
        )[EditViewModel::class.java]
        bitmapViewModel = ViewModelProvider(
            this,
            viewModelFactory {
                addInitializer(
                    BitmapViewModel::class,
                    BitmapViewModel.initializer(editFragmentData, savedInstanceState)
                )
            }
        )[BitmapViewModel::class.java]
        AnalyticsEventBox.notifyScreenCreated()
    }

    /**
     * Each required child is looked up in turn, and id always holds the id just searched. When a
     * lookup fails, the exception therefore names the first missing view. The root must be a
     * ConstraintLayout or the cast throws ClassCastException.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.cartoonlib_fragment_edit, container, false)
        var id = R.id.editView
        val editView = ViewBindings.findChildViewById<EditView>(root, id)
        if (editView != null) {
            id = R.id.editViewHolder
            if (ViewBindings.findChildViewById<CardView>(root, id) != null) {
                id = R.id.imgEraser
                val imgEraser = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
                if (imgEraser != null) {
                    id = R.id.imgWatermark
                    val imgWatermark = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
                    if (imgWatermark != null) {
                        id = R.id.keyboardView
                        val keyboardView = ViewBindings.findChildViewById<EditKeyboardView>(root, id)
                        if (keyboardView != null) {
                            id = R.id.mainLoading
                            val mainLoading = ViewBindings.findChildViewById<LinearLayout>(root, id)
                            if (mainLoading != null) {
                                id = R.id.toolbar
                                val toolbarView = ViewBindings.findChildViewById<EditToolbarView>(root, id)
                                if (toolbarView != null) {
                                    val rootLayout = root as ConstraintLayout
                                    binding = EditScreenBinding(
                                        rootLayout, editView, imgEraser, imgWatermark, keyboardView, mainLoading, toolbarView
                                    )
                                    // The root is made focusable in touch mode and asked for
                                    // focus, so it holds focus once the view is shown.
                                    rootLayout.isFocusableInTouchMode = true
                                    binding.root.requestFocus()
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
    }

    /**
     * When the fragment is hidden through a transaction, back presses pass to other handlers;
     * showing it again turns interception back on.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        backPressedCallback?.isEnabled = !hidden
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State can be saved before the view models and the view exist
        if (this::viewModel.isInitialized && (this::bitmapViewModel.isInitialized && this::binding.isInitialized)) {
            val eraseResultData = bitmapViewModel.eraserResultData
            val deeplinkData = viewModel.createDeeplinkData()
            val editViewData = binding.editView.viewData
            val appData = viewModel.appData.copy(
                deeplinkData = deeplinkData, eraserResultData = eraseResultData,
                editViewData = editViewData
            )
            // The snapshot is written only when all three lateinit fields are set; otherwise
            // nothing is added under TOON_APP_DATA_KEY.
            outState.putParcelable(TOON_APP_DATA_KEY, appData)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // The sum uses the full screen width from system metrics and integer division.
            // Example: width 1080 px, item margin 8 px, tab 48 px, margin_16dp 16 px gives (1080 −
            // 80)/5 = 200, plus (1080 − 128)/8 = 119, plus 48 and 16, for a minimum height of 383
            // px.
            with(keyboardView) {
                // Room for a five-column item, an eight-column item, the tab bar and a margin
                minimumHeight = resources.run {
                    (Resources.getSystem().displayMetrics.widthPixels - getDimensionPixelSize(R.dimen.cartoonlib_item_margin) * 2 * 5) / 5 +
                            (Resources.getSystem().displayMetrics.widthPixels - getDimensionPixelSize(R.dimen.cartoonlib_item_margin) * 2 * 8) / 8 +
                            getDimensionPixelSize(R.dimen.cartoonlib_tab_height) + getDimensionPixelSize(R.dimen.margin_16dp)
                }
                setFragmentManager(childFragmentManager)
            }
            imageRight.setImageResource(viewModel.appData.watermarkData.watermarkRes)
        }

        // Users who are not pro get the paywall with origin EditOpen; the block goes to
        // runIfFirstCreation together with savedInstanceState.
        runIfFirstCreation({
            if (AppProChecker.isAppPro(requireContext().applicationContext).not()) {
                openPaywall(this, PaywallOrigin.EditOpen)
            }
        }, savedInstanceState)

        // Empty is ignored, Idle closes the editor as a cancel, and Success fills the keyboard.
        collectStateFlow(viewModel.categoryList) {
            when (it) {
                KeyboardState.Empty -> {}
                KeyboardState.Idle -> finishWithCancel(this)
                is KeyboardState.Success -> binding.keyboardView.setData(it)
            }
        }

        // Null means there is nothing to apply yet.
        collectStateFlow(viewModel.splitItem) { splitItem ->
            if (splitItem == null) {
                return@collectStateFlow
            }
            val editView = binding.editView
            // The result is applied only once the edit view has a settled size. Otherwise a
            // one-shot layout listener waits; it removes itself before applying the result, so it
            // fires only once.
            if (editView.isLaidOut && !editView.isLayoutRequested) {
                binding.editView.setDownloadResult(splitItem)
            } else {
                editView.addOnLayoutChangeListener(
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View?,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            binding.editView.removeOnLayoutChangeListener(this)
                            binding.editView.setDownloadResult(splitItem)
                        }
                    }
                )
            }
        }

        // The watermark button is shown only when at least one item is opened and the user is not
        // subscribed; otherwise it is gone.
        collectStateFlow(viewModel.toolbar) {
            binding.toolbarView.setToolbarData(it)
            binding.imageRight.visibility = when {
                it.anyItemOpened.not() ||
                        it.isSubscribed -> View.GONE
                else -> View.VISIBLE
            }
        }

        // An empty value means no request. The trigger is consumed on the view model before the ad
        // is tried. If a reward is earned, an id is added to the global ItemIdRegistry.
        collectStateFlow(viewModel.scrollToItem) {
            if (it.isEmpty()) {
                return@collectStateFlow
            }
            viewModel.consumeRewardedTriggerEvent()
            rewardedAdHelper.showRewardedAdIfLoaded(
                activity = requireActivity(),
                onAdShowed = {
                    viewModel.notifyRewardedAdClosed()
                },
                onRewardEarned = {
                    ItemIdRegistry.getItemIds().add(it)
                }
            )
        }

        // A failed load of the original image cancels the editor; states other than Failure and
        // Success are ignored.
        collectStateFlow(this.bitmapViewModel.orgImageResultFlow) {
            when (it) {
                is ImageResult.Failure -> {
                    finishWithCancel(this)
                }
                is ImageResult.Success -> {
                    binding.editView.orgBitmap = it.bitmap
                }
                else -> {}
            }
        }

        // Every load state is first passed to viewModel and only then applied to the views.
        collectStateFlow(this.bitmapViewModel.viewStateFlow) { loadState ->
            viewModel.setCartoonLoadResult(loadState)
            when (loadState) {
                LoadState.Failure -> {
                    finishWithCancel(this)
                }

                LoadState.Idle -> {
                    binding.imageLayout.hide()
                }

                LoadState.Loading -> {
                    binding.imageLayout.show()
                }

                is LoadState.Success -> {
                    // Edit type, watermark and cartoon bitmap are set before the edit view data is
                    // restored, which may wait for layout just like splitItem.
                    binding.editView.editType = loadState.editType
                    binding.editView.setWatermarkData(loadState.watermarkData)
                    binding.editView.cartoonBitmap = loadState.bitmap
                    val editView = binding.editView
                    if (editView.isLaidOut && !editView.isLayoutRequested) {
                        binding.editView.setEditViewData(loadState.editViewData)
                    } else {
                        editView.addOnLayoutChangeListener(
                            object : OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    binding.editView.removeOnLayoutChangeListener(this)
                                    binding.editView.setEditViewData(loadState.editViewData)
                                }
                            }
                        )
                    }
                    // The reset runs at once, even when restoring was deferred. The deferred
                    // listener reads loadState.editViewData from this emission.
                    bitmapViewModel.resetEditViewData()
                    binding.imageLayout.hide()
                    // With openShare set, apply runs on its own after 500 ms. Both coroutines
                    // belong to the view lifecycle scope, so they are cancelled if the view is
                    // destroyed first.
                    if (viewModel.appData.openShare) {
                        viewLifecycleOwner.lifecycleScope.launch {
                            delay(500L)
                            viewLifecycleOwner.lifecycleScope.launch {
                                onApplyClicked()
                            }
                        }
                    }
                }
            }
        }

        // The listener is tied to the view lifecycle and removed with the view; results arrive
        // through onEraserResult.
        parentFragmentManager.setFragmentResultListener(
            ERASER_RESULT_HELPER_KEY, this.viewLifecycleOwner
        ) { requestKey, bundle ->
            onEraserResult(this@EditFragment, requestKey, bundle)
        }

        // Primary button shows an interstitial and then leaves as a cancel; the secondary button
        // keeps the user in the editor.
        childFragmentManager.apply {
            ActionBottomSheetDialog.setResultListener(
                ACTION_BOTTOM_SHEET_DIALOG_KEY,
                this,
                viewLifecycleOwner,
            ) {
                when (it) {
                    ActionBottomSheetResult.PrimaryBtnClick -> {
                        showInterstitialAd()
                        finishWithCancel(this@EditFragment)
                    }

                    ActionBottomSheetResult.SecondaryBtnClick -> {}
                }
            }
        }

        binding.toolbarView.apply {
            // Going through the activity's back dispatch makes the toolbar back button follow the
            // same callback rules as the system back button.
            onBackClick = { activity?.onBackPressed() }
            onApplyClick = { viewLifecycleOwner.lifecycleScope.launch { onApplyClicked() } }
            onProClick = { openPaywall(this@EditFragment, PaywallOrigin.EditToolbar) }
        }

        // Removing the watermark from the edit view leads to the paywall with origin
        // EditWatermark.
        binding.editView.onRemoveClick = { openPaywall(this@EditFragment, PaywallOrigin.EditWatermark) }

        binding.imageLeft.setOnClickListener { onEraserButtonClicked() }
    }

    /**
     * Shows the loading layout and renders the edit view on the IO dispatcher, with or without
     * watermark as appData says, then saves the bitmap. A null render or a null save result only
     * hides the loading layout, and no result is posted. On success it sends editApplyClick, hides
     * the loading layout and posts a Save result with the state snapshot.
     */
    private suspend fun onApplyClicked() {
        binding.imageLayout.show()
        val bitmap = withContext(Dispatchers.IO) { binding.editView.getRenderedImage(viewModel.appData.applyWatermarkToResult) }
        val applyResultData = bitmap?.let { bitmapViewModel.saveBitmap(it) }
        if (applyResultData == null) {
            binding.imageLayout.hide()
        } else {
            val eraseResultData = bitmapViewModel.eraserResultData
            val deeplinkData = viewModel.createDeeplinkData()
            val editViewData = binding.editView.viewData
            AnalyticsEventBox.sendEvent(
                "editApplyClick",
                "tmplId" to deeplinkData.itemId,
                "catId" to deeplinkData.categoryId
            )
            binding.imageLayout.hide()
            val appData = viewModel.appData.copy(
                deeplinkData = deeplinkData, eraserResultData = eraseResultData,
                editViewData = editViewData
            )
            val resultData = CartoonlibResultData.Save(appData, applyResultData)
            activity?.supportFragmentManager?.setFragmentResult(
                CARTOON_LIB_RESULT_HELPER_KEY,
                Bundle().apply { putParcelable(CARTOON_LIB_RESULT_HELPER_KEY, resultData) }
            )
        }
    }
}
