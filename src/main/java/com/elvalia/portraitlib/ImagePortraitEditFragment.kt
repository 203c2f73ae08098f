/*
 * Shows a source image under a segmentation mask and lets the user choose a segmentation type, a
 * portrait and a mask color, then hands a saved or cropped bitmap back through callbacks. Android
 * calls onCreate first, which reads the arguments or the restored bundle into savedState.
 * onCreateView then inflates the binding, onViewCreated wires the controls, and onActivityCreated
 * builds the view models and observes them. It also subscribes to segmentation results and finally
 * passes the bitmap to the main view model. Listeners change savedState as the user edits, and
 * onSaveInstanceState writes it out so a recreated fragment starts from the same choices.
 */
package com.elvalia.portraitlib

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.doOnLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elvalia.japperlib.data.Status
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.portraitlib.util.onboarding.OnBoardType
import com.elvalia.portraitlib.view.main.model.Origin
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModel
import com.elvalia.portraitlib.view.portrait.ImagePortraitViewModelFactory
import com.elvalia.portraitlib.view.portrait.selection.portrait.PortraitSelectionItem
import app.data.resource.Resource
import app.clickaction.MultiClickListener
import app.portrait.PortraitBaseBinding as FragmentPortraitEditBinding
import app.ext.show
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

class ImagePortraitEditFragment : Fragment() {

    /**
     * Holds the segmentation subscription and each crop observer; all of them are disposed
     * together in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Created without a looper argument, so it posts to the looper of the thread that built the
     * fragment; it only runs the delayed focus changes.
     */
    private val handler = Handler()

    // Bitmap of the original image
    var bitmap: Bitmap? = null

    /**
     * Host callbacks; while one is null its event is dropped without effect.
     */
    var onSaveResult: ((PortraitFragmentResultData) -> Unit)? = null
    var onLoadingChanged: ((Boolean) -> Unit)? = null
    var onError: ((Throwable) -> Unit)? = null

    // view and viewmodels
    lateinit var binding: FragmentPortraitEditBinding

    //Main ViewModel for state keeping and control
    var mainViewModel: PortraitMainViewModel? = null

    // Viewmodel for controlling and holding the portraits
    private lateinit var imagePortraitViewModel: ImagePortraitViewModel

    // State
    internal lateinit var initialState: ImagePortraitEditFragmentSavedState
    /**
     * Defaults for a first start; onCreate replaces it on restore, the selection and color
     * listeners mutate it, and onSaveInstanceState writes it out.
     */
    internal var savedState: ImagePortraitEditFragmentSavedState =
        ImagePortraitEditFragmentSavedState("Portrait1", PortraitSegmentationType.PORTRAIT_OVERLAY, null)

    /**
     * When its filePath is set, applySegmentation decodes that file and shows it in place of the
     * raw segmented mask.
     */
    var maskEditResultData: MaskEditFragmentResultData? = null

    /**
     * Keeps the running save subscription so a second save click can dispose the first before
     * starting a new one, and so onDestroy can cancel it.
     */
    private var saveObserver: ConsumerSingleObserver<Resource<Bitmap>>? = null
    /**
     * Set to true when the save stream ends, whether it succeeded, reported an error resource or
     * failed.
     */
    internal var saveFinished: Boolean = false

    // Result of the segmentation
    internal var segmentationResult: SegmentationResult.Success? = null

    /**
     * Starts as "mask_" plus the creation time in milliseconds; onViewCreated overwrites it with
     * the saved key, so a recreated fragment passes the same key to setBitmap as before.
     */
    private var maskBitmapFileKey: String =
        "mask_" + System.currentTimeMillis()

    /**
     * Replaced in onCreate by the tab configuration passed in the arguments.
     */
    var tabConfig: PortraitSegmentationTabConfig = PortraitSegmentationTabConfig.defaultConfig()

    // callback
    var onPortraitSelected: ((MaskEditData) -> Unit)? = null
    /**
     * Receives the overlay's cropped rectangle together with the cropped bitmap.
     */
    var onCropResult: ((RectF, Bitmap) -> Unit)? = null


