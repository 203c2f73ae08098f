/*
 * Lets the user apply a "magic" effect to a photo and save the result, reporting back to the host
 * through the four nullable callbacks. onCreate builds fragmentSavedState from the restored bundle
 * and the arguments. onActivityCreated then passes that same instance to the view-model factory,
 * so it must run after onCreate. List clicks go to the view model. Its download states open a
 * progress dialog or apply the effect to the preview, whose alpha and shadow mode are set by the
 * slider and toggle. Saving renders the preview bitmap and writes it to a file off the main
 * thread.
 */
package com.elvalia.magiclib.ui.magic

import activitybinding.FragmentViewBindingDelegate
import android.graphics.Bitmap
import android.os.Bundle
import app.data.resource.Resource
import java.io.File
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ext.addDisposable
import app.ext.disposeSafely
import app.ext.runWithSavedState
import app.reward.ads.RewardedAdManager
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.magiclib.R
import com.elvalia.magiclib.databinding.FragmentMagicImageBinding
import com.elvalia.magiclib.downloader.client.DownloadState
import com.elvalia.magiclib.magiclibdata.data.model.ProType
import com.elvalia.magiclib.ui.MagicImageViewModel
import com.elvalia.magiclib.ui.MagicViewModelFactory
import com.elvalia.magiclib.ui.MagicBitmapState
import com.elvalia.magiclib.ui.download.ImageDownloadDialogFragment
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import seekbar.SeekBarChangeListener

class MagicImageFragment : Fragment() {

    companion object {
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
    }

    internal val binding by FragmentViewBindingDelegate<FragmentMagicImageBinding>(R.layout.fragment_magic_image)
    internal lateinit var viewModel: MagicImageViewModel
    internal var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * Holds the selected style, toggle position, file path and max size. It is written to the
     * instance-state bundle so a recreated fragment resumes where it left off.
     */
    internal lateinit var fragmentSavedState: MagicImageFragmentSavedState
    private var deepLinkData: DeepLinkResult.MagicDeepLinkData? = null

    var onResultCallback: ((MagicFragmentResultData) -> Unit)? = null
    var onCloseCallback: (() -> Unit)? = null
    var onErrorCallback: ((Throwable) -> Unit)? = null
    var onPaywallCallback: ((String) -> Unit)? = null

