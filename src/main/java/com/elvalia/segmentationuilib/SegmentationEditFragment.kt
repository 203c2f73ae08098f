/*
 * Hosts the segmentation editor in spiral, background or motion mode. A parcelable saved state
 * holds the mode and selections; onCreate builds it from deep-link arguments or the saved bundle.
 * Android calls onCreate, onCreateView, onViewCreated and then onActivityCreated. onCreateView
 * inflates the binding, onViewCreated creates the view models and wires the controller callbacks,
 * and onActivityCreated subscribes to the view models and starts loading the input bitmap.
 * Results, errors, cancellation and mask-edit requests leave through nullable listener properties
 * that the host sets.
 */
package com.elvalia.segmentationuilib

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModel
import com.elvalia.segmentationuilib.views.background.ImageBackgroundViewModelFactory
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult as SegmentationLoadResult
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModel
import com.elvalia.segmentationuilib.views.spiral.ImageSpiralViewModelFactory
import app.databinding.BaseSegmentationMainBinding as FragmentSegmentationEditBinding
import selectionstate.BackgroundLoadHolder
import imageloader.IntentImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEvent as Event
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox as EventBox
import app.callback3.ActionCallback
import pro.AppProChecker
import app.reward.ads.RewardedAdManager
import kotlin.jvm.internal.Ref
import app.ext.disposeSafely

class SegmentationEditFragment : Fragment() {

    /**
     * Receives initialSavedState.differsFrom(savedState) when cancel is clicked.
     */
    var cancelListener: ((Boolean) -> (Unit))? = null

    /**
     * Receives the loader's throwable when segmentation fails; isSaved is set to true before the
     * call.
     */
    var errorListener: ((Throwable) -> (Unit))? = null

    var resultListener: ((SegmentationFragmentResultData) -> (Unit))? = null

    /**
     * Receives the selected spiral shape id or background id, or "Not found" when there is none or
     * in motion mode.
     */
    var proHolderClickListener: ((String) -> (Unit))? = null

    /**
     * Passed to viewModel.setBitmap. On recreation it is read back from the bundle, which stores
     * the view model's path.
     */
    var picturePath: String? = null

    /**
     * Without this listener, a mask edit click does nothing.
     */
    var maskEditResultListener: ((MaskEditRequest) -> (Unit))? = null

    /**
     * In background mode, receives the gallery image decoded from the path returned by the image
     * loader.
     */
    var resultBitmapListener: ((Bitmap) -> (Unit))? = null

    /**
     * The input image handed to viewModel.setBitmap in onActivityCreated. It is not written to the
     * saved bundle.
     */
    var bitmap: Bitmap? = null

    /**
     * Maps the mode to the module name used for the rewarded view model and for RewardedAdManager
     * reset, ad display and reward checks. The when covers all three modes.
     */
    fun getSegmentationName(): String {
        return when (savedState.segmentationType) {
            SegmentationType.SPIRAL -> {
                "segmentationuilib_spiral"
            }
            SegmentationType.BACKGROUND -> {
                "segmentationuilib_bg"
            }
            SegmentationType.MOTION -> {
                "segmentationuilib_motion"
            }
        }
    }

    /**
     * Only request code 1967 with RESULT_OK and non-null data reaches the loader.
     * intentImageLoader is lateinit and assigned only in background mode.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1967 && resultCode == Activity.RESULT_OK && data != null) {
            intentImageLoader.handleResult(data)
        }
    }

    /**
     * Assigned in onCreateView. Every action class reads it through its owner, so those classes
     * can run only after the view exists.
     */
    lateinit var binding: FragmentSegmentationEditBinding

    /**
     * Created in onViewCreated when an activity is attached. Its loader is shared with the spiral
     * and background view model factories.
     */
    var viewModel: SegmentationFragmentViewModel? = null

    /**
     * Null unless the mode is spiral or the saved state has a spiral id, so the wiring in
     * onActivityCreated is skipped when it is null.
     */
    var spiralViewModel: ImageSpiralViewModel? = null

    /**
     * Null unless the mode is background or the saved state has a background id.
     */
    var backgroundViewModel: ImageBackgroundViewModel? = null

    // Created only in background mode.
    private lateinit var intentImageLoader: IntentImageLoader

