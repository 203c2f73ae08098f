/*
 * Runs a photo editor screen that shows the working bitmap and opens a separate editor fragment
 * for the tool picked from the bottom menus. It also takes that editor's result back into the
 * display and the undo/redo history. A menu pick builds currentFragment through applyDeepLink or
 * DeepLinkFragmentFactory.createFilterFragment. attachFragmentListeners then wires the editor's
 * callbacks: apply goes through showBitmap and closeFragment with an ad, cancel or error closes
 * without one, and pro-item callbacks open a SubscriptionFragment. showBitmap feeds
 * HistoryManager, whose resultSubject subscription in onViewCreated redraws the image, undo/redo
 * state and loading state. Setup is split across onCreate (arguments), onViewCreated (menus,
 * history) and onActivityCreated (view model, analytics, restore), so members set later are
 * unavailable before then.
 */
package com.elvalia.photoeditorlib.main

import com.elvalia.segmentationuilib.SegmentationMainFragment
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.elvalia.billinguilib.fragment.SubscriptionFragment
import com.elvalia.billinguilib.fragment.SubscriptionConfig
import com.elvalia.billinguilib.fragment.OnBoardingStrategy
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.elvalia.adlib.AdManager
import com.elvalia.adlib.FeatureCallbackHelper
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.imagesharelib.ImageShareFragment
import com.elvalia.imagetransformlib.ui.ImageTransformFragment
import com.elvalia.croppylib.ImageCropFragment
import com.elvalia.imagefitlib.ImageFitFragment
import com.elvalia.imagefxlib.ImageFxFragment
import com.elvalia.imagestickerlib.ImageStickerFragment
import com.elvalia.texteditorlib.ui.fragment.TextEditorMainFragment
import com.elvalia.imagemirrorlib.ui.ImageMirrorFragment
import com.elvalia.photoeditorlib.R
import app.binding.PhotoEditorMainBinding
import com.elvalia.photoeditorlib.history.HistoryManager
import com.elvalia.photoeditorlib.history.data.BitmapRequest
import com.elvalia.photoeditorlib.history.data.CacheResult
import com.elvalia.photoeditorlib.main.action.Action
import com.elvalia.photoeditorlib.main.action.CropDetailAction
import com.elvalia.photoeditorlib.main.action.EffectDetailAction
import activitybinding.FragmentViewBindingDelegate
import app.ext.runIfNull
import app.ext.disposeSafely
import maps.MapMerger
import app.deeplink.DeepLinkFragmentFactory
import io.reactivex.disposables.Disposable
import com.elvalia.photoeditorlib.main.TextLayoutUtil as PhotoEditorLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import com.elvalia.imagesketchlib.SketchEditFragment
import com.elvalia.imagedriplib.ZenlaNiaFragment
import com.elvalia.portraitlib.ImagePortraitFragment
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.ImageFilterFragment
import app.result.SaveResult
import app.schedulers.SchedulerHolder

/**
 * Hosts the editor screen and acts as the single owner of the open tool fragment: only one editor
 * is tracked at a time in currentFragment, and every editor callback ends in closeFragment or a
 * subscription screen. The action and observer helpers built in onActivityCreated are given this
 * instance.
 */
class PhotoEditorFragment : Fragment() {

    /**
     * Delegate bound to the fragment_photo_editor layout; binding below reads through it, so the
     * binding should only be touched while the fragment has a view.
     */
    private val bindingDelegate = FragmentViewBindingDelegate<PhotoEditorMainBinding>(
        R.layout.fragment_photo_editor
    )
    /**
     * Internal so helpers given this fragment can reach the views; it holds the display view,
     * menus, undo/redo buttons and the data-bound view states.
     */
    internal val binding: PhotoEditorMainBinding by bindingDelegate

    /**
     * Initialized only in onActivityCreated; any read before that, such as a save click arriving
     * earlier, throws UninitializedPropertyAccessException.
     */
    internal lateinit var photoEditorViewModel: PhotoEditorViewModel

