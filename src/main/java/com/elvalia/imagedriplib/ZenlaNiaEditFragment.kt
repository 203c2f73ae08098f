/*
 * Hosts the drip editor screen: it builds the drip and background selection view models, restores
 * the editing state, wires the selection views and the overlay, and saves the rendered result.
 * onCreate settles savedState from the saved Bundle or the arguments, and onActivityCreated later
 * passes that state to the view model factories. onViewCreated sets up listeners whose lambdas
 * reach the view models only when the user acts. onActivityCreated then attaches observers and the
 * segmentation subscription and hands the bitmap to the main view model. Save renders the overlay
 * off the main thread, and onDestroy disposes every subscription and pending callback.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import app.backkey.BackKeyListener
import app.edit.items.FragmentClickDispatcher
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import app.binding4.MainEditorBinding as FragmentDripEditBinding
import com.elvalia.imagedriplib.view.background.ImageBackgroundViewModel
import com.elvalia.imagedriplib.view.background.ImageBackgroundViewModelFactory
import com.elvalia.imagedriplib.view.background.selection.BackgroundItemViewState
import com.elvalia.imagedriplib.view.drip.ZenlaNiaViewModel
import com.elvalia.imagedriplib.view.drip.ZenlaNiaViewModelFactory
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionItem as DripItemViewState
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import app.ext.disposeSafely as disposeIfNeeded
import app.ext.runWithNullCheck as doOnFirstCreate
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import app.reward.ads.RewardedAdManager

/**
 * Image drip edit fragment implementation class.
 */
class ZenlaNiaEditFragment : Fragment() {

    /**
     * Set by the host before the fragment starts; both are handed to mainViewModel.setBitmap at
     * the end of onActivityCreated, and picturePath is replaced on re-creation by the path kept in
     * the saved Bundle.
     */
    var bitmap: Bitmap? = null
    var picturePath: String? = null

    var onResultListener: ((dripResultData: DripFragmentResultData) -> Unit)? = null
    var onLoadingChanged: ((isChanged: Boolean) -> Unit)? = null

    /**
     * Invoked when the pro holder of the rewarded view is tapped, with the last selected drip or
     * background id, or "unknown_drip" when no id is known.
     */
    var onSavedPath: ((lastSave: String) -> Unit)? = null

    var onError: ((throwable: Throwable) -> Unit)? = null

    /**
     * Scoped to this fragment and assigned in onActivityCreated only when activity is non-null;
     * the selection observers report chosen drip and background ids to it.
     */
    internal var mainViewModel: DripMainViewModel? = null

    internal lateinit var zenlaNiaViewModel: ZenlaNiaViewModel

    internal lateinit var imageBackgroundViewModel: ImageBackgroundViewModel

    /**
     * Not assigned here, but disposed in onDestroy together with the other subscriptions.
     */
    private var maskSubscription: ConsumerSingleObserver<*>? = null
    internal var segmentationTypeSelection: SegmentationResult.Success? = null
    /**
     * Set in onCreate from an empty deep link, so it holds the default drip, background and
     * segmentation type whatever the arguments carry.
     */
    internal var initialSavedState: ZenlaNiaEditFragmentSavedState? = null
    private var isMaskEditShown = false
    /**
     * Restored in onCreate from the saved Bundle and written back in onSaveInstanceState through
     * copyWithoutBitmap.
     */
    internal var maskEditResultData: MaskEditFragmentResultData? = null

    /**
     * Set by the save observers once a save has finished, whatever its outcome.
     */
    internal var isSaveCompleted = false

    /**
     * True while a drip colour restored from saved state waits for a background with a colour.
     */
    internal var colorPickerPending = false

    /**
     * Holds the subscription of the save in progress; each save tap disposes the previous one
     * first, and onDestroy disposes it.
     */
    private var saveDisposable: io.reactivex.disposables.Disposable? = null

    /**
     * Built by the delegate from R.layout.fragment_drip_edit; onCreateView returns its root, and
     * all view wiring goes through it.
     */
    val binding: FragmentDripEditBinding by FragmentViewBindingDelegate(R.layout.fragment_drip_edit)
    /**
     * Holds the segmentation result subscription; that entry is removed when the view is
     * destroyed, and the whole container is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()


    /**
     * Replaced in onCreate by the arguments entry under KEY_BUNDLE_TAB_CONFIG; the non-null cast
     * there fails if that entry is missing or of another type.
     */
    private var segmentationTabConfig: DripSegmentationTabConfig =
        DripSegmentationTabConfig.createDefault()