    private val disposables = CompositeDisposable()
    internal val handler = Handler()
    private val adapter = MagicAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A restored state wins over a fresh one, so values chosen before recreation survive.
        fragmentSavedState =
            savedInstanceState?.getParcelable<MagicImageFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)
                ?: MagicImageFragmentSavedState()

        deepLinkData = arguments?.getParcelable<DeepLinkResult.MagicDeepLinkData>(KEY_BUNDLE_DEEPLINK)

        // The deep-linked item only seeds the selection when nothing was restored, so a user's
        // later choice is not reset to the deep link after rotation.
        if (fragmentSavedState.styleId == null) {
            fragmentSavedState.styleId = deepLinkData?.magicItemId
        }

        // The argument path always overwrites the restored path, because arguments are
        // re-delivered on every recreation.
        arguments?.getString(KEY_BUNDLE_FILE_PATH)?.let {
            fragmentSavedState.filePath = it
        }

        // The default of -1 marks a missing argument; only values above 1 are applied, so 0 and 1
        // also leave the restored or default maxSize in place.
        arguments?.let {
            val inputMaxSize = it.getInt(KEY_BUNDLE_MAX_SIZE, -1)
            if (inputMaxSize > 1) {
                fragmentSavedState.maxSize = inputMaxSize
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Taking focus in touch mode lets the root view receive key events such as Back without a
        // prior touch.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runWithSavedState({ }, savedInstanceState)

        binding.rvMagicItems.adapter = adapter

        // The selected style is stored before any branching, so it is kept even when the paywall
        // is shown instead of applying the item.
        adapter.itemClickListener = {
            fragmentSavedState.styleId = it.styleId

            val magicId = it.styleId
            val eventData = LinkedHashMap<String, Any?>()
            eventData["item_id"] = magicId
            AnalyticsEventBox.send(AnalyticsEvent("magic_selected", eventData, emptyMap()))

            rewardedViewModel?.setSelectedItemPremium(it.isLocked(requireContext()))

            if (viewModel.proType == ProType.PAYWALL && it.isLocked(requireContext())) {
                // Only a locked item in PAYWALL mode is diverted to the host; unlocked items, or
                // locked ones in other modes, are applied directly.
                onPaywallCallback?.invoke(it.styleId)
            } else {
                viewModel.selectMagicItem(it, false, fragmentSavedState.modPosition)
            }
        }

        // Position 1 is the default; on recreation it is overwritten below with the restored
        // position.
        binding.tsMagicShadow.setCheckedTogglePosition(1)
        binding.tsMagicShadow.setOnToggleSwitchChangeListener { toggleIndex ->
            fragmentSavedState.modPosition = toggleIndex
            viewModel.onToggleSelected(toggleIndex)
        }

        binding.sbMagicAlpha.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The seek bar's progress is passed straight to the preview as the effect alpha;
                // onMagicEffectReady resets it to 100 for each newly ready effect.
                binding.ivMagicPreview.setEffectAlpha(progress)
            }
        })

        binding.ivMagicClose.setOnClickListener {
            onCloseCallback?.invoke()
        }
        binding.ivMagicSave.setOnClickListener {
            onSaveClicked(it)
        }

        binding.rewardedAndPlusView.apply {
            // Falls back to "unknown_magic" when no style is selected, so the paywall always
            // receives a non-null identifier.
            onProHolderClicked = {
                onPaywallCallback?.invoke(
                    if (this@MagicImageFragment::fragmentSavedState.isInitialized) {
                        fragmentSavedState.styleId ?: "unknown_magic"
                    } else {
                        "unknown_magic"
                    }
                )
            }
            // Nothing happens if the fragment is detached, since showing the ad needs an activity.
            onRewardedHolderClicked = {
                activity?.let { activity ->
                    RewardedAdManager.showRewardedAd(
                        "magiclib",
                        activity,
                        RewardedEarnedHandler(this@MagicImageFragment, activity),
                        { RewardedRetryHandler(this@MagicImageFragment).invoke() }
                    )
                }
            }
        }

        // The toggle is restored only after recreation; a fresh start keeps the default position
        // set above.
        if (savedInstanceState != null) {
            binding.tsMagicShadow.setCheckedTogglePosition(fragmentSavedState.modPosition)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is resumed and restarts on each resume, so
            // rewarded-state updates never touch a paused or destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeRewardedState(this@MagicImageFragment)
            }
        }
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message on this handler, not just
        // specific ones.
        handler.removeCallbacksAndMessages(null)
        // Cancels any save still in progress from onSaveClicked, so its handlers cannot run
        // against a destroyed fragment.
        disposables.disposeSafely()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding.adView.release()
        // The callbacks are cleared with the view, so a host must set them again if the fragment
        // creates a new view.
        onResultCallback = null
        onCloseCallback = null
        onErrorCallback = null
        onPaywallCallback = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The same instance given to the view-model factory is saved here, so changes made through
        // clicks and the toggle are included.
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, fragmentSavedState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The rewarded view model is created with the default factory and scoped to this fragment,
        // so it survives configuration changes with it.
        rewardedViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                RewardedAndPlusViewModel::class.java
            )
        rewardedViewModel!!.setModuleName("magiclib")

        // This is launched in the fragment's scope but tied to the view lifecycle. It therefore
        // only runs while the current view is resumed.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeProItemCount(this@MagicImageFragment)
            }
        }

        val factory = MagicViewModelFactory(
            requireActivity().application,
            fragmentSavedState,
            deepLinkData?.magicItemId
        )
        // The view model is created here, after onCreate has prepared fragmentSavedState. Click
        // handlers assume it exists, and onSaveClicked checks it explicitly.
        viewModel = ViewModelProvider(this, factory).get(MagicImageViewModel::class.java)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                observeSelectedBitmap(this@MagicImageFragment)
            }
        }

        viewModel.magicListState.observe(viewLifecycleOwner) {
            // The whole list is replaced and fully redrawn on every emission. An index of -1 means
            // nothing is selected, so no scroll happens.
            adapter.itemViewStates.clear()
            adapter.itemViewStates.addAll(it.itemViewStateList)
            adapter.notifyDataSetChanged()

            if (it.scrollToPosition && it.selectedItemIndex != -1) {
                binding.rvMagicItems.smoothScrollToPosition(it.selectedItemIndex)
            }
            binding.magicListViewState = it
            binding.executePendingBindings()
        }

        viewModel.selectedItemState.observe(viewLifecycleOwner) {
            // The isDialogShowing flag stops a re-delivered state from opening a second dialog or
            // applying the same effect twice.
            if (it is DownloadState.StartedState && !it.isDialogShowing) {
                showDownloadingDialog()
            } else if (it is DownloadState.ReadyState && !it.isDialogShowing) {
                onMagicEffectReady(it)
            } else if (it is DownloadState.NoNeedState) {
                // NoNeedState clears any effect, leaving the plain photo in the preview.
                binding.ivMagicPreview.setEffectBitmap(null)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.bitmapStateFlow.collect {
                    if (it is MagicBitmapState.Error) {
                        // Any photo-loading error is reported to the host as one fixed exception,
                        // not as the original cause.
                        onErrorCallback?.invoke(IllegalStateException("Can not load the photo"))
                    }
                }
            }
        }
    }

    private fun showDownloadingDialog() {
        val downloadFragment = ImageDownloadDialogFragment()
            .apply {
                // The dialog cannot be cancelled by the user. Its dismissal clears the effect
                // bitmap, so an interrupted download leaves no partial effect in the preview.
                isCancelable = false
                onDismissCallback = {
                    viewModel.hideDownloadDialog()
                    this@MagicImageFragment.binding.ivMagicPreview.setEffectBitmap(null)
                }
            }
        downloadFragment.show(childFragmentManager, "")
    }

    /**
     * Hides the dialog, applies the ready effect through the fragment-level overload, then sets
     * alpha to full strength.
     */
    private fun onMagicEffectReady(readyState: DownloadState.ReadyState) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hideDownloadDialog()
            onMagicEffectReady(this@MagicImageFragment, readyState)
            binding.sbMagicAlpha.progress = 100
        }
    }

    /**
     * In CARD mode, a visible rewarded/pro card blocks saving until it is resolved. In other
     * modes, saving always proceeds.
     */
    private fun onSaveClicked(view: View) {
        // Pro items in card mode show the rewarded/pro card instead of saving
        if (this::viewModel.isInitialized && viewModel.proType == ProType.CARD &&
            rewardedViewModel?.isVisible(view.context?.applicationContext) == true
        ) {
            binding.rewardedAndPlusView.show()
            return
        }

        val resultBitmapObservable = binding.ivMagicPreview.getResultBitmapObservable()
        // The result bitmap is saved; the saved file's path is passed to the host.
        val resultObservable = SingleFlatMapObservable(resultBitmapObservable) { resource: Resource<Bitmap> ->
            SaveBitmapMapper(this).invoke(resource)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val saveResultHandler = OnSaveResultHandler(this)
        val saveErrorHandler = OnSaveErrorHandler(this)
        val observer = LambdaObserver<Resource<File>>(
            { saveResultHandler(it) },
            { saveErrorHandler(it) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        resultObservable.subscribe(observer)
        // Adding the observer to the fragment's disposables means onDestroy cancels an unfinished
        // save.
        disposables.addDisposable(observer)
    }
}