    /**
     * The editor fragment currently open, or null when the main screen is showing. It is set on
     * each menu pick, cleared by closeFragment, and saved and restored across recreation through
     * the FragmentManager.
     */
    internal var currentFragment: Fragment? = null
    /**
     * Arguments read in onCreate. onViewCreated dereferences it with !!, so the fragment must be
     * created with a KEY_FRAGMENT_BUNDLE parcelable or it throws a NullPointerException.
     */
    internal var fragmentBundle: PhotoEditorFragmentBundle? = null
    /**
     * Holds the HistoryManager.resultSubject subscription made in onViewCreated; it is disposed in
     * onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Set in onActivityCreated; until then logScreenView calls are dropped by the safe call.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Used only for the 300 ms delayed focus changes; all pending posts are removed in onDestroy.
     */
    private val handler = Handler()
    /**
     * Undo/redo availability shown by the data binding. It starts as (false, false), is replaced
     * by each CacheResult.Completed, and is saved in onSaveInstanceState.
     */
    private var historyViewState: HistoryViewState = HistoryViewState(false, false)

    /**
     * Name of the menu item whose editor is open, passed to every PhotoEditorLogger call. It is
     * set on each pick and reset to empty by closeFragment.
     */
    internal var lastModuleName = ""
    /**
     * Source tag sent with the module name. Every menu handler sets it to "photoeditorlib", and
     * closeFragment does not reset it.
     */
    internal var lastModuleRef = "unknown"

    /**
     * Reads only the arguments here; the view model, listeners and restore all wait for later
     * lifecycle callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentBundle = arguments?.getParcelable("KEY_FRAGMENT_BUNDLE")
    }

    /**
     * Saves whatever the display view currently shows, which after undo or redo may differ from
     * the latest edit.
     */
    internal fun onSaveClicked() {
        val currentViewModel = photoEditorViewModel
        // With no result bitmap the click does nothing, and no analytics event is sent.
        val currentBitmapResult = binding.imageDisplayView.resultBitmap ?: return
        currentViewModel.saveBitmap(currentBitmapResult)

        AnalyticsEventBox.sendEvent("layoutSaveClicked")
    }