    /**
     * Replaced in onCreate. Slider, selection and gallery callbacks mutate it, and it is written
     * to the bundle on save.
     */
    var savedState: SegmentationFragmentSavedState =
        SegmentationFragmentSavedState.Factory.createDefault()

    /**
     * Holds the loader subscription until onDestroyView.
     */
    private val disposables = CompositeDisposable()

    /**
     * The pending apply subscription. It is disposed before each new apply and in onDestroyView,
     * so at most one save runs.
     */
    private var applyObserver: ConsumerSingleObserver<Resource<Bitmap>>? = null

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment. Its
     * delayed focus callbacks are removed in onDestroyView.
     */
    private val handler = Handler()

    /**
     * Defaults to "mask_" plus the current epoch milliseconds. It is restored from the bundle so a
     * recreated fragment hands the same key to viewModel.setBitmap.
     */
    var maskBitmapFileKey: String = "mask_${System.currentTimeMillis()}"

    /**
     * Set in onActivityCreated and null before then, so callers use safe calls.
     */
    var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * Set to true when an apply result arrives or when the segmentation load fails.
     */
    var isSaved = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment and created with NewInstanceFactory; it is then told the module
        // name for the current mode.
        rewardedViewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[RewardedAndPlusViewModel::class.java]
        rewardedViewModel!!.setModuleName(getSegmentationName())

