package com.elvalia.magiclib.ui.magic

import activitybinding.FragmentViewBindingDelegate
import android.os.Bundle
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
import com.elvalia.magiclib.ui.MagicImageViewModelFactory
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
import net.elvalia.analyticslib.eventbox.EventBox
import seekbar.SeekBarChangeListenerAdapter

class MagicImageFragment : Fragment() {

    companion object {
        private const val KEY_BUNDLE_FILE_PATH = "KEY_BUNDLE_FILE_PATH"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_BUNDLE_DEEPLINK = "KEY_BUNDLE_DEEPLINK"
        private const val KEY_BUNDLE_MAX_SIZE = "KEY_BUNDLE_MAX_SIZE"
    }

    private val binding by FragmentViewBindingDelegate<FragmentMagicImageBinding>(R.layout.fragment_magic_image)
    private lateinit var viewModel: MagicImageViewModel
    private var rewardedViewModel: RewardedAndPlusViewModel? = null

    private lateinit var fragmentSavedState: MagicImageFragmentSavedState
    private var deepLinkData: DeepLinkResult.MagicDeepLinkData? = null

    var onResultCallback: ((MagicFragmentResultData) -> Unit)? = null
    var onCloseCallback: (() -> Unit)? = null
    var onErrorCallback: ((Throwable) -> Unit)? = null
    var onPaywallCallback: ((String) -> Unit)? = null