    /**
     * Runs after onViewCreated, so binding is already inflated and the listeners set there can
     * reach imagePortraitViewModel once it is assigned below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both view models are scoped to this fragment, and the main one starts with the
        // segmentation type read from savedState.
        mainViewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            ).get(PortraitMainViewModel::class.java)
                .also { it.segmentationType = savedState.portraitSegmentationType }

        // Gives the portrait view model the same segmentation loader as the main view model, along
        // with the mutable savedState.
        val portraitViewModelFactory = ImagePortraitViewModelFactory(
            mainViewModel!!.segmentationLoader,
            savedState,
            requireActivity().application
        )

        imagePortraitViewModel = ViewModelProvider(
            this, portraitViewModelFactory
        ).get(ImagePortraitViewModel::class.java)

        //initialize portrait selection view
        binding.selectionControlView.imagePortraitSelectionView.setItemViewConfiguration(imagePortraitViewModel.itemViewConfiguration)

        // Replaces the adapter's list wholesale; a changedPosition of -1 rebinds every row, any
        // other value rebinds only that row.
        imagePortraitViewModel.viewState.observe(viewLifecycleOwner, Observer {
            val portraitAdapter = binding.selectionControlView.imagePortraitSelectionView.portraitAdapter
            portraitAdapter.viewStates.clear()
            portraitAdapter.viewStates.addAll(it.viewStateListPortrait)
            if (it.changedPosition == -1) {
                portraitAdapter.notifyDataSetChanged()
            } else {
                portraitAdapter.notifyItemChanged(it.changedPosition)
            }
        })

        // Copies the new list into the adapter, then rebinds the positions that are not -1. For
        // example, position 2 and itemCount 5 rebind rows 2 and 5 and, when isSelected, scroll to
        // row 5; itemCount serves as the selected row's index.
        imagePortraitViewModel.selectionEvent.observe(viewLifecycleOwner, Observer {
            val imagePortraitSelectionView = binding.selectionControlView.imagePortraitSelectionView
            val selectionBinding = imagePortraitSelectionView.binding
            selectionBinding.selectedItemViewState = it

            val portraitAdapter = imagePortraitSelectionView.portraitAdapter
            portraitAdapter.viewStates.clear()
            portraitAdapter.viewStates.addAll(it.viewState.viewStateListPortrait)
            if (it.position != -1) {
                portraitAdapter.notifyItemChanged(it.position)
            }
            if (it.itemCount != -1) {
                portraitAdapter.notifyItemChanged(it.itemCount)
            }
            if (it.isSelected) {
                selectionBinding.lineRecyclerView.scrollToPosition(it.itemCount)
            }

            // Falls back to the placeholder id when the index is outside the list or any link in
            // the chain is null, so the analytics event is always sent.
            val currentPortraitId =
                it.viewState.viewStateListPortrait.getOrNull(it.itemCount)?.dataModel?.portrait?.portraitId
                    ?: "Unknown Portrait Id"

            AnalyticsEventBox.send(
                AnalyticsEvent(
                    "event_portrait_clicked",
                    linkedMapOf<String, Any>("item_id" to currentPortraitId),
                    linkedMapOf<String, Any>()
                )
            )
        })

        // Applies a newly selected portrait to the overlay, records its id, restores the saved
        // color and may show the onboarding guide.
        imagePortraitViewModel.selectedPortraitEvent.observe(viewLifecycleOwner, Observer { event ->
            binding.overlayView.doOnLayout {
                binding.overlayView.setPortraitLoadResult(event.portraitItemViewState.loader)
            }

            val portraitId = event.portraitItemViewState.dataModel.portrait.portraitId
            // A null id leaves the previously stored portraitId in place.
            if (portraitId != null) {
                savedState.portraitId = portraitId
            }

            // restore the selected color
            val colorSelectionView = binding.selectionControlView.colorSelectionView
            val selectedColor = savedState.portraitColor
            // Looks up the color saved in savedState; invoking onColorChanged afterwards also
            // sends the color analytics event and applies the color to the overlay mask.
            val colorItem = colorSelectionView.items.firstOrNull { it.portraitColor == selectedColor }
            if (colorItem != null) {
                colorSelectionView.selectColor(colorItem)
                colorSelectionView.onColorChanged?.invoke(colorItem.portraitColor)
            }

            // Portraits whose origin is NONE never trigger the onboarding guide.
            if (event.portraitItemViewState.dataModel.origin != Origin.NONE) {
                val guideView = binding.guideView
                val onboardType = OnBoardType.PORTRAIT_OVERLAY
                guideView.onboardType = onboardType
                val preferences = guideView.onboardingPrefs.sharedPreferences
                val isOnboarded = when (onboardType) {
                    OnBoardType.PORTRAIT_OVERLAY -> preferences.getBoolean("KEY_PORTRAIT_OVERLAY_ONBOARD", false)
                    else -> preferences.getBoolean("KEY_PORTRAIT_BACKGROUND_ONBOARDED", false)
                }
                // The guide is shown while the stored flag is false or absent; this code only
                // reads the flag.
                if (!isOnboarded) {
                    guideView.onboardingMap[onboardType]?.show()
                }
            }
        })

        // Results are delivered on the main thread because applySegmentation writes to views.
        val segmentationDispose =
            mainViewModel!!.segmentationLoader.results.subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    applySegmentation(it)
                }

        disposables.add(segmentationDispose)

        // Called last, so the results subscription above is already in place when the main view
        // model receives the bitmap, the restored picture path and the mask file key.
        mainViewModel?.setBitmap(
            bitmap,
            savedInstanceState?.getString("KEY_PICTURE_PATH"),
            maskBitmapFileKey
        )
    }

    /**
     * On success it shows the source and mask; on error it forwards the throwable and returns
     * without touching the loading state. Any other result only updates the loading state at the
     * end.
     */
    private fun applySegmentation(result: SegmentationResult) {
        when (result) {
            is SegmentationResult.Success -> {
                segmentationResult = result
                binding.overlayView.setImageBitmap(result.sourceBitmap)
                binding.overlayView.setRawMaskBitmap(segmentationResult?.segmentedBitmap)

                // Applies only when a mask edit result with a file path exists, for example one
                // restored from the bundle.
                maskEditResultData?.filePath?.let { maskBitmapFilePath ->
                    var maskBitmap: Bitmap? = null

                    // The first decode reads only the dimensions and allocates no pixels. A width
                    // or height that is not positive skips the file and keeps the raw mask.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(maskBitmapFilePath, options)

                    if (options.outWidth > 0 && options.outHeight > 0) {
                        // ALPHA_8 stores one byte per pixel, so a 1080 x 1920 mask takes 2,073,600
                        // bytes; the bitmap is then filled by OpenCVLib from the same path.
                        maskBitmap = Bitmap.createBitmap(
                            options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8
                        )
                        OpenCVLib.readBitmapFromFile(maskBitmapFilePath, maskBitmap)
                    }

                    // Stays null when the bounds check failed, and in that case the raw segmented
                    // mask set above remains visible.
                    maskBitmap?.let {
                        binding.overlayView.setRawMaskBitmap(it)
                    }
                }
            }
            is SegmentationResult.Error -> {
                onError?.invoke(result.throwable)
                return
            }
            else -> {
            }
        }

        // executePendingBindings applies the new loading state right away rather than at the next
        // frame.
        binding.segmentationLoadingViewState =
            SegmentationLoadingViewState(
                result,
                mainViewModel?.segmentationType
            )
        binding.executePendingBindings()
    }