        // repeatOnLifecycle restarts the collection each time the view lifecycle reaches RESUMED
        // and cancels it below that state.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                collectRewardedViewState()
            }
        }

        // Must run before viewModel.setBitmap further down, so a recreated fragment passes the
        // restored key.
        if (savedInstanceState != null) {
            savedInstanceState.getString("KEY_MASK_BITMAP_FILE_KEY")?.also {
                maskBitmapFileKey = it
            }
        }

        // The loader's callback keeps the chosen image path and hands its bitmap to the host,
        // which opens the crop screen; the crop's result goes to the background view model.
        if (savedState.segmentationType == SegmentationType.BACKGROUND) {
            val imageLoader = IntentImageLoader(requireContext())
            imageLoader.onImageLoaded = { imagePath ->
                savedState.selectedGalleryPhotoPath = imagePath
                BitmapFactory.decodeFile(imagePath)?.let { resultBitmapListener?.invoke(it) }
            }
            intentImageLoader = imageLoader
        }

        // The pager state is observed only in spiral mode. Item selection and selection state are
        // observed whenever the spiral view model exists.
        spiralViewModel?.let { imageSpiralViewModel ->
            if (savedState.segmentationType == SegmentationType.SPIRAL) {
                imageSpiralViewModel.pagerState.observe(viewLifecycleOwner, SpiralCategoryObserver(this@SegmentationEditFragment))
            }

            // Each selection pushes its shape load result into the view and records the shape id
            // so it is saved and compared on cancel.
            imageSpiralViewModel.selectedItem.observe(viewLifecycleOwner) { selectedItem ->
                binding.segmentationView.setShapeLoadResult(selectedItem.spiralItemViewState.shapeLoadResult)
                savedState.spiralId = selectedItem.spiralItemViewState.shapeDataModel.shape.shapeId
            }

            imageSpiralViewModel.selectionState.observe(viewLifecycleOwner, SpiralSelectionCallback(this@SegmentationEditFragment, imageSpiralViewModel))

            lifecycleScope.launch {
                collectSpiralLifecycle(imageSpiralViewModel)
            }
        }

        // Each selected background is applied to the view now if layout is done; otherwise it is
        // deferred to a one-shot LayoutChangeListener. The background id is recorded either way.
        backgroundViewModel?.let { imageBackgroundViewModel ->
            imageBackgroundViewModel.itemSelectedData.observe(viewLifecycleOwner) { holder ->
                if (ViewCompat.isLaidOut(binding.segmentationView) && !binding.segmentationView.isLayoutRequested) {
                    binding.segmentationView.setBackgroundLoadResult(holder.backgroundItemViewState.backgroundLoadResult)
                } else {
                    binding.segmentationView.addOnLayoutChangeListener(LayoutChangeListener(this, holder))
                }
                // Becomes null when the load result or its item is null.
                savedState.backgroundId =
                    holder.backgroundItemViewState.backgroundLoadResult?.backgroundItem?.backgroundId
            }

            imageBackgroundViewModel.categoryItemsState.observe(viewLifecycleOwner, ProStateAction(this, imageBackgroundViewModel))

            imageBackgroundViewModel.proDialogState.observe(viewLifecycleOwner, BackgroundPickerObserver(this, imageBackgroundViewModel))

            lifecycleScope.launch {
                observeProItemCount(this@SegmentationEditFragment, imageBackgroundViewModel)
            }

            if (savedState.segmentationType == SegmentationType.BACKGROUND) {
                imageBackgroundViewModel.pagerStateData.observe(viewLifecycleOwner, BackgroundCategoryAction(this))
            }

        }

        // Loader results are subscribed on the io scheduler and handled on the main thread. A
        // success is stored, shown and ends the loading state; an error marks the fragment saved
        // and goes to errorListener.
        disposables.add(
            viewModel!!.loader.subject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { segmentationLoadResult ->
                    if (segmentationLoadResult is SegmentationLoadResult.Success) {
                        // The preview starts out as the full segmentation bitmap.
                        segmentationLoadResult.previewBitmap = segmentationLoadResult.bitmap
                        // Kept for onMaskEditClicked and segmentationResult; the mask edit click
                        // returns early while this is null.
                        selectedSegmentationItemResultData = segmentationLoadResult
                        if (ViewCompat.isLaidOut(binding.segmentationView) && !binding.segmentationView.isLayoutRequested) {
                            binding.segmentationView.setCompletedSegmentationResult(segmentationLoadResult)
                        } else {
                            binding.segmentationView.addOnLayoutChangeListener(SegmentationLayoutChangeListener(this))
                        }
                        binding.setViewState(LoadingViewState(true, false))
                        binding.executePendingBindings()
                    } else if (segmentationLoadResult is SegmentationLoadResult.Error) {
                        isSaved = true
                        errorListener?.invoke(segmentationLoadResult.throwable)
                    }
                })

        // Only the Created state is drawn; Idle and Cancelled are ignored. The bitmap is set now
        // if layout is done, or after the next layout otherwise.
        viewModel?.state?.observe(viewLifecycleOwner, Observer { imageBitmapState ->
            when (imageBitmapState) {
                is SegmentationResult.Created -> {
                    binding.segmentationView.run {
                        if (ViewCompat.isLaidOut(this)
                            && !isLayoutRequested
                        ) {
                            binding.segmentationView.setBitmap(imageBitmapState.bitmap)
                        } else {
                            addOnLayoutChangeListener(
                                object : View.OnLayoutChangeListener {
                                    override fun onLayoutChange(
                                        v: View,
                                        left: Int,
                                        top: Int,
                                        right: Int,
                                        bottom: Int,
                                        oldLeft: Int,
                                        oldTop: Int,
                                        oldRight: Int,
                                        oldBottom: Int
                                    ) {
                                        // The listener removes itself first so the bitmap is set
                                        // only once.
                                        removeOnLayoutChangeListener(this)
                                        binding.segmentationView.setBitmap(imageBitmapState.bitmap)
                                    }
                                }
                            )
                        }
                    }
                }
                else -> {

                }
            }
        })

        // Starts the segmentation load with the input bitmap, the picture path and the mask key.
        viewModel?.setBitmap(bitmap, picturePath, maskBitmapFileKey)

        // Seeded with the current pro status so the collector below can detect the first change.
        val previouslyIsAppPro = Ref.BooleanRef()
        previouslyIsAppPro.element = AppProChecker.isAppPro(requireContext().applicationContext)
        // The list pages are rebuilt once on the switch to pro, so their lock icons go; own flag.
        viewLifecycleOwner.lifecycleScope.launch { collectAppPro(Ref.BooleanRef().apply { element = previouslyIsAppPro.element }) }

        // notifyDataChanged is called for every true emission, and for false only when the
        // previous value was true. Starting from false: false gives no call, then true gives a
        // call, then false gives a call.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                AppProChecker.isAppProAsFlow(requireContext().applicationContext).collect { isAppPro ->
                    when (isAppPro) {
                        true -> {
                            rewardedViewModel?.notifyDataChanged()
                        }
                        false -> {
                            if (previouslyIsAppPro.element) {
                                rewardedViewModel?.notifyDataChanged()
                            }
                        }
                    }
                    previouslyIsAppPro.element = isAppPro
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The first creation builds the state from the deep-link argument or an empty deep-link
        // object. A recreation reads the bundle and falls back to the default state.
        savedState =
            if (savedInstanceState == null) {
                val deepLinkData = arguments
                    ?.getParcelable<DeepLinkResult.SegmentationDeepLinkData>("KEY_BUNDLE_DEEPLINK")
                SegmentationFragmentSavedState.Factory.fromDeepLinkData(
                    deepLinkData ?: DeepLinkResult.SegmentationDeepLinkData()
                )
            } else {
                savedInstanceState.getParcelable("KEY_FRAGMENT_SAVED_STATE")
                    ?: SegmentationFragmentSavedState.Factory.createDefault()
            }

        // Always rebuilt from the deep link, even on recreation, so cancel compares the current
        // state with the state the screen opened with.
        initialSavedState = run {
            val deepLinkData = arguments
                ?.getParcelable<DeepLinkResult.SegmentationDeepLinkData>("KEY_BUNDLE_DEEPLINK")
            SegmentationFragmentSavedState.Factory.fromDeepLinkData(
                deepLinkData ?: DeepLinkResult.SegmentationDeepLinkData()
            )
        }

        // The saved copy has a null bitmap; the brush settings and drawing lists survive.
        savedInstanceState?.getParcelable<MaskEditFragmentResultData>("KEY_MASK_EDIT_RESULT_DATA")
            ?.also {
                maskEditFragmentResultData = it
            }

        picturePath = savedInstanceState?.getString("KEY_PICTURE_PATH")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contextInflater = LayoutInflater.from(context)
        binding = DataBindingUtil.inflate(
            contextInflater,
            R.layout.fragment_segmentation_edit,
            container,
            false
        )
        // Opens the controller on the tab for the current mode.
        binding.segmentationControllerView.setupInitialSegmentationTab(
            savedState.segmentationType
        )

        // The root takes focus so SegmentationKeyListener receives key events. Focus is requested
        // again after 300 ms.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener(SegmentationKeyListener(this))

        handler.postDelayed({
            binding.root.requestFocus()
        }, 300)

        return binding.root
    }

    /**
     * Subscriptions, pending focus callbacks, the view's shadow job and its background and shape
     * loads are released before super, while binding is still usable.
     */
    override fun onDestroyView() {
        disposables.disposeSafely()
        applyObserver.disposeSafely()
        handler.removeCallbacksAndMessages(null)
        binding.segmentationView.run {
            // A null job or one already cancelled is left alone.
            if (shadowJob?.isCancelled == false) {
                shadowJob?.cancel()
            }
            backgroundLoadDisposable.disposeSafely()
            shapeLoadDisposable.disposeSafely()
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Hiding clears focus after 300 ms. Showing regains focus at once and again after 300 ms,
        // so only a visible fragment receives keys.
        if (hidden) {
            handler.postDelayed({
                binding.root.clearFocus()
            }, 300)
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            handler.postDelayed({
                binding.root.requestFocus()
            }, 300)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the view model's current path rather than the picturePath field.
        outState.putString("KEY_PICTURE_PATH", viewModel?.getPicturePath())
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        // Copies the result with a null bitmap so the bitmap is kept out of the bundle.
        outState.putParcelable("KEY_MASK_EDIT_RESULT_DATA", maskEditFragmentResultData?.copy(bitmap = null))
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding shows the default loading state until the loader reports success.
        binding.setViewState(LoadingViewState())

        // The reward state is reset only on first creation, so a reward earned before recreation
        // is kept.
        if (savedInstanceState == null) {
            RewardedAdManager.resetRewardState(getSegmentationName())
        }

        // The spiral and background sliders delegate to the action classes. The motion density and
        // alpha listeners store progress in savedState and push it to the view.
        binding.segmentationControllerView.run {
            spiralAdjustmentView.hueProgressListener = SpiralColorAction(this@SegmentationEditFragment)

            spiralAdjustmentView.spiralSaturationProgressListener = SpiralSaturationAction(this@SegmentationEditFragment)

            backgroundAdjustmentView.blurProgressListener = BackgroundIndexAction(this@SegmentationEditFragment)

            backgroundAdjustmentView.backgroundSaturationProgressListener = BackgroundSaturationAction(this@SegmentationEditFragment)

            backgroundAdjustmentView.shadowAlphaProgressListener = BackgroundAlphaAction(this@SegmentationEditFragment)

            motionControllerView.densityProgressListener = { progress ->
                savedState.motionDensity = progress
                this@SegmentationEditFragment.binding.segmentationView.setMotionDensity(progress)
            }

            motionControllerView.alphaProgressListener = { progress ->
                savedState.motionAlpha = progress
                this@SegmentationEditFragment.binding.segmentationView.setMotionAlpha(progress)
            }
        }

        binding.segmentationView.setCurrentSegmentationType(savedState.segmentationType)

        // viewModel must exist before onActivityCreated, which reads it with the not-null
        // assertion.
        activity?.let {
            viewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(it.application)
            )[SegmentationFragmentViewModel::class.java]

            // The spiral and background view models are only needed for their own mode or a preselected item.
            if (savedState.segmentationType == SegmentationType.SPIRAL || !savedState.spiralId.isNullOrEmpty()) {
                // The factory receives the shared loader and the current saved state.
                spiralViewModel = ViewModelProvider(
                    this, ImageSpiralViewModelFactory(
                        viewModel!!.loader,
                        savedState,
                        it.application
                    )
                )[ImageSpiralViewModel::class.java]
            }

            if (savedState.segmentationType == SegmentationType.BACKGROUND || !savedState.backgroundId.isNullOrEmpty()) {
                // Defaults to false when the argument or the bundle is missing.
                val isRemovalBgSegmentationItemVisible =
                    arguments?.getBoolean("KEY_REMOVAL_BG_ITEM_VISIBILITY") ?: false

                backgroundViewModel = ViewModelProvider(
                    this, ImageBackgroundViewModelFactory(
                        viewModel!!.loader,
                        savedState,
                        isRemovalBgSegmentationItemVisible,
                        it.application
                    )
                )[ImageBackgroundViewModel::class.java]
            }
        }

        // A pro holder click reports the selected id for the mode. A rewarded holder click shows
        // an ad with handlers for the result and for dismissal.
        binding.rewardedAndPlusView.run {
            onProHolderClicked = {
                proHolderClickListener?.invoke(
                    when (savedState.segmentationType) {
                        SegmentationType.SPIRAL -> spiralViewModel?.selectedShapeId ?: "Not found"
                        SegmentationType.BACKGROUND -> backgroundViewModel?.getSelectedBackgroundId() ?: "Not found"
                        else -> "Not found"
                    }
                )
            }

            onRewardedHolderClicked = {
                activity?.let {
                    RewardedAdManager.showRewardedAd(
                        getSegmentationName(),
                        it,
                        RewardedAdResultHandler(this@SegmentationEditFragment, it),
                        ActionCallback { RewardedAdDismissHandler(this@SegmentationEditFragment).invoke() }
                    )
                }
            }
        }

        // When the rewarded view reports itself visible, the rewarded/plus view is shown instead
        // of saving. Otherwise the previous apply is disposed, the loading state is shown, a save
        // event is tracked and the result bitmap is requested.
        binding.segmentationControllerView.onApplyClicked = {
            val isRewarded = rewardedViewModel?.isVisible(context?.applicationContext) ?: false

            if (isRewarded) {
                binding.rewardedAndPlusView.show()
            } else {
                applyObserver.disposeSafely()
                binding.setViewState(
                    LoadingViewState(
                        true,
                        true
                    )
                )

                // Applies the loading state now, before the save work starts.
                binding.executePendingBindings()

                // Spiral and background saves each log the item id and whether a reward was
                // earned; background saves also log the shadow alpha. Motion saves log nothing.
                when (savedState.segmentationType) {
                    SegmentationType.SPIRAL -> {
                        val spiralId = spiralViewModel?.selectedShapeId ?: "Not found"
                        val isRewardEarned = RewardedAdManager.isRewardEarned(getSegmentationName())
                        val eventData = LinkedHashMap<String, Any?>()
                        eventData["item_id"] = spiralId
                        eventData["is_rewarded"] = isRewardEarned
                        EventBox.track(Event("save_spiral", eventData, LinkedHashMap()))
                    }
                    SegmentationType.BACKGROUND -> {
                        val backgroundId = backgroundViewModel?.getSelectedBackgroundId() ?: "Not found"
                        val isRewardEarned = RewardedAdManager.isRewardEarned(getSegmentationName())
                        val shadowAlpha = binding.segmentationView.getShadowAlpha()
                        val eventData = LinkedHashMap<String, Any?>()
                        eventData["item_id"] = backgroundId
                        eventData["is_rewarded"] = isRewardEarned
                        eventData["shadow"] = shadowAlpha
                        EventBox.track(Event("save_background", eventData, LinkedHashMap()))
                    }
                    else -> {

                    }
                }

                // On success, isSaved is set before ApplyResultHandler runs. Errors go to
                // ApplyErrorHandler.
                val observer = ConsumerSingleObserver<Resource<Bitmap>>(
                    Consumer { resultBitmap ->
                        isSaved = true
                        ApplyResultHandler(this).invoke(resultBitmap)
                    },
                    Consumer { ex ->
                        ApplyErrorHandler(this).invoke(ex)
                    }
                )
                // The result bitmap is produced on the io scheduler and handled on the main
                // thread.
                binding.segmentationView
                    .getResultBitmapObservable()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
                // Kept so the next apply click or onDestroyView can dispose it.
                applyObserver = observer
            }
        }

        binding.segmentationControllerView.onCancelClicked = {
            cancelListener?.invoke(
                savedState.segmentationType.let {
                    initialSavedState.differsFrom(
                        savedState
                    )
                }
            )
        }

        // Returns when there is no segmentation success yet or no listener. On the first edit the
        // defaults are the CLEAR brush, 0.3 brush percent and empty drawing lists; after that the
        // last edit's values are reused.
        binding.segmentationControllerView.onMaskEditClicked = onMaskEditClicked@{
            val segmentationResultData = selectedSegmentationItemResultData
                ?: return@onMaskEditClicked
            val listener = maskEditResultListener ?: return@onMaskEditClicked

            val lastMaskEditResultData = maskEditFragmentResultData
            val requestData = MaskEditFragmentRequestData(
                viewModel?.getPicturePath(),
                segmentationResultData.maskFilePath,
                lastMaskEditResultData?.lastBrushType ?: BrushType.CLEAR,
                lastMaskEditResultData?.brushPercent ?: 0.3f,
                lastMaskEditResultData?.currentDrawingDataList ?: emptyList(),
                lastMaskEditResultData?.currentRedoDrawingDataList ?: emptyList()
            )

            // Only the Created state supplies the original image; every other state gives null.
            val imageBitmap = when (val imageBitmapState = viewModel?.state?.value) {
                is SegmentationResult.Created -> imageBitmapState.bitmap
                SegmentationResult.Idle, SegmentationResult.Cancelled -> null
                null -> null
            }

            listener(
                MaskEditRequest(
                    requestData,
                    imageBitmap,
                    selectedSegmentationItemResultData?.bitmap
                )
            )
        }
    }

    /**
     * Overwritten in onCreate from the deep link and compared with savedState on cancel.
     */
    internal var initialSavedState = SegmentationFragmentSavedState.Factory.createDefault()

    /**
     * Saved to the bundle with its bitmap removed. Its brush and drawing data seed the next mask
     * edit request.
     */
    var maskEditFragmentResultData: MaskEditFragmentResultData? = null

    var selectedSegmentationItemResultData: SegmentationLoadResult.Success? = null

    val segmentationResult: SegmentationLoadResult.Success?
        get() = selectedSegmentationItemResultData

    /**
     * Adapts a Function1 to a LiveData Observer. equals compares the wrapped function with the
     * other object's function delegate when that object is both an Observer and a FunctionAdapter,
     * so two wrappers of the same function are equal. hashCode matches this equality.
     */
    private class FunctionObserver(private val function: Function1<Any?, Unit>) :
        Observer<Any?>,
        FunctionAdapter {
        override fun onChanged(value: Any?) {
            function.invoke(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            val otherFunctionDelegate =
                if (other is Observer<*> && other is FunctionAdapter) {
                    other.functionDelegate
                } else {
                    null
                }
            return function == otherFunctionDelegate
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }

    /**
     * A one-shot layout listener: after the first layout change it removes itself, then applies
     * the held background load result.
     */
    private class LayoutChangeListener(
        private val fragment: SegmentationEditFragment,
        private val holder: BackgroundLoadHolder
    ) :
        View.OnLayoutChangeListener {

        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)
            fragment.binding.segmentationView.setBackgroundLoadResult(holder.backgroundItemViewState.backgroundLoadResult)
        }
    }
}