    var onMaskEditRequest: ((MaskEditData) -> Unit)? = null

    /**
     * Created on the thread that builds the fragment and used for the 300 ms delayed focus
     * requests; its callbacks are removed in onDestroy.
     */
    private val uiHandler = Handler()

    /**
     * Defaults to "mask_" plus the construction time in milliseconds. It is saved in
     * onSaveInstanceState and read back in onActivityCreated, so a re-created fragment passes the
     * same key to setBitmap instead of a new timestamp.
     */
    private var maskBitmapFileKey = "mask_${System.currentTimeMillis()}"

    /**
     * Placeholder built from an empty deep link; onCreate always replaces it before
     * onActivityCreated hands it to the factories. The when is an expression without else, so
     * every DeepLinkDripType value needs a branch here and in the two copies in onCreate.
     */
    internal var savedState: ZenlaNiaEditFragmentSavedState =
        DeepLinkResult.DripDeepLinkData().let { dripData ->
            ZenlaNiaEditFragmentSavedState(
                dripId = dripData.dripId,
                backgroundId = dripData.backgroundId,
                dripSegmentationType = when (dripData.dripType) {
                    // Only OVERLAY opens the overlay tab; BACKGROUND, COLOR and STICKER all start
                    // on the background tab, with dripColor left null.
                    DeepLinkDripType.OVERLAY -> DripSegmentationType.DRIP_OVERLAY
                    DeepLinkDripType.BACKGROUND -> DripSegmentationType.DRIP_BACKGROUND
                    DeepLinkDripType.COLOR -> DripSegmentationType.DRIP_BACKGROUND
                    DeepLinkDripType.STICKER -> DripSegmentationType.DRIP_BACKGROUND
                },
                dripColor = null
            )
        }

    private var isFirstLoad = true

    /**
     * Only cleared in onDestroy.
     */
    private val delayHandler = Handler()

    var rewardedAndPlusViewModel: RewardedAndPlusViewModel? = null

