/*
 * Hosts the double exposure editor: onCreate reads SyvaVexRequestData from the arguments and,
 * after recreation, the saved mask key, edit data and placement; onActivityCreated builds the view
 * models and hands the request to the main one. The main view model's hdrFilterLoader emits
 * results, and a success feeds syvaVexView with the segmented bitmap, or an edited mask read from
 * disk, then completes once the view is laid out. Crop, edit, cancel, pro and error events leave
 * through nullable callback properties the host sets; an unset callback drops its event. Saving
 * streams the view's result bitmap through SaveBitmapToFile off the main thread, and onDestroyView
 * clears the subscriptions.
 */
package com.elvalia.doubleexposurelib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import activitybinding.FragmentViewBindingDelegate
import app.binding2.SyvaVexBindingBase
import app.data.resource.Resource
import app.reward.ads.RewardedAdManager
import com.elvalia.japperlib.data.Status
import com.elvalia.doubleexposurelib.R
import com.elvalia.doubleexposurelib.hdr.HdrFilterResult
import com.elvalia.doubleexposurelib.ui.selection.MaskSelectionItem
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch
import java.io.File

/**
 * The double exposure screen: the photo's person with the HDR-light pass, a catalog mask blended
 * inside the silhouette, the mask list, crop and mask refine, and the save.
 */
class SyvaVexFragment : Fragment() {

    val binding by FragmentViewBindingDelegate<SyvaVexBindingBase>(R.layout.fragment_double_exposure)

    internal var requestData: SyvaVexRequestData? = null
    internal var savedState = SyvaVexFragmentSavedState()
    /**
     * Starts as "mask_" plus the creation time in milliseconds, so each new fragment gets its own
     * key; onCreate replaces it with the saved key after recreation and onSaveInstanceState writes
     * it back.
     */
    private var maskBitmapFileKey: String = "mask_" + System.currentTimeMillis()

    internal var mainViewModel: SyvaVexMainViewModel? = null
    var maskViewModel: MaskViewModel? = null
    var rewardedViewModel: RewardedAndPlusViewModel? = null

    /**
     * Set only by a successful HDR result; while it is null, crop and edit clicks do nothing.
     */
    var hdrResult: HdrFilterResult.SuccessResult? = null
    /**
     * Assigned here only when restored in onCreate; when its filePath is set, that file's mask
     * replaces the segmentation mask on the next HDR success, and its brush and drawing lists seed
     * the next edit request.
     */
    var maskEditFragmentResultData: MaskEditFragmentResultData? = null

    /**
     * Each callback is called with ?., so one the host leaves null silently drops its event.
     */
    var onBitmapResult: ((SyvaVexResultData) -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var onProMaskClicked: ((String) -> Unit)? = null
    var onError: ((Throwable?) -> Unit)? = null
    var onEditResult: ((MaskEditData) -> Unit)? = null
    var onSegmentResult: ((RectF, Bitmap?) -> Unit)? = null

    val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the HDR and save subscriptions; clear() in onDestroyView disposes them but keeps the
     * container usable, so a recreated view can add new ones.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)

        // After recreation the mask file key, the last mask, its placement and the cached photo
        // are taken from the saved state, so the same mask file and picture are found again.
        savedInstanceState?.let { bundle ->
            bundle.getString(KEY_MASK_BITMAP_FILE_KEY)?.let { maskBitmapFileKey = it }
            // What comes back is the copy onSaveInstanceState wrote through copyWithoutBitmap.
            bundle.getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)?.let {
                maskEditFragmentResultData = it
            }
            bundle.getParcelable<SyvaVexFragmentSavedState>(KEY_SAVED_STATE)?.let {
                savedState = it
                // These overwrite requestData's values, which setRequestData and
                // MaskViewModelFactory later receive in onActivityCreated.
                requestData?.maskId = it.maskId
                requestData?.matrixValues = it.matrixValues
            }
            // Assigned even when the key is missing, in which case cacheFilePath becomes null.
            requestData?.cacheFilePath = bundle.getString(KEY_PICTURE_PATH)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both view states start with null content, and executePendingBindings applies them now
        // instead of on the next frame.
        binding.setMaskState(SegmentationLoadingViewState(null))
        binding.setExposure(SyvaVexSaveViewState(null))
        binding.executePendingBindings()