    /**
     * Restores savedState and the mask edit result from the bundle, or on a first start takes the
     * segmentation type from the arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Read saved state, either from the bundle if its a restoration, or from the arguments
        if (savedInstanceState != null) {
            // A bundle lacking the state falls back to the same defaults as the field initializer.
            savedState =
                savedInstanceState.getParcelable<ImagePortraitEditFragmentSavedState>(
                    "KEY_FRAGMENT_SAVED_STATE"
                )
                    ?: ImagePortraitEditFragmentSavedState(
                        "Portrait1",
                        PortraitSegmentationType.PORTRAIT_OVERLAY,
                        null
                    )
        } else {
            //read the source type passed as an argument
            savedState.portraitSegmentationType =
                arguments?.getSerializable("KEY_BUNDLE_TYPE") as PortraitSegmentationType
        }

        // maskEditResultData changes only when the bundle actually contains a mask edit result.
        if (savedInstanceState != null) {
            savedInstanceState.getParcelable<MaskEditFragmentResultData>(
                "KEY_MASK_EDIT_RESULT_DATA"
            )?.let { maskEditFragmentResultData ->
                maskEditResultData = maskEditFragmentResultData
            }
        }

        // Always built from the fixed defaults, whatever state was restored above.
        initialState =
            ImagePortraitEditFragmentSavedState(
                "Portrait1",
                PortraitSegmentationType.PORTRAIT_OVERLAY,
                null
            )

        // Like the segmentation type, this argument must be present for the non-null cast to
        // succeed.
        tabConfig = arguments?.getSerializable("KEY_BUNDLE_TAB_CONFIG") as PortraitSegmentationTabConfig
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val layoutInflater = LayoutInflater.from(context)

        binding = DataBindingUtil.inflate(
            layoutInflater, R.layout.fragment_portrait_edit, container, false
        )

        // Focusable in touch mode lets requestFocus succeed on a touch screen; the same request is
        // posted again 300 ms later through the handler.
        binding.root.isFocusableInTouchMode = true

        binding.root.requestFocus()

        handler.postDelayed(Runnable { binding.root.requestFocus() }, 300)
        return binding.root
    }

    /**
     * Clearing the handler stops pending focus runnables from touching the binding after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        disposables.dispose()
        saveObserver?.dispose()

        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Hiding clears focus after 300 ms; showing again repeats the focus sequence from
     * onCreateView.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (hidden) {
            handler.postDelayed(Runnable { binding.root.clearFocus() }, 300)
        } else {
            binding.root.isFocusableInTouchMode = true
            binding.root.requestFocus()
            handler.postDelayed(Runnable { binding.root.requestFocus() }, 300)
        }
    }

    /**
     * Saves the picture path, the mask file key and savedState; the mask edit result passes
     * through copyWithoutBitmap, and on restore only its filePath is read.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("KEY_PICTURE_PATH", mainViewModel?.getPicturePath())

        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)

        outState.putParcelable(
            "KEY_FRAGMENT_SAVED_STATE",
            savedState
        )

        outState.putParcelable(
            "KEY_MASK_EDIT_RESULT_DATA",
            maskEditResultData?.let { MaskEditFragmentResultData.copyWithoutBitmap(it) }
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Wires every control; the lambdas read imagePortraitViewModel only when invoked, which is
     * after onActivityCreated has assigned it.
     */
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //set segmentation Type listener
        binding.selectionControlView.setSegmentationTypeSelectedListener { newPortraitSegmentationType, _ ->
            mainViewModel?.segmentationType = newPortraitSegmentationType

            // Deactivates the button of the type still stored in currentSegmentationType, then
            // activates the new one. Switching from OVERLAY to COLOR, for example, turns off the
            // overlay button and turns on the color button; other types leave both buttons
            // unchanged.
            val controllerView = binding.selectionControlView
            controllerView.hasSelectedSegmentationType = true
            val controllerBinding = controllerView.binding

            when (controllerView.currentSegmentationType) {
                PortraitSegmentationType.PORTRAIT_OVERLAY -> controllerBinding.overlaySegmentationButton.deactivate()
                PortraitSegmentationType.PORTRAIT_COLOR -> controllerBinding.colorSegmentationButton.deactivate()
                else -> {
                }
            }

            when (newPortraitSegmentationType) {
                PortraitSegmentationType.PORTRAIT_OVERLAY -> controllerBinding.overlaySegmentationButton.activate()
                PortraitSegmentationType.PORTRAIT_COLOR -> controllerBinding.colorSegmentationButton.activate()
                else -> {
                }
            }
            // Updated only after the deactivation step above, which must read the previous type.
            controllerView.currentSegmentationType = newPortraitSegmentationType

            binding.overlayView.setCurrentSegmentationType(newPortraitSegmentationType)

            // hide the onboarding that is currently shown
            val guideView = binding.guideView
            // An onboarding guide still open for the previous type would otherwise stay over the
            // new mode.
            val onboardType = guideView.onboardType
            if (onboardType != null) {
                guideView.onboardingMap[onboardType]?.hide()
            }

            // Stored so a recreated fragment restores this type, then the toolbar title is updated
            // to match.
            savedState.portraitSegmentationType = newPortraitSegmentationType
            setSegmentationType(newPortraitSegmentationType)
        }