    /**
     * Applies an editor result. A null bitmap is ignored entirely, so neither the display nor the
     * history changes.
     */
    internal fun showBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            return
        }
        // The image is shown immediately. The same bitmap is then queued as a history entry, whose
        // completion arrives later on resultSubject and updates the undo/redo state.
        binding.imageDisplayView.setImageBitmap(bitmap)
        HistoryManager.put(BitmapRequest.create(bitmap))
    }

    /**
     * Handles the boolean exit callbacks of the editors. false closes the editor at once without
     * an ad. true shows a discard confirmation sheet. That sheet's action is caught by the
     * listener registered under the same tag in onActivityCreated, which also logs a cancel and
     * closes without an ad.
     */
    private fun handleDiscardResult(result: Boolean) {
        if (!result) {
            PhotoEditorLogger.logCancel(lastModuleName, lastModuleRef)
            closeFragment(shouldShowAd = false)
        } else {
            // No activity means no sheet can be shown, so a true result is then silently ignored.
            activity?.let {
                // The tag string here must match both the show tag below and the
                // listenActionSelected tag, or the confirmation would not close the editor.
                val actionBottomSheetData = ActionBottomSheetData(
                    "PhotoEditorLibDiscardDialog",
                    R.string.commonlib_discard_dialog_title,
                    R.string.commonlib_discard_dialog_subtitle,
                    R.string.commonlib_discard_dialog_primary_btn,
                    true,
                    R.string.commonlib_discard_dialog_secondary_btn
                )
                ActionBottomSheetDialog.newInstance(actionBottomSheetData)
                    .show(
                        it.supportFragmentManager,
                        "PhotoEditorLibDiscardDialog"
                    )
            }
        }
    }

    /**
     * Opens the subscription screen over the editor container. origin names the calling tool and
     * itemName the pro item that was tapped.
     */
    private fun openSubscription(origin: String, itemName: String) {
        activity?.supportFragmentManager?.let {
            val subscriptionTag = "SubscriptionFragmentTagNew"
            val subsFragmentResultKey = "SubscriptionFragmentResult"
            val subConfig = SubscriptionConfig(
                origin,
                itemName,
                OnBoardingStrategy.DONT_ONBOARD
            )
            // Hide container fragment if needed
            val currentFragment: Fragment? = it.findFragmentById(R.id.containerPhotoEditor)
            val subFragment = SubscriptionFragment()
            // The config and the result key travel as arguments. The result key is set here but is
            // not listened for in this class.
            subFragment.arguments = Bundle().apply {
                putParcelable("KEY_SUBSCRIPTION_CONFIG", subConfig)
                putString("KEY_SUBSCRIPTION_REQUEST_KEY", subsFragmentResultKey)
            }

            val transaction: FragmentTransaction = it.beginTransaction()
            // Hiding rather than replacing keeps the editor's state. Because the transaction is on
            // the back stack, popping it shows the hidden fragment again.
            if (currentFragment != null) {
                transaction.hide(currentFragment)
            }
            transaction
                .add(R.id.containerPhotoEditor, subFragment, subscriptionTag)
                .addToBackStack(subscriptionTag)

            // Allows the commit even after the activity has saved its state, in which case the
            // transaction may be lost on recreation.
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Terminal path for a missing working bitmap. It clears the history, shows an error toast,
     * reports a Throwable to the error reporter if one is registered, then sets a result code on
     * the host activity and finishes it.
     */
    internal fun onBitmapNull() {
        HistoryManager.clear()
        context?.let {
            Toast.makeText(it, R.string.error, Toast.LENGTH_SHORT).show()
        }

        val error = Throwable("Current Bitmap is null")
        // Without a registered listener the error is only logged here; the onError call below is
        // then skipped by the safe call.
        if (LyrebirdErrorReporter.errorReporterListener == null) {
            Log.e(
                "LyrebirdErrorReporter",
                "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
            )
        }
        LyrebirdErrorReporter.errorReporterListener?.onError(error)

        activity?.setResult(9701)
        activity?.finish()
    }

    /**
     * Opens a tool through DeepLinkFragmentFactory, passing this fragment, the current result
     * bitmap and the deep link data. A null bitmap goes to onBitmapNull instead of creating an
     * editor.
     */
    private fun applyDeepLink(deepLinkData: DeepLinkResult, name: String) {
        binding.imageDisplayView.resultBitmap?.let {
            PhotoEditorLogger.logClick(name, lastModuleRef)
            currentFragment = DeepLinkFragmentFactory.create(this, it, deepLinkData)
        } ?: onBitmapNull()
        // Runs on both branches. On the null path currentFragment keeps its previous value, so
        // listeners are wired to that fragment, if any.
        attachFragmentListeners()
    }

    /**
     * Wires callbacks by the concrete type of currentFragment and logs a screen view for it. Most
     * cases follow one scheme: the result callback logs apply, shows the bitmap and closes with an
     * ad. A boolean callback goes to handleDiscardResult, an error callback logs an error and
     * closes without an ad, and a String callback opens a subscription with that item. A null or
     * unlisted type matches no branch and gets no listeners. This is also called after a restore,
     * because the callbacks are lambdas that are not saved with the fragment.
     */
    internal fun attachFragmentListeners() {
        when (currentFragment) {
            is ImageShareFragment -> {
                // Share screen: back returns to the editor without an ad, and dismissing it
                // finishes the whole activity.
                logScreenView("ImageShareFragment")
                (currentFragment as ImageShareFragment).apply {
                    backClickedListener = {
                        closeFragment(shouldShowAd = false)
                    }
                    onDismissListener = {
                        activity?.finish()
                    }
                }
            }

            is ImageFilterFragment -> {
                logScreenView("ImageFilterFragment")
                (currentFragment as ImageFilterFragment).apply {
                    // The filter editor's result is applied with its bitmap; the same fragment
                    // type serves the Filter, Adjust and Glitch tabs.
                    onApplyListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }

                    onStatusListener = {
                        handleDiscardResult(it)
                    }

                    onErrorListener = {
                        PhotoEditorLogger.logError(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }

                    // The String passed to this callback becomes the item name for the
                    // subscription screen.
                    proHolderClickListener = {
                        openSubscription(
                            itemName = it,
                            origin = "photoeditor_filter"
                        )
                    }
                }
            }

            is ImageCropFragment -> {
                // Crop has separate cancel and dismiss callbacks; both log a cancel and close
                // without an ad, and neither asks for confirmation.
                logScreenView("ImageCropFragment")
                (currentFragment as ImageCropFragment).let {
                    it.onResultListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.croppedBitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onCancelListener = {
                        PhotoEditorLogger.logCancel(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }
                    it.onDismissListener = {
                        PhotoEditorLogger.logCancel(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }
                }
            }

            is ImageMirrorFragment -> {
                // Mirror's boolean back callback goes through the discard flow; its result is
                // taken from onPictureChanged.
                logScreenView("ImageMirrorFragment")
                (currentFragment as ImageMirrorFragment).let {
                    it.onPictureChanged = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onBackPressedChanged = {
                        handleDiscardResult(it)
                    }
                }
            }

            is ImageTransformFragment -> {
                // Transform returns a bare Bitmap rather than a wrapper, so it goes straight to
                // showBitmap.
                logScreenView("ImageTransformFragment")
                (currentFragment as ImageTransformFragment).let {
                    it.bitmapCallback = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it)
                        closeFragment(shouldShowAd = true)
                    }
                    it.backPressCallback = {
                        handleDiscardResult(it)
                    }
                }
            }
            is ImageStickerFragment -> {
                // Sticker's onEnabledChanged boolean is treated as the exit signal for the discard
                // flow.
                logScreenView("ImageStickerFragment")
                (currentFragment as ImageStickerFragment).let {
                    it.onBitmapChanged = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onEnabledChanged = {
                        handleDiscardResult(it)
                    }
                }
            }
            is ImageFitFragment -> {
                // The fit result may be null; a null result or a null bitmap inside it still
                // closes the editor with an ad, but leaves the display and history unchanged.
                logScreenView("ImageFitFragment")
                (currentFragment as ImageFitFragment).let {
                    it.resultListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it?.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.backPressedListener = {
                        handleDiscardResult(it)
                    }
                    it.accessProItemButtonClicked = {
                        openSubscription(
                            itemName = it,
                            origin = "imagefitlib"
                        )
                    }
                }
            }
            is TextEditorMainFragment -> {
                // For the text editor, premiumListener carries the discard-flow boolean and
                // textListener carries the pro item name. The names do not match their roles, so
                // go by the wiring here.
                logScreenView("TextEditorFragment")
                (currentFragment as TextEditorMainFragment).let {
                    it.resultListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.premiumListener = {
                        handleDiscardResult(it)
                    }
                    it.textListener = {
                        openSubscription(
                            itemName = it,
                            origin = "texteditorlib"
                        )
                    }
                }
            }
            is ImageFxFragment -> {
                // Fx uses stateListener for its result, onExitRequested for the discard flow and
                // onProFxSelected for the subscription screen.
                logScreenView("ImageFxFragment")
                (currentFragment as ImageFxFragment).let {
                    it.stateListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onExitRequested = {
                        handleDiscardResult(it)
                    }
                    it.onProFxSelected = {
                        openSubscription(
                            itemName = it,
                            origin = "imagefxlib"
                        )
                    }
                }
            }
            is ImagePortraitFragment -> {
                // Portrait's result may be null and is then ignored by showBitmap;
                // onLoadingChangedListener is the boolean that drives the discard flow.
                logScreenView("ImagePortraitEditFragment")
                (currentFragment as ImagePortraitFragment).let {
                    it.onResultListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it?.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onLoadingChangedListener = {
                        handleDiscardResult(it)
                    }
                    it.onErrorListener = {
                        PhotoEditorLogger.logError(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }
                }
            }
            is ZenlaNiaFragment -> {
                // Drip wiring: onLoadingChanged drives the discard flow, and the String from
                // onSavedPath is sent to the subscription screen as the item name.
                logScreenView("ZenlaNiaEditFragment")
                (currentFragment as ZenlaNiaFragment).let {
                    it.onResultListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onLoadingChanged = {
                        handleDiscardResult(it)
                    }
                    it.onError = {
                        PhotoEditorLogger.logError(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }
                    it.onSavedPath = {
                        openSubscription(
                            itemName = it,
                            origin = "imagedriplib"
                        )
                    }
                }
            }
            is SegmentationMainFragment -> {
                // The segmentation editor serves Spiral, Background and Motion;
                // onMessageListener's String opens the subscription screen.
                logScreenView("SegmentationFragment")
                (currentFragment as SegmentationMainFragment).let {
                    it.onResultListener = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onLoadingListener = {
                        handleDiscardResult(it)
                    }
                    it.onErrorListener = {
                        PhotoEditorLogger.logError(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }
                    it.onMessageListener = {
                        openSubscription(
                            itemName = it,
                            origin = "photoeditor_segmentation"
                        )
                    }
                }
            }
            is SketchEditFragment -> {
                // Sketch has no subscription callback; onFinishCallback is logged as an error and
                // closes without an ad.
                logScreenView("SketchEditFragment")
                (currentFragment as SketchEditFragment).let {
                    it.onResultCallback = {
                        PhotoEditorLogger.logApply(lastModuleName, lastModuleRef)
                        showBitmap(it.bitmap)
                        closeFragment(shouldShowAd = true)
                    }
                    it.onLoadingChangedCallback = {
                        handleDiscardResult(it)
                    }
                    it.onFinishCallback = {
                        PhotoEditorLogger.logError(lastModuleName, lastModuleRef)
                        closeFragment(shouldShowAd = false)
                    }
                }
            }
        }
    }

    /**
     * Sends a standard Firebase SCREEN_VIEW event with a fixed screen class and the given screen
     * name.
     */
    private fun logScreenView(screenName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PhotoEditorActivity")
        }
        firebaseAnalytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Returns the delegate's root, so the layout is not inflated from inflater here. The root is
     * made focusable and focused now and again after 300 ms; the second request runs even if
     * something took focus during setup.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
        handler.postDelayed({
            binding.root.requestFocus()
        }, 300)
        // The viewed event fires only on a fresh creation, not when the screen is recreated from
        // saved state.
        if (savedInstanceState == null) {
            AnalyticsEventBox.sendEvent("photo_editor_viewed")
        }
        return binding.root
    }

    /**
     * Must run after onViewCreated, since it reads binding and touches views; from here on
     * photoEditorViewModel and firebaseAnalytics are usable.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // The view model is scoped to this fragment, so it is shared by later lookups from this
        // fragment and survives configuration changes with it.
        photoEditorViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(PhotoEditorViewModel::class.java)
        photoEditorViewModel.apply {
            // "no_file" is used when the bundle is missing or has no path, before any bitmap is
            // decoded.
            filePath = fragmentBundle?.filePath ?: "no_file"
        }

        // The three observers are tied to viewLifecycleOwner, so they stop when the view is
        // destroyed. Each receives this fragment through its action class; save state is passed as
        // a method reference rather than through the adapter.
        photoEditorViewModel.bitmapLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter(BitmapResultAction(this)))
        photoEditorViewModel.errorLiveData.observe(viewLifecycleOwner, FunctionObserverAdapter(BooleanResultAction(this)))
        photoEditorViewModel.stateLiveData.observe(viewLifecycleOwner, SaveResultAction(this)::invoke)

        // Restore runs only when recreating. It brings back the open editor, the module names and
        // the history view state written in onSaveInstanceState.
        savedInstanceState?.let {
            // Restore history once the photo view has been laid out
            binding.imageDisplayView.doOnLayout {
                HistoryManager.getLast()
            }
            // getFragment returns the instance the FragmentManager recreated itself; its lambdas
            // are gone, hence the attachFragmentListeners call below.
            currentFragment =
                activity?.supportFragmentManager?.getFragment(it, "KEY_LAST_FRAGMENT")
            lastModuleName = it.getString("KEY_LAST_MODULE_NAME", "")
            lastModuleRef = it.getString("KEY_LAST_MODULE_REF", "unknown")
            attachFragmentListeners()

            it.getParcelable<HistoryViewState>("KEY_HISTORY_VIEW_STATE")?.run {
                historyViewState = this
                binding.historyState = historyViewState
                binding.executePendingBindings()
            }
        }

        // The decode from the file path is gated through runIfNull on savedInstanceState. The
        // maximum size falls back to 2000 when the bundle is missing.
        runIfNull({
            photoEditorViewModel.createBitmapFromFilePath(
                fragmentBundle?.maxSize ?: 2000
            )
        }, savedInstanceState)

        // This cast throws ClassCastException if the host is not an AppCompatActivity.
        val compatActivity = requireActivity() as AppCompatActivity

        // Completes the discard flow from handleDiscardResult. When the sheet's action is chosen,
        // the open editor is logged as cancelled and closed without an ad.
        ActionBottomSheetDialog.listenActionSelected(
            "PhotoEditorLibDiscardDialog",
            compatActivity.supportFragmentManager,
            compatActivity
        ) {
            PhotoEditorLogger.logCancel(lastModuleName, lastModuleRef)
            closeFragment(shouldShowAd = false)
        }
    }

    /**
     * Single exit for every editor callback. The host activity removes the fragment only if it is
     * a PhotoEditorActivity; with any other host the fragment stays attached, although tracking is
     * still cleared below.
     */
    internal fun closeFragment(shouldShowAd: Boolean) {
        (activity as? PhotoEditorActivity)?.let {
            currentFragment?.let { fragment ->
                it.closeFragment(fragment)
            }
        }
        // Cleared before the ad step, so an exception from the ad manager still leaves no editor
        // tracked.
        currentFragment = null
        lastModuleName = ""

        // Focus goes back to the main screen root, and a screen view for it is logged.
        binding.root.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
        logScreenView("PhotoEditorFragment")

        // Ads are shown only after a successful apply. An uninitialized AdManager throws
        // IllegalStateException here, after the editor has already been closed.
        if (shouldShowAd) {
            activity?.let {
                val adManager = AdManager.instance
                    ?: throw IllegalStateException("Did you forgot to add AdManager.initialize() in your Application onCreate().")
                adManager.showInterstitialAd(it, null)
            }
        }
    }

    /**
     * Hidden: focus is cleared after 300 ms. Shown again, for example when the subscription screen
     * is popped: focus is requested at once and repeated after 300 ms.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            handler.postDelayed({
                binding.root.clearFocus()
            }, 300)
        } else {
            binding.root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
            handler.postDelayed({
                binding.root.requestFocus()
            }, 300)
        }
    }

    /**
     * The banner is released while the binding still holds the view, before super tears the view
     * down.
     */
    override fun onDestroyView() {
        binding.adBannerView.release()
        super.onDestroyView()
    }

    /**
     * Disposes the history subscription and drops all pending delayed focus posts, so neither
     * fires after the fragment is destroyed.
     */
    override fun onDestroy() {
        disposable.disposeSafely()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Store historyViewState
        outState.putParcelable(
            "KEY_HISTORY_VIEW_STATE",
            historyViewState
        )

        // Store lastModuleName
        outState.putString("KEY_LAST_MODULE_NAME", lastModuleName)
        outState.putString("KEY_LAST_MODULE_REF", lastModuleRef)

        // Store currentFragment
        if (currentFragment != null && currentFragment!!.isAdded) {
            activity?.supportFragmentManager?.putFragment(
                outState,
                "KEY_LAST_FRAGMENT",
                currentFragment!!
            )
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Sets up menus, buttons and the history stream. Each menu handler stamps lastModuleRef and
     * lastModuleName before opening the editor, so the logger and later callbacks report that
     * item.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The bottom bar starts in the failed save state until the stateLiveData observer reports
        // otherwise.
        binding.bottomState = PhotoEditorSaveViewState(SaveResult.FailedResult)
        binding.middleLayout.setOnClickListener { onSaveClicked() }
        binding.mainBottomView.apply {
            setOnActionSelected {
                lastModuleRef = "photoeditorlib"
                // Most actions go through applyDeepLink with fixed deep link data. The else branch
                // ignores actions with no editor, and MOTION here opens the same segmentation
                // editor as in the effect menu.
                when (it) {
                    Action.FIT -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.FitDeepLinkData,
                            name = it.name
                        )
                    }
                    Action.LIGHT_FX -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.LightFxDeepLinkData(null),
                            name = it.name
                        )
                    }
                    Action.STICKER -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.StickerDeepLinkData,
                            name = it.name
                        )
                    }
                    Action.TEXT -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        // The text editor opens with an empty first value and every optional field
                        // null.
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.TextDeepLinkData(
                                "", null, null, null, null, null, null, null, null, null
                            ),
                            name = it.name
                        )
                    }
                    Action.SPIRAL -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.SegmentationDeepLinkData(
                                DeepLinkSegmentationType.SPIRAL
                            ),
                            name = it.name
                        )
                    }
                    Action.BACKGROUND -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.SegmentationDeepLinkData(
                                DeepLinkSegmentationType.BACKGROUND
                            ),
                            name = it.name
                        )
                    }
                    Action.DRIP -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.DripDeepLinkData(
                                DeepLinkDripType.OVERLAY
                            ),
                            name = it.name
                        )
                    }
                    Action.MIRROR -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.MirrorDeepLinkData(null),
                            name = it.name
                        )
                    }
                    Action.PORTRAIT -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.PortraitDeepLinkData,
                            name = it.name
                        )
                    }
                    Action.SKETCH -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.SketchDeepLinkData,
                            name = it.name
                        )
                    }
                    // Filter, Adjust and Glitch check the bitmap before logging anything. With no
                    // bitmap they skip the menu log and the module name, and go straight to
                    // onBitmapNull.
                    Action.FILTER -> {
                        binding.imageDisplayView.resultBitmap?.let { bitmap ->
                            logMenuClick(it.name.also { lastModuleName = it })
                            PhotoEditorLogger.logClick(it.name, lastModuleRef)
                            // Builds the shared filter editor directly, selecting the tab, with a
                            // null third argument; it does not go through applyDeepLink.
                            currentFragment = DeepLinkFragmentFactory.createFilterFragment(
                                this@PhotoEditorFragment,
                                bitmap,
                                null,
                                FilterTab.FILTER
                            )
                            attachFragmentListeners()
                        } ?: onBitmapNull()
                    }
                    Action.ADJUST -> {
                        binding.imageDisplayView.resultBitmap?.let { bitmap ->
                            logMenuClick(it.name.also { lastModuleName = it })
                            PhotoEditorLogger.logClick(it.name, lastModuleRef)
                            currentFragment = DeepLinkFragmentFactory.createFilterFragment(
                                this@PhotoEditorFragment,
                                bitmap,
                                null,
                                FilterTab.ADJUST
                            )
                            attachFragmentListeners()
                        } ?: onBitmapNull()
                    }
                    Action.MOTION -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.SegmentationDeepLinkData(
                                DeepLinkSegmentationType.MOTION
                            ),
                            name = it.name
                        )
                    }
                    else -> Unit
                }
            }
            // Flip, Rotate and Crop all open the same crop deep link; only lastModuleName, and so
            // the logged name, tells them apart.
            setOnCropDetailActionSelected {
                lastModuleRef = "photoeditorlib"
                when (it) {
                    CropDetailAction.FLIP -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.CropDeepLinkData,
                            name = it.name
                        )
                    }
                    CropDetailAction.ROTATE -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.CropDeepLinkData,
                            name = it.name
                        )
                    }
                    CropDetailAction.CROP -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.CropDeepLinkData,
                            name = it.name
                        )
                    }
                    CropDetailAction.TRANSFORM -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.TransformDeepLinkData,
                            name = it.name
                        )
                    }
                    else -> Unit
                }
            }
            // Effect menu; its Motion and Mirror entries open the same editors as the matching
            // main-menu entries.
            setOnEffectDetailActionSelected {
                lastModuleRef = "photoeditorlib"
                when (it) {
                    EffectDetailAction.GLITCH -> {
                        binding.imageDisplayView.resultBitmap?.let { bitmap ->
                            logMenuClick(it.name.also { lastModuleName = it })
                            PhotoEditorLogger.logClick(it.name, lastModuleRef)
                            currentFragment = DeepLinkFragmentFactory.createFilterFragment(
                                this@PhotoEditorFragment,
                                bitmap,
                                null,
                                FilterTab.GLITCH
                            )
                            attachFragmentListeners()
                        } ?: onBitmapNull()
                    }
                    EffectDetailAction.MOTION -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.SegmentationDeepLinkData(
                                DeepLinkSegmentationType.MOTION
                            ),
                            name = it.name
                        )
                    }
                    EffectDetailAction.MIRROR -> {
                        logMenuClick(it.name.also { lastModuleName = it })
                        applyDeepLink(
                            deepLinkData = DeepLinkResult.MirrorDeepLinkData(null),
                            name = it.name
                        )
                    }
                    else -> Unit
                }
            }
        }

        // Undo and redo are handled by separate listener classes; their results come back through
        // HistoryManager.resultSubject below.
        binding.undoButton.setOnClickListener(UndoClickListener())
        binding.redoButton.setOnClickListener(RedoClickListener())
        // Tapping the original image view triggers the activity's back handling rather than any
        // history action.
        binding.originalImageView.setOnClickListener {
            activity?.onBackPressed()
        }

        // Throws NullPointerException if the fragment was created without KEY_FRAGMENT_BUNDLE; the
        // bundle's tabConfig decides the initial menu layout.
        binding.mainBottomView.setInitialViewState(PhotoEditorInitialViewState(fragmentBundle!!.tabConfig))

        // History results are handled on the main thread because they touch the binding. The
        // subscription is stored in disposable so that onDestroy can end it.
        HistoryManager.resultSubject
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only a completed result carries a new history state and possibly a bitmap to
                // show, such as the step reached by undo or redo.
                if (it is CacheResult.Completed) {
                    historyViewState = it.historyViewState

                    // Display history
                    binding.historyState = historyViewState
                    binding.executePendingBindings()

                    // Display related bitmap
                    if (it.cacheResultData != null) {
                        if (it.cacheResultData!!.bitmap != null) {
                            // A recycled bitmap is skipped because drawing one throws; the
                            // previous image stays on screen.
                            if (!it.cacheResultData!!.bitmap!!.isRecycled) {
                                binding.imageDisplayView.setImageBitmap(it.cacheResultData!!.bitmap!!)
                            }
                        }
                    }
                } else if (it is CacheResult.CriticallyFailed) {
                    // A critical history failure makes the activity handle back.
                    activity?.onBackPressed()
                }

                // Display progress
                binding.viewState = PhotoEditorViewState(it.isLoading())
                binding.executePendingBindings()
            }, {
            })
            .run {
                disposable = this
            }
    }

    companion object {
        /**
         * Sends the menu click analytics event with the menu name under the "menu" key.
         * emptyEventMap builds the payload from the event name, an empty event data map and its
         * key names. MapMerger combines data, eventData and payload before "menu" is put into
         * data, and both the data map and the merged map are passed to AnalyticsEventBox.logEvent.
         */
        fun logMenuClick(menu: String) {
            val eventData = emptyMap<String, Any?>()
            val payload = FeatureCallbackHelper.emptyEventMap(
                "photoeditorlib_menu_clicked",
                "eventName",
                eventData,
                "eventData",
                "payload"
            )
            val data = LinkedHashMap<String, Any?>()
            val dataWithPayload = MapMerger.merge(data, eventData, payload)
            val dataItem = "menu" to menu
            data[dataItem.first] = dataItem.second
            AnalyticsEventBox.logEvent("photoeditorlib_menu_clicked", data, dataWithPayload)
        }
    }
}