    private val disposables = CompositeDisposable()
    private val handler = Handler()
    private val adapter = MagicAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A saved state from a recreated fragment wins over a fresh one, so the values below only
        // fill gaps or overwrite specific fields.
        fragmentSavedState =
            savedInstanceState?.getParcelable<MagicImageFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)
                ?: MagicImageFragmentSavedState()

        deepLinkData = arguments?.getParcelable<DeepLinkResult.MagicDeepLinkData>(KEY_BUNDLE_DEEPLINK)

        // The deep-link item is only used when no item was restored, so a user's later choice
        // survives recreation.
        if (fragmentSavedState.magicItemId == null) {
            fragmentSavedState.magicItemId = deepLinkData?.magicItemId
        }

        // The file path from the arguments is always reapplied, even over a restored value.
        arguments?.getString(KEY_BUNDLE_FILE_PATH)?.let {
            fragmentSavedState.inputFilePath = it
        }

        arguments?.let {
            // -1 marks a missing argument. Only values above 1 replace the saved state's own max
            // size.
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
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        runWithSavedState({ }, savedInstanceState)

        binding.rvMagicItems.adapter = adapter

        // The id is stored before the paywall check, so a paywalled pick is still remembered and
        // reported to the paywall.
        adapter.itemClickListener = {
            fragmentSavedState.magicItemId = it.getItemId()

            val magicId = it.getItemId()
            val eventData = LinkedHashMap<String, Any?>()
            eventData["item_id"] = magicId
            EventBox.send("magic_selected", eventData, emptyMap())

            rewardedViewModel?.setSelectedItemPremium(it.getRequest(requireContext()))

            if (viewModel.proType == ProType.PAYWALL && it.getRequest(requireContext())) {
                // Paywalled premium items are not selected; the host decides what happens next.
                onPaywallCallback?.invoke(it.getItemId())
            } else {
                viewModel.selectMagicItem(it, false, fragmentSavedState.activeToggle)
            }
        }

        // The default position is set before the listener exists, so it never reaches the view
        // model.
        binding.tsMagicShadow.setCheckedTogglePosition(1)
        binding.tsMagicShadow.setOnToggleSwitchChangeListener { toggleIndex ->
            fragmentSavedState.activeToggle = toggleIndex
            viewModel.onToggleSelected(toggleIndex)
        }

        binding.sbMagicAlpha.setOnSeekBarChangeListener(object : SeekBarChangeListenerAdapter() {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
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
            onProHolderClicked = {
                onPaywallCallback?.invoke(
                    if (this@MagicImageFragment::fragmentSavedState.isInitialized) {
                        fragmentSavedState.magicItemId ?: "unknown_magic"
                    } else {
                        "unknown_magic"
                    }
                )
            }
            onRewardedHolderClicked = {
                activity?.let { activity ->
                    RewardedAdManager.showRewardedAd(
                        "magiclib",
                        activity,
                        { rewardedViewModel?.rewardShown(activity) },
                        { rewardedViewModel?.rewardFailed() }
                    )
                }
            }
        }

        // The restored toggle is reapplied after the default of 1 was set above.
        if (savedInstanceState != null) {
            binding.tsMagicShadow.setCheckedTogglePosition(fragmentSavedState.activeToggle)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.viewState?.collect {
                    binding.rewardedAndPlusView.setViewState(it)
                }
            }
        }
    }

    override fun onDestroy() {
        // Handler and disposables are tied to the fragment's lifetime, not the view's, so an
        // in-flight save is not cancelled by view teardown alone.
        handler.removeCallbacksAndMessages(null)
        disposables.disposeSafely()
        super.onDestroy()
    }

    override fun onDestroyView() {
        binding.adView.destroy()
        // Callbacks are cleared with the view. A result that arrives afterwards is dropped because
        // every call uses ?. on them.
        onResultCallback = null
        onCloseCallback = null
        onErrorCallback = null
        onPaywallCallback = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onCreate reads this back under the same key.
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, fragmentSavedState)
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This must be assigned before the collectors below and the view's click handlers use it.
        rewardedViewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(
                RewardedAndPlusViewModel::class.java
            )
        rewardedViewModel!!.moduleName = "magiclib"

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.rewardEvent?.collect {
                    viewModel.onRewardEarned()
                }
            }
        }

        // The factory is only used when no view model exists yet for this fragment. On later calls
        // the existing instance is returned, so these arguments are ignored.
        val factory = MagicImageViewModelFactory(
            requireActivity().application,
            fragmentSavedState,
            deepLinkData?.magicItemId
        )
        viewModel = ViewModelProvider(this, factory).get(MagicImageViewModel::class.java)

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.bitmapLoadEvent.collect {
                    binding.ivMagicPreview.setOriginalBitmap(it)
                }
            }
        }

        viewModel.magicListState.observe(viewLifecycleOwner) {
            // The adapter list is replaced wholesale on every emission.
            adapter.itemViewStateList.clear()
            adapter.itemViewStateList.addAll(it.itemViewStateList)
            adapter.notifyDataSetChanged()

            // A scroll index of -1 means there is no scroll target.
            if (it.scrollEnabled && it.scrollIndex != -1) {
                binding.rvMagicItems.f0(it.scrollIndex)
            }
            binding.magicListViewState = it
            binding.executePendingBindings()
        }

        viewModel.selectedItemState.observe(viewLifecycleOwner) {
            // The isDialogShowing flag stops a redelivered state from showing the dialog or
            // applying the effect a second time.
            if (it is DownloadState.StartedState && !it.isDialogShowing) {
                showDownloadingDialog()
            } else if (it is DownloadState.ReadyState && !it.isDialogShowing) {
                onMagicEffectReady(it)
            } else if (it is DownloadState.NoNeedState) {
                binding.ivMagicPreview.setEffectBitmap(null)
            }
        }

        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.errorEvent.collect {
                    onErrorCallback?.invoke(it.error)
                }
            }
        }
    }

    private fun showDownloadingDialog() {
        val downloadFragment = ImageDownloadDialogFragment()
            .apply {
                // The dialog cannot be dismissed by the user. Dismissal clears the effect so no
                // partial result stays on screen.
                isCancelable = false
                onDismissListener = {
                    viewModel.hideDownloadDialog()
                    binding.ivMagicPreview.setEffectBitmap(null)
                }
            }
        downloadFragment.show(childFragmentManager, "")
    }

    private fun onMagicEffectReady(readyState: DownloadState.ReadyState) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.hideDownloadDialog()
            binding.ivMagicPreview.setEffectBitmap(readyState.effectBitmap)
            // This goes through the seek bar listener and applies the alpha to the new effect, but
            // only when the progress actually changes.
            binding.sbMagicAlpha.progress = 100
        }
    }

    /**
     * In card mode, pro items show the rewarded or pro card instead of saving.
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
        // Both the full-size and the scaled bitmap are passed to the host in one result.
        val resultObservable = SingleFlatMapObservable(resultBitmapObservable) { (bitmap, scaledBitmap) ->
            Observable.just(
                MagicFragmentResultData(
                    magicBitmap = bitmap,
                    magicPreviewBitmap = scaledBitmap
                )
            )
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = LambdaObserver<MagicFragmentResultData>(
            { onResultCallback?.invoke(it) },
            { onErrorCallback?.invoke(it) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        resultObservable.subscribe(observer)
        // The observer is tracked so onDestroy can dispose of a save that is still running.
        disposables.addDisposable(observer)
    }
}