        // Selecting the current tab again only updates the stored type and the overlay; the
        // buttons and the toolbar title stay as they are.
        binding.selectionControlView.setSegmentationTypeReselectedListener { newPortraitSegmentationType, _ ->
            savedState.portraitSegmentationType = newPortraitSegmentationType

            binding.overlayView.setCurrentSegmentationType(newPortraitSegmentationType)
        }


        //initial selection change listener
        val imagePortraitSelectionView = binding.selectionControlView.imagePortraitSelectionView
        // Resets the color picker to its first item, then asks the view model to select the
        // clicked portrait.
        val itemClickedListener: (Int, PortraitSelectionItem) -> Unit = { position, portraitSelectionItem ->
            val colorSelectionView = binding.selectionControlView.colorSelectionView
            colorSelectionView.selectColor(colorSelectionView.items[0])
            imagePortraitViewModel.selectPortrait(position, portraitSelectionItem, false)
        }
        val itemClickListeners = imagePortraitSelectionView.itemClickListeners
        if (!itemClickListeners.contains(itemClickedListener)) {
            itemClickListeners.add(itemClickedListener)
        }

        // Each color change is logged, stored in savedState for restoration and applied to the
        // overlay mask.
        binding.selectionControlView.colorSelectionView.onColorChanged = {
            val colorId = it.getUniqueId()
            AnalyticsEventBox.send(
                AnalyticsEvent(
                    "event_portrait_color_clicked",
                    linkedMapOf<String, Any>("item_id" to colorId),
                    linkedMapOf<String, Any>()
                )
            )

            savedState.portraitColor = it

            binding.overlayView.setMaskColor(it)
        }