    /**
     * Runs after onCreate and onViewCreated, so savedState is already settled and the click
     * listeners exist. The lateinit view models are assigned only inside the activity block below,
     * yet the code after that block reads them without a check.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment through NewInstanceFactory and tagged with the module name that
        // the rewarded ad call also uses.
        rewardedAndPlusViewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.NewInstanceFactory()
            ).get(RewardedAndPlusViewModel::class.java)

        rewardedAndPlusViewModel!!.setModuleName("imagedriplib")

        // repeatOnLifecycle restarts the collection each time the view reaches RESUMED and cancels
        // it when the view drops below that state, so the rewarded view only gets updates while
        // the screen is in front.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedAndPlusViewModel!!.readOnlyState.collect {
                    binding.rewardedView.setViewState(it)
                }
            }
        }

        // The restored key must be in place before setBitmap at the end of this method receives
        // it.
        if (savedInstanceState != null) {
            savedInstanceState.getString(KEY_MASK_BITMAP_FILE_KEY)?.let {
                maskBitmapFileKey = it
            }
        }

        activity?.let {
            mainViewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(
                    it.application
                )
            ).get(DripMainViewModel::class.java)

            // Both factories get the same segmentation loader and the savedState settled in
            // onCreate, so restored drip and background ids seed the initial selections.
            val zenlaNiaViewModelFactory =
                ZenlaNiaViewModelFactory(
                    segmentationLoader = mainViewModel!!.segmentationLoader,
                    fragmentSavedState = savedState,
                    app = it.application
                )
            zenlaNiaViewModel = ViewModelProvider(
                this,
                zenlaNiaViewModelFactory
            ).get(ZenlaNiaViewModel::class.java)

            val imageBackgroundViewModelFactory =
                ImageBackgroundViewModelFactory(
                    mainViewModel!!.segmentationLoader,
                    savedState,
                    it.application
                )
            imageBackgroundViewModel = ViewModelProvider(
                this,
                imageBackgroundViewModelFactory
            ).get(ImageBackgroundViewModel::class.java)
        }

        binding.dripController.zenlaNiaSelectionView.setItemViewConfiguration(zenlaNiaViewModel.selectionConfig)
        binding.dripController.backgroundSelectionView.setItemViewConfiguration(imageBackgroundViewModel.selectionStyle)

        // All LiveData observers are bound to viewLifecycleOwner, so they stop when the view is
        // destroyed even though the view models outlive it.
        zenlaNiaViewModel.apply {
            viewStateLiveData.observe(
                viewLifecycleOwner,
                Observer { binding.dripController.zenlaNiaSelectionView.setViewState(it) }
            )
            // getOrNull makes a position outside the current list a no-op; a drip with a null id
            // is reported as "unknown", and a null premium flag counts as free.
            viewStateChangeLiveData.observe(
                viewLifecycleOwner,
                Observer {
                    binding.dripController.zenlaNiaSelectionView.setSelectionChange(it)
                    // The selected drip's id and premium flag go to the main view model's bgState.
                    it.zenlaNiaViewState.viewStateListDrip.getOrNull(it.newPosition)?.dataModel?.drip?.let { drip ->
                        mainViewModel?.onDripItemSelected(drip.dripId ?: "unknown", drip.premium == true)
                    }
                }
            )
            // A new DripItemWrapperObserver wrapping this fragment handles each selected item.
            selectedItemLiveData.observe(
                viewLifecycleOwner,
                Observer { DripItemWrapperObserver(this@ZenlaNiaEditFragment).invoke(it) }
            )
        }

        imageBackgroundViewModel.apply {
            viewState.observe(
                viewLifecycleOwner,
                Observer { binding.dripController.backgroundSelectionView.setViewState(it) }
            )
            selectionChangedEvent.observe(
                viewLifecycleOwner,
                Observer {
                    binding.dripController.backgroundSelectionView.setSelectionChange(it)
                    // Same lookup as for drips: an out-of-range index reports nothing, a null id
                    // becomes "unknown", and premium is true only when the flag is true.
                    it.currentViewState.viewStateListBackground.getOrNull(it.currentSelectedIndex)?.model?.background?.let { background ->
                        mainViewModel?.onBgItemSelected(background.backgroundId ?: "unknown", background.premium == true)
                    }
                }
            )
            // The list scrolls to the item first, then BackgroundObserver handles the same event.
            itemScrollEvent.observe(
                viewLifecycleOwner,
                Observer {
                    binding.dripController.backgroundSelectionView.scrollToItem(it)
                    BackgroundObserver(this@ZenlaNiaEditFragment).invoke(it)
                }
            )
        }

        // Work is subscribed on the computation scheduler, but results are delivered on the main
        // thread, since the binding is updated from them. The subscription is disposed when the
        // view is destroyed.
        val disposable = mainViewModel!!.segmentationLoader.resultSubject
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                SegmentationResultObserver(this).invoke(it)
            }

        // CompositeDisposable.remove also disposes the removed item, so this subscription ends
        // with the view, while the container itself lives until onDestroy.
        disposables.add(disposable)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposables.remove(disposable)
        })

        // Runs in the view's scope, so the step collector is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { DripStepCollector(this@ZenlaNiaEditFragment).collect() }

        // Runs after every observer and the segmentation subscription are attached, with the mask
        // key restored above.
        mainViewModel?.setBitmap(bitmap, picturePath, maskBitmapFileKey)

        // Both collectors run only while the view is RESUMED and start again on each resume.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch { collectBgStateFlow(this@ZenlaNiaEditFragment) }
                launch { AppProCollector(this@ZenlaNiaEditFragment).collect() }
            }
        }
    }

    /**
     * Settles savedState before any view model exists: the saved Bundle wins on re-creation,
     * otherwise the deep link from the arguments, otherwise an empty deep link.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedState =
            if (savedInstanceState != null) {
                // When the Bundle lacks the entry, the default state built from an empty deep link
                // is used, just as for the field initializer.
                savedInstanceState.getParcelable<ZenlaNiaEditFragmentSavedState>(KEY_FRAGMENT_SAVED_STATE)
                    ?: DeepLinkResult.DripDeepLinkData().let { dripData ->
                        ZenlaNiaEditFragmentSavedState(
                            dripId = dripData.dripId,
                            backgroundId = dripData.backgroundId,
                            dripSegmentationType = when (dripData.dripType) {
                                DeepLinkDripType.OVERLAY -> DripSegmentationType.DRIP_OVERLAY
                                DeepLinkDripType.BACKGROUND -> DripSegmentationType.DRIP_BACKGROUND
                                DeepLinkDripType.COLOR -> DripSegmentationType.DRIP_BACKGROUND
                                DeepLinkDripType.STICKER -> DripSegmentationType.DRIP_BACKGROUND
                            },
                            dripColor = null
                        )
                    }
            } else {
                // Missing arguments or a missing KEY_BUNDLE_TYPE entry fall back to an empty deep
                // link; the type mapping is the same as elsewhere, and dripColor starts null.
                arguments?.getParcelable<DeepLinkResult.DripDeepLinkData>(KEY_BUNDLE_TYPE).let {
                    val dripDeepLinkData = it ?: DeepLinkResult.DripDeepLinkData()

                    ZenlaNiaEditFragmentSavedState(
                        dripId = dripDeepLinkData.dripId,
                        backgroundId = dripDeepLinkData.backgroundId,
                        dripSegmentationType = when (dripDeepLinkData.dripType) {
                            DeepLinkDripType.OVERLAY -> DripSegmentationType.DRIP_OVERLAY
                            DeepLinkDripType.BACKGROUND -> DripSegmentationType.DRIP_BACKGROUND
                            DeepLinkDripType.COLOR -> DripSegmentationType.DRIP_BACKGROUND
                            DeepLinkDripType.STICKER -> DripSegmentationType.DRIP_BACKGROUND
                        },
                        dripColor = null
                    )
                }
            }

        // Only a colour restored from the saved Bundle can be non-null here, because both deep
        // link paths set dripColor to null.
        colorPickerPending = savedState.dripColor != null

        // Absent on a first create; when present, the mask edit result survives re-creation.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelable<MaskEditFragmentResultData>(
                KEY_MASK_EDIT_RESULT_DATA
            )?.let {
                maskEditResultData = it
            }
        }


        initialSavedState = DeepLinkResult.DripDeepLinkData().let { dripData ->
            ZenlaNiaEditFragmentSavedState(
                dripId = dripData.dripId,
                backgroundId = dripData.backgroundId,
                dripSegmentationType = when (dripData.dripType) {
                    DeepLinkDripType.OVERLAY -> DripSegmentationType.DRIP_OVERLAY
                    DeepLinkDripType.BACKGROUND -> DripSegmentationType.DRIP_BACKGROUND
                    DeepLinkDripType.COLOR -> DripSegmentationType.DRIP_BACKGROUND
                    DeepLinkDripType.STICKER -> DripSegmentationType.DRIP_BACKGROUND
                },
                dripColor = null
            )
        }
        segmentationTabConfig =
            arguments?.getSerializable(KEY_BUNDLE_TAB_CONFIG) as DripSegmentationTabConfig

        // On a first create there is no saved state to read, so the path set by the caller stays.
        picturePath = savedInstanceState?.getString(KEY_PICTURE_PATH) ?: picturePath
    }

    /**
     * The root is made focusable and asked for focus at once and again after 300 ms, so
     * BackKeyListener receives key events from the root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        uiHandler.postDelayed({ binding.root.requestFocus() }, 300)
        binding.root.setOnKeyListener(BackKeyListener(this, 1))
        return binding.root
    }

    /**
     * Removes pending focus and delay callbacks and disposes every subscription before the
     * fragment goes away.
     */
    override fun onDestroy() {
        delayHandler.removeCallbacksAndMessages(null)
        disposables.disposeIfNeeded()
        maskSubscription.disposeIfNeeded()
        saveDisposable.disposeIfNeeded()
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Hiding clears focus after 300 ms; showing again repeats the focus sequence of onCreateView
     * so the back key listener gets events once more.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            uiHandler.postDelayed({ binding.root.clearFocus() }, 300)
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            uiHandler.postDelayed({ binding.root.requestFocus() }, 300)
        }
    }

    /**
     * The picture path comes from the main view model rather than the field and is null when that
     * view model was never created.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, mainViewModel?.getBitmapPath())
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileKey)
        outState.putParcelable(KEY_FRAGMENT_SAVED_STATE, savedState)
        outState.putParcelable(
            KEY_MASK_EDIT_RESULT_DATA, maskEditResultData?.let { MaskEditFragmentResultData.copyWithoutBitmap(it) }
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Only listeners and the initial view states are set here; the view models are assigned later
     * in onActivityCreated, so the lambdas below reach them only when invoked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        doOnFirstCreate({ }, savedInstanceState)

        // Reselecting the current tab selects the same type again.
        binding.dripController.segmentationTypeSelectedListener = SegmentationTabHandler(this)
        binding.dripController.segmentationTypeReselectedListener = { type, _ ->
            binding.dripController.selectSegmentationType(type)
        }

        // Adds the listener only when it is not registered yet
        val dripItemClickedListener: (Int, DripItemViewState) -> Unit = { position, itemViewState ->
            zenlaNiaViewModel.selectDripItem(position, itemViewState, false)
        }
        binding.dripController.zenlaNiaSelectionView.itemClickedListeners.let { listeners ->
            if (!listeners.contains(dripItemClickedListener)) {
                listeners.add(dripItemClickedListener)
            }
        }

        // Each colour change is stored in savedState and shown on the overlay, but
        // mainViewModel.onStep is called only when isTapped is true.
        binding.dripController.colorPickerRecyclerView.onColorChanged = { dripColor, isTapped ->
            savedState.dripColor = dripColor
            binding.overlayView.setSelectedColor(dripColor)
            if (isTapped) mainViewModel?.onStep(savedState, true)
        }

        // Done returns to the background tab.
        binding.dripController.colorPickerRecyclerView.onDoneClicked = {
            binding.dripController.selectSegmentationType(DripSegmentationType.DRIP_BACKGROUND)
        }

        binding.dripController.backgroundSelectionView.apply {
            val backgroundItemClickedListener: (Int, BackgroundItemViewState) -> Unit =
                { position, itemViewState ->
                    imageBackgroundViewModel.selectBackgroundItem(position, itemViewState, false)
                }
            if (!itemClickedListeners.contains(backgroundItemClickedListener)) {
                itemClickedListeners.add(backgroundItemClickedListener)
            }
            // The colour entry of the background list switches to the colour tab.
            onColorViewClicked = { this@ZenlaNiaEditFragment.binding.dripController.selectSegmentationType(DripSegmentationType.DRIP_COLOR) }
        }

        view.findViewById<View>(R.id.maskEditButton).setOnClickListener(FragmentClickDispatcher(this, 1))

        // The editor starts with no save state and the main area shows progress at 0 until
        // segmentation results arrive.
        binding.setEditorState(DripSaveViewState(null))

        //set the initial state as progress with no percent
        binding.setMainState(SegmentationLoadingViewState(SegmentationResult.Progress(0)))

        // The tab restored in savedState is selected at setup, limited by the tab configuration
        // from the arguments.
        binding.dripController.setupInitialState(
            dripSegmentationType = savedState.dripSegmentationType,
            dripSegmentationTabConfig = segmentationTabConfig
        )

        binding.undoButton.setOnClickListener { mainViewModel?.undo() }
        binding.redoButton.setOnClickListener { mainViewModel?.redo() }

        // Uses the id the selection observers reported to the main view model; a null view model,
        // state or id gives "unknown_drip".
        binding.rewardedView.onProHolderClicked = {
            onSavedPath?.invoke(
                mainViewModel?.bgStateFlow?.value?.lastSelectedItemId
                    ?: "unknown_drip"
            )
        }

        // Needs a live activity; both callbacks passed to showRewardedAd call notifyDataChanged on
        // the rewarded view model.
        binding.rewardedView.onRewardedHolderClicked = {
            activity?.let { act ->
                RewardedAdManager.showRewardedAd(
                    "imagedriplib",
                    act,
                    {
                        rewardedAndPlusViewModel?.notifyDataChanged()
                    },
                    {
                        rewardedAndPlusViewModel?.notifyDataChanged()
                    }
                )
            }
        }

        // A pro drip or background not yet unlocked shows the rewarded/plus bar instead of saving.
        // Otherwise the overlay renders the result; the save observers hand it on or report the
        // error.
        binding.saveButton.setOnClickListener {
            if (rewardedAndPlusViewModel?.isVisible(it.context?.applicationContext) == true) {
                binding.rewardedView.show()
                return@setOnClickListener
            }
            // Dropping an earlier render still in flight means a second tap leaves only the newest
            // result to be delivered.
            saveDisposable.disposeIfNeeded()
            // The overlay renders on the io scheduler, and the result or error reaches its
            // observer on the main thread.
            saveDisposable = binding.overlayView.getResultBitmapObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { SaveResultObserver(this).invoke(it) },
                    { SaveErrorObserver(this).invoke(it) }
                )
        }
    }

    /**
     * KEY_BUNDLE_TYPE and KEY_BUNDLE_TAB_CONFIG are read from the fragment arguments; the other
     * four keys are written in onSaveInstanceState and read back on re-creation.
     */
    companion object {
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_FRAGMENT_SAVED_STATE = "KEY_FRAGMENT_SAVED_STATE"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
        private const val KEY_BUNDLE_TYPE = "KEY_BUNDLE_TYPE"
        private const val KEY_BUNDLE_TAB_CONFIG = "KEY_BUNDLE_TAB_CONFIG"
    }
}