        // onSaveClicked lives in the companion object, so the fragment is passed in explicitly.
        binding.imageViewApply.setOnClickListener { onSaveClicked(this, it) }
        binding.imageViewCancel.setOnClickListener { onCancel?.invoke() }
        binding.imageViewLeft.setOnClickListener { onCropClicked() }
        binding.imageViewRight.setOnClickListener { onEditClicked() }

        // Added to itemClickListeners, so it runs together with any other listener the selection
        // view holds.
        val itemClickedListener: (Int, MaskSelectionItem) -> Unit = { position, item ->
            maskViewModel?.selectMask(position, item, false, null)
        }
        binding.maskSelectionView.itemClickListeners.add(itemClickedListener)

        binding.rewardedAndPlusView.apply {
            // With no mask selected, the pro callback receives "unknown" as the id.
            onProHolderClicked = {
                onProMaskClicked?.invoke(maskViewModel?.selectedMaskId ?: "unknown")
            }
            // Without an attached activity no ad is shown; the earned callback gets the fragment
            // and the activity, the closed callback only the fragment.
            onRewardedHolderClicked = {
                activity?.let { fragmentActivity ->
                    RewardedAdManager.showRewardedAd(
                        "syvavex",
                        fragmentActivity,
                        RewardedEarnedCallback(this@SyvaVexFragment, fragmentActivity),
                        { RewardedClosedCallback(this@SyvaVexFragment).invoke() }
                    )
                }
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val application = requireActivity().application
        // The !! throws if the arguments carried no request data under KEY_BUNDLE_REQUEST_DATA.
        val requestData = requestData!!

        // NewInstanceFactory builds the view model with a no-argument constructor; scoping it to
        // this fragment keeps it across configuration changes.
        rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(RewardedAndPlusViewModel::class.java)
        rewardedViewModel!!.setModuleName("syvavex")

        val mainViewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        )[SyvaVexMainViewModel::class.java]
        this.mainViewModel = mainViewModel

        // Subscribed before the photo is handed over, so no HDR result is missed.
        disposables.add(
            mainViewModel.hdrFilterLoader.resultSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onHdrResult(it) }, { onError?.invoke(it) })
        )

        // An Initial state is reported as a failure to build the start bitmap; every other state
        // is ignored by this observer.
        mainViewModel.state.observe(viewLifecycleOwner) {
            if (it is ProcessState.Initial) {
                onError?.invoke(IllegalArgumentException("Initial bitmap can not be created"))
            }
        }
        mainViewModel.setRequestData(requestData, maskBitmapFileKey)

        // The factory receives the main view model's hdrFilterLoader, so both view models work
        // from the same loader and request.
        val maskViewModel = ViewModelProvider(
            this,
            MaskViewModelFactory(mainViewModel.hdrFilterLoader, requestData, application)
        )[MaskViewModel::class.java]
        this.maskViewModel = maskViewModel

        // Observed with the view lifecycle, so the updaters stop before the binding goes away.
        maskViewModel.viewStateLiveData.observe(viewLifecycleOwner, FunctionObserver(MaskListUpdater(this)))
        maskViewModel.maskDataLiveData.observe(viewLifecycleOwner, FunctionObserver(MaskCategoryUpdater(this)))
        maskViewModel.selectionLiveData.observe(viewLifecycleOwner, FunctionObserver(MaskSelectionUpdater(this)))
        maskViewModel.maskSelectedEvent.observe(viewLifecycleOwner, FunctionObserver(MaskLoadObserver(this)))

        // repeatOnLifecycle(STARTED) cancels the three collectors when the view stops and
        // relaunches them on start, so each flow is collected again from its beginning.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { observeRewardedViewState() }
                launch { collectAppPro() }
                launch { maskViewModel.proItemCountFlow.collect { observeProCount(it) } }
            }
        }
    }

    /**
     * Runs on the main thread because of observeOn above; the loading state is updated for every
     * result, progress included, before the branch.
     */
    private fun onHdrResult(result: HdrFilterResult) {
        binding.setMaskState(SegmentationLoadingViewState(result))
        binding.executePendingBindings()

        when (result) {
            is HdrFilterResult.SuccessResult -> {
                hdrResult = result
                val syvaVexView = binding.syvaVexView
                // A refined mask from an earlier mask edit wins over the segmentation's own mask.
                syvaVexView.setRawSegmentedBitmap(readEditedMask() ?: result.segmentedBitmap)
                // The result is completed only on a view already laid out with no layout pending;
                // otherwise HdrResultLayoutListener finishes it after the next layout pass.
                if (ViewCompat.isLaidOut(syvaVexView) && !syvaVexView.isLayoutRequested) {
                    syvaVexView.setHdrResultCompleted(result)
                } else {
                    syvaVexView.addOnLayoutChangeListener(HdrResultLayoutListener(this))
                }
            }

            is HdrFilterResult.ErrorResult -> onError?.invoke(result.throwable)
            is HdrFilterResult.ProgressResult -> Unit
        }
    }

    /**
     * The first decode reads only the bounds, so no pixels are allocated; a missing or undecodable
     * file leaves a non-positive size and null is returned. A 1080 by 1440 file yields a 1080 by
     * 1440 ALPHA_8 bitmap, one byte per pixel, 1,555,200 bytes, which OpenCVLib fills from the
     * same path.
     */
    private fun readEditedMask(): Bitmap? {
        val path = maskEditFragmentResultData?.filePath ?: return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        val mask = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
        OpenCVLib.readBitmapFromFile(path, mask)
        return mask
    }

    /**
     * The RectF copy lets the receiver change the rectangle without moving the view's croppedRect.
     */
    private fun onCropClicked() {
        if (hdrResult == null) return
        onSegmentResult?.invoke(RectF(binding.syvaVexView.croppedRect), binding.syvaVexView.getSourceBitmap())
    }

    /**
     * Without an earlier edit the request starts with the CLEAR brush, a brush percent of 0.3 and
     * empty draw and redo lists; otherwise it continues the last edit. The original bitmap is sent
     * only while the main state is Created, else null.
     */
    private fun onEditClicked() {
        val hdrResult = hdrResult ?: return
        val editResult = maskEditFragmentResultData
        onEditResult?.invoke(
            MaskEditData(
                MaskEditFragmentRequestData(
                    requestData?.cacheFilePath,
                    hdrResult.maskFilePath,
                    editResult?.lastBrushType ?: BrushType.CLEAR,
                    editResult?.brushPercent ?: 0.3f,
                    editResult?.currentDrawingDataList ?: emptyList(),
                    editResult?.currentRedoDrawingDataList ?: emptyList()
                ),
                (mainViewModel?.state?.value as? ProcessState.Created)?.bitmap,
                hdrResult.segmentedBitmap
            )
        )
    }

    /**
     * Mirrors what onCreate reads back; the matrix is taken only while a view exists, otherwise
     * savedState keeps the last one, and copyOf gives a new array apart from the view's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, requestData?.cacheFilePath)
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileKey)
        outState.putParcelable(
            KEY_MASK_EDIT_RESULT_DATA,
            maskEditFragmentResultData?.let { MaskEditFragmentResultData.copyWithoutBitmap(it) }
        )
        if (view != null) {
            savedState.matrixValues = binding.syvaVexView.getMaskMatrixValues().copyOf()
        }
        outState.putParcelable(KEY_SAVED_STATE, savedState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Drops the HDR and save subscriptions together with the view, so no result arrives for a
     * binding that no longer exists while the fragment itself may live on.
     */
    override fun onDestroyView() {
        disposables.clear()
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
        private const val KEY_SAVED_STATE = "KEY_SAVED_STATE"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"

        /**
         * A pro mask not yet unlocked shows the rewarded/pro choice instead of saving; otherwise
         * the blended picture is saved as a JPEG and handed to onBitmapResult.
         */
        fun onSaveClicked(fragment: SyvaVexFragment, view: View?) {
            // When the rewarded view model reports visible, the pro or rewarded panel opens and
            // nothing is saved; a null view passes a null context to isVisible.
            fragment.apply {
                if (rewardedViewModel?.isVisible(view?.context?.applicationContext) == true) {
                    binding.rewardedAndPlusView.show()
                    return
                }
                // The LOADING state is bound before the save starts.
                binding.setExposure(SyvaVexSaveViewState(Resource<File>(Status.LOADING, null, null)))
                binding.executePendingBindings()

                val saveToFile = SaveBitmapToFile(this)
                // subscribeOn(io) starts the subscription, and so the upstream bitmap and file
                // work unless it picks its own scheduler, on an io thread; the success and error
                // handlers run on the main thread.
                disposables.add(
                    binding.syvaVexView.resultBitmapObservable
                        .flatMapObservable { saveToFile(it) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SaveSuccessHandler(this), SaveErrorHandler(this))
                )
            }
        }
    }
}