        // Save and crop states start empty, and the control view starts on the type restored in
        // savedState.
        binding.viewState = PortraitSaveViewState(null)
        binding.cropBitmapViewState = PortraitCropBitmapCreateViewState(null)
        binding.selectionControlView.setupInitialState(
            savedState.portraitSegmentationType,
            tabConfig
        )

        setSegmentationType(savedState.portraitSegmentationType)
        // Restored here, before onActivityCreated passes the key to setBitmap.
        savedInstanceState?.getString("KEY_MASK_BITMAP_FILE_KEY")?.let { maskBitmapFileKey = it }
        // Stays empty until applySegmentation sets the first result.
        binding.segmentationLoadingViewState = SegmentationLoadingViewState(null, null)

        binding.ivBack.setOnClickListener {
            activity?.onBackPressed()
        }

        binding.doneIcon.setOnClickListener {
            onSaveClicked()
        }

        binding.cropIcon.setOnClickListener {
            onCropClicked()
        }

        binding.infoIcon.setOnClickListener {
            binding.guideView.onboardingMap[OnBoardType.PORTRAIT_OVERLAY]?.show()
        }

        view.findViewById<View>(R.id.maskEditIcon).setOnClickListener(MultiClickListener(this, 5))
    }

    /**
     * Only the back button is toggled; the other icons stay active.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        binding.ivBack.let {
            it.isClickable = enabled
            it.isEnabled = enabled
        }
    }

    /**
     * Logs the chosen portrait and color, replaces any running save with a new one, shows the
     * loading layout and subscribes to the overlay's result bitmap.
     */
    private fun onSaveClicked() {
        val selectedItemViewState = binding.selectionControlView.imagePortraitSelectionView.selectedItemViewState
        // With no selection the index falls back to 0, so the first item's id is logged, or the
        // placeholder when the list is empty.
        val selectedPosition = selectedItemViewState?.itemCount ?: 0

        val currentPortraitId =
            binding.selectionControlView.imagePortraitSelectionView.selectedItemViewState?.viewState?.viewStateListPortrait?.getOrNull(
                selectedPosition
            )?.dataModel?.portrait?.portraitId
                ?: "Unknown Portrait Id"

        AnalyticsEventBox.send(
            AnalyticsEvent(
                "event_portrait_save_clicked",
                linkedMapOf<String, Any>("item_id" to currentPortraitId),
                linkedMapOf<String, Any>()
            )
        )

        val colorId = binding.overlayView.portraitColor.getUniqueId()
        AnalyticsEventBox.send(
            AnalyticsEvent(
                "event_portrait_color_save_clicked",
                linkedMapOf<String, Any>("item_id" to colorId),
                linkedMapOf<String, Any>()
            )
        )

        // Disposing first keeps an earlier save from delivering a second result after this one.
        saveObserver?.dispose()

        binding.viewState = PortraitSaveViewState(Resource(Status.LOADING, null, null))
        binding.executePendingBindings()

        binding.layoutMainLoading.show()

        // A success resource reaches onSaveResult with the bitmap, while an error resource or a
        // failed stream reaches onError.
        val observer = ConsumerSingleObserver<Resource<Bitmap>>({
            saveFinished = true
            if (it.isSuccess()) {
                onSaveResult?.invoke(PortraitFragmentResultData(it.data, null))
            } else if (it.isError()) {
                onError?.invoke(it.error)
            }
        }, {
            saveFinished = true
            onError?.invoke(it)
        })

        binding.overlayView.resultBitmapObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        saveObserver = observer
    }

    /**
     * Disables back, shows the crop loading state and subscribes to the overlay's source bitmap;
     * the observer is added to disposables so onDestroy cancels it.
     */
    private fun onCropClicked() {
        setControlsEnabled(false)
        binding.cropBitmapViewState = PortraitCropBitmapCreateViewState(Resource(Status.LOADING, null, null))
        binding.executePendingBindings()

        val observer = ConsumerSingleObserver<Resource<Bitmap>>({
            binding.cropBitmapViewState = PortraitCropBitmapCreateViewState(it)
            binding.executePendingBindings()

            val croppedBitmap = it.data
            // A success carrying null data matches neither branch and only updates the crop view
            // state.
            if (it.isSuccess() && croppedBitmap != null) {
                onCropResult?.invoke(binding.overlayView.croppedRect, croppedBitmap)
            } else if (it.isError()) {
                context?.let { context ->
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
                }
            }

            // On this path the back button is re-enabled 150 ms after the result; the failure path
            // below re-enables it at once.
            binding.ivBack.postDelayed({
                setControlsEnabled(true)
            }, 150)
        }, {
            setControlsEnabled(true)
            binding.cropBitmapViewState = PortraitCropBitmapCreateViewState(Resource(Status.ERROR, null, it))
            binding.executePendingBindings()

            context?.let { context ->
                Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show()
            }
        })

        binding.overlayView.sourceBitmap.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Changes only the toolbar title, through data binding, applied immediately.
     */
    private fun setSegmentationType(PortraitSegmentationType: PortraitSegmentationType) {
        binding.toolbarTitleViewState = PortraitToolbarTitleViewState(PortraitSegmentationType)
        binding.executePendingBindings()
    }
}
