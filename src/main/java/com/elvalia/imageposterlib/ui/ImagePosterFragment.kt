/*
 * Hosts an image poster editor: it segments the picture, lets the user pick a poster item, and
 * saves the rendered result as a JPEG. During onCreate it reads request data from arguments and
 * restores saved state. onActivityCreated then builds the main view model, which owns the
 * segmentation and GPU image loaders, and the item view model, which is built from those loaders.
 * Segmentation results, item states and scroll events are pushed into the bound views, and the
 * rewarded view gates saving behind a premium or reward check. Rx subscriptions share one
 * CompositeDisposable and delayed posts share one Handler, and both are cleared in onDestroyView.
 */
package com.elvalia.imageposterlib.ui

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.japperlib.data.Status
import com.elvalia.melsavel.rewarded.RewardedResultDialogFragment
import com.elvalia.imageposterlib.R
import app.binding.poster.PosterBaseBinding
import com.elvalia.imageposterlib.zalvevex.AvailableType
import com.elvalia.imageposterlib.onboarding.OnBoardType
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import com.elvalia.imageposterlib.ui.selection.ItemViewState
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.rewardedandplusuilib.ui.RewardedAndPlusViewModel
import app.ext.addDisposable
import app.ext.clearDisposables
import ext.runIfFirstCreation
import app.ext.showToast
import util.UriUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import app.media.scan.MediaScannerClient
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import pro.AppProChecker
import app.data.resource.Resource
import app.reward.ads.RewardedAdManager

class ImagePosterFragment : Fragment() {

    /**
     * Keys for the arguments bundle and the saved instance state. KEY_BUNDLE_REQUEST_DATA is read
     * from arguments; the other keys are written in onSaveInstanceState and read back in onCreate.
     */
    companion object {
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
        private const val KEY_LAST_LOADED_ITEM_ID = "KEY_LAST_LOADED_ITEM_ID"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
    }

    val binding: PosterBaseBinding by FragmentViewBindingDelegate<PosterBaseBinding>(R.layout.fragment_image_poster)

    var requestData: ImagePosterRequestData? = null
    var maskEditResult: MaskEditFragmentResultData? = null

    var rewardedViewModel: RewardedAndPlusViewModel? = null

    val disposables = CompositeDisposable()
    var posterItemViewModel: PosterItemViewModel? = null

    var mainViewModel: ImagePosterMainViewModel? = null
    /**
     * The default name is built from the current time, but onCreate replaces it with the saved
     * value, so a recreated fragment keeps pointing at the same mask file. It is passed both to
     * setRequestData and to getMaskFilePath when the mask editor is opened.
     */
    var maskBitmapFileKey: String = "mask_${System.currentTimeMillis()}"

    /**
     * Holds the last successful segmentation, with its maskBitmap replaced by an edited mask when
     * one exists; the mask edit button also reads its bitmap.
     */
    var completedSegmentationResult: SegmentationResult.Success? = null

    /**
     * Callbacks the host assigns. Each is invoked with ?. so an unset listener turns the event
     * into a no-op.
     */
    var onSavedListener: ((ImagePosterResultData) -> Unit)? = null
    var onProItemClickListener: ((itemId: String) -> Unit)? = null
    var onCloseListener: (() -> Unit)? = null
    var onErrorListener: ((Throwable?) -> Unit)? = null
    var onEditResultListener: ((MaskEditData) -> Unit)? = null

    /**
     * Runs the delayed rewarded result dialog; removeCallbacksAndMessages(null) in onDestroyView
     * drops any post still pending.
     */
    val handler = Handler()

    /**
     * Order matters here: onCreate must already have set requestData, and mainViewModel must exist
     * before the item view model factory, which takes its loaders. The posterItemViewModel!! block
     * further down relies on the activity block having run.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //init rewarded view model
        rewardedViewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(RewardedAndPlusViewModel::class.java)
        rewardedViewModel!!.setModuleName("imageposterlib")

        // Launched in the fragment's scope but repeated against the view lifecycle, so the
        // rewarded view only receives state while the view is at least RESUMED.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                rewardedViewModel?.readOnlyState?.collectLatest {
                    binding.rewardedView.setViewState(it)
                }
            }
        }

        activity?.let { fragmentActivity ->
            mainViewModel = ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(fragmentActivity.application)
            )[ImagePosterMainViewModel::class.java]
            val mainViewModel = mainViewModel!!
            val requestData = requestData
            val maskBitmapFileKey = maskBitmapFileKey
            // Hands the view model the request and the mask file key, so the segmentation mask is
            // stored under the same name that onSaveInstanceState preserves.
            mainViewModel.setRequestData(requestData!!, maskBitmapFileKey)

            mainViewModel.viewState.observe(viewLifecycleOwner) {
                if (it is ImageState.Error) {
                    onErrorListener?.invoke(IllegalArgumentException("Initial bitmap can not be created"))
                }
            }

            posterItemViewModel = ViewModelProvider(
                this,
                PosterItemViewModelFactory(
                    mainViewModel.segmentationLoader,
                    mainViewModel.gpuImageLoader,
                    requestData,
                    fragmentActivity.application
                )
            )[PosterItemViewModel::class.java]

            // Results are delivered on the main thread because the handler touches views and the
            // binding; the subscription is added to disposables and cleared with the view.
            mainViewModel.segmentationLoader.resultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { segmentationResult ->
                    if (segmentationResult is SegmentationResult.Success) {
                        completedSegmentationResult = segmentationResult

                        // An edited mask saved to file takes precedence over the segmentation mask
                        var maskBitmap: Bitmap? = null
                        // When the mask editor has returned a file path, that mask is loaded in
                        // place of the segmentation output.
                        val filePath: String? = maskEditResult?.filePath
                        filePath?.let {
                            val options = BitmapFactory.Options()
                            // With inJustDecodeBounds set, decodeFile only fills outWidth and
                            // outHeight and allocates no pixels. A 1080x1920 mask gives an ALPHA_8
                            // bitmap of 1080*1920 bytes, about 2 MB, which OpenCVLib then fills
                            // from the file.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(it, options)
                            // A size of zero or below means the file could not be decoded, so the
                            // mask stays null and the segmentation bitmap is used instead.
                            if (options.outWidth > 0 && options.outHeight > 0) {
                                val decodedBitmap = Bitmap.createBitmap(
                                    options.outWidth,
                                    options.outHeight,
                                    Bitmap.Config.ALPHA_8
                                )
                                OpenCVLib.readBitmapFromFile(it, decodedBitmap)
                                maskBitmap = decodedBitmap
                            }
                        }

                        // Falls back to the segmentation's own bitmap when there was no edit file
                        // or it could not be sized.
                        if (maskBitmap == null) {
                            maskBitmap = completedSegmentationResult?.bitmap
                        }
                        // Writes the chosen mask into the shared result object, so later reads of
                        // completedSegmentationResult also see the edited mask.
                        completedSegmentationResult?.maskBitmap = maskBitmap

                        // The poster view needs its final size before it takes the result. If it
                        // is not laid out yet, or a layout is pending, a one-shot listener removes
                        // itself and applies the result on the next layout pass.
                        if (binding.imagePosterView.isLaidOut && !binding.imagePosterView.isLayoutRequested) {
                            binding.imagePosterView.setCompletedSegmentationResult(
                                completedSegmentationResult
                            )
                        } else {
                            binding.imagePosterView.addOnLayoutChangeListener(object :
                                View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                                ) {
                                    v.removeOnLayoutChangeListener(this)
                                    binding.imagePosterView.setCompletedSegmentationResult(
                                        completedSegmentationResult
                                    )
                                }
                            })
                        }
                    }
                    // Runs for every result, not only Success, so loading and failure states also
                    // reach the segmentation views.
                    binding.setSegmentationViewState(SegmentationLoadingViewState(segmentationResult))
                    binding.executePendingBindings()
                }).apply {
                    disposables.addDisposable(this)
                }
        }

        posterItemViewModel!!.let { itemViewModel ->
            itemViewModel.itemViewStates.observe(viewLifecycleOwner) {
                val adapter = binding.itemSelection.adapter
                adapter.items.run {
                    clear()
                    addAll(it.itemViewStateList)
                }
                // A changedPosition of -1 means the whole list is refreshed; otherwise only that
                // row is rebound.
                if (it.changedPosition == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    adapter.notifyItemChanged(it.changedPosition)
                }
            }

            itemViewModel.selectionState.observe(viewLifecycleOwner) {
                val adapter = binding.itemSelection.adapter
                adapter.items.run {
                    clear()
                    addAll(it.viewState.itemViewStateList)
                }

                // Only the previously and newly selected rows are rebound, and -1 on either side
                // means there is nothing to rebind.
                if (it.previousSelectedIndex != -1) {
                    adapter.notifyItemChanged(it.previousSelectedIndex)
                }

                if (it.selectedIndex != -1) {
                    adapter.notifyItemChanged(it.selectedIndex)
                }

                if (it.isNotified) {
                    binding.itemSelection.binding.recyclerView.scrollToPosition(it.selectedIndex)
                }

                // An index outside the list or an item without availableType yields null, which
                // counts as not premium; only AvailableType.PRO marks the selection premium.
                rewardedViewModel?.let { rewardedViewModel ->
                    val item = it.viewState.itemViewStateList
                        .getOrNull(it.selectedIndex)
                        ?.item
                    val isPro: AvailableType? = item?.availableType
                    rewardedViewModel.setSelectedItemPremium(isPro == AvailableType.PRO)
                }
            }

            // Storing the item id in requestData makes onSaveInstanceState keep it as the last
            // loaded item. The analytics event falls back to "unknown" when requestData is null.
            itemViewModel.scrollEvents.observe(viewLifecycleOwner) {
                requestData?.itemId = it.viewState.item.itemId
                val imagePosterItemId = requestData?.itemId

                AnalyticsEventBox.track(
                    EventRequest("image_poster_item_clicked", emptyMap()).apply {
                        add("item_id" to (imagePosterItemId ?: "unknown"))
                    }
                )

                // Applies the same layout deferral as the segmentation result, so an item load
                // that arrives before layout is not applied to a view with no size.
                if (binding.imagePosterView.isLaidOut && !binding.imagePosterView.isLayoutRequested) {
                    binding.imagePosterView.setItemLoadResult(it.viewState.itemLoadResult)
                } else {
                    binding.imagePosterView.addOnLayoutChangeListener(object :
                        View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)
                            binding.imagePosterView.setItemLoadResult(it.viewState.itemLoadResult)
                        }
                    })
                }

                // Show the poster onboarding gesture until it has been completed once
                val imagePosterGestureView = binding.gestureView
                // The gesture is shown on every scroll event while the KEY_IMAGE_POSTER_ONBOARD
                // preference is still false.
                imagePosterGestureView.currentType = OnBoardType.IMAGE_POSTER
                if (!imagePosterGestureView.preferences.sharedPreferences.getBoolean(
                        "KEY_IMAGE_POSTER_ONBOARD", false
                    )
                ) {
                    imagePosterGestureView.gestureMap[imagePosterGestureView.currentType]?.show()
                }
            }
        }

        // Keeps the rewarded view's pro item count equal to the latest value from the item view
        // model while the view is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // This collection follows the view's lifecycle and keeps the pro item count in
                // sync with the rewarded view.
                posterItemViewModel!!.proItemCountFlow.collectLatest {
                    rewardedViewModel?.setProItemCount(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Only true emissions pass the filter, so the rewarded view is refreshed each time
                // the app is reported as pro, and never when it reports false or null.
                AppProChecker.isAppProAsFlow(requireContext().applicationContext)
                    .filter { isEnabled -> isEnabled == true }
                    .collectLatest {
                        rewardedViewModel?.notifyDataChanged()
                    }
            }
        }
    }

    /**
     * requestData has to be read from arguments before the item id and picture path are restored,
     * because both are written into that object and are skipped while it is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.let {
            it.getString(KEY_MASK_BITMAP_FILE_KEY)?.let { value ->
                maskBitmapFileKey = value
            }
        }

        @Suppress("DEPRECATION")
        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)

        savedInstanceState?.let {
            @Suppress("DEPRECATION")
            it.getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)?.let { value ->
                maskEditResult = value
            }
        }

        savedInstanceState?.let {
            it.getString(KEY_LAST_LOADED_ITEM_ID)?.let { value ->
                requestData?.itemId = value
            }
        }

        // Restores the picture path that onSaveInstanceState wrote from requestData.
        requestData?.cacheFilePath = savedInstanceState?.getString(KEY_PICTURE_PATH)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding delegate inflates fragment_image_poster, and its root is returned as the
        // fragment view.
        val view = binding.root

        return view
    }


    /**
     * Cancels pending delayed posts and Rx subscriptions before the view goes away, so no callback
     * runs against a destroyed binding.
     */
    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        disposables.clearDisposables()
        super.onDestroyView()
    }

    /**
     * When the fragment is shown again, its root is made focusable in touch mode and takes focus
     * back.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            binding.root.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, requestData?.cacheFilePath)
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileKey)
        outState.putString(KEY_LAST_LOADED_ITEM_ID, requestData?.itemId)

        // The result is copied without its bitmap before it goes into the bundle; the mask itself
        // is recovered later from filePath.
        var maskEditData = maskEditResult?.let { MaskEditFragmentResultData.copyWithoutBitmap(it) }
        outState.putParcelable(KEY_MASK_EDIT_RESULT_DATA, maskEditData)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets this module's reward state through runIfFirstCreation, which is given
        // savedInstanceState.
        runIfFirstCreation({ RewardedAdManager.resetRewardState("imageposterlib") }, savedInstanceState)

        // Both view states start as null before any segmentation or save result arrives.
        binding.setSegmentationViewState(SegmentationLoadingViewState(null))
        binding.setSaveViewState(ImagePosterSaveViewState(null))
        binding.executePendingBindings()

        binding.closeButton.setOnClickListener {
            onCloseListener?.invoke()
        }

        // Without an earlier edit the mask editor opens with BrushType.CLEAR, a brush size of 0.3f
        // and empty drawing and redo lists. The source bitmap is passed only while the main view
        // state is ImageState.Created, otherwise null.
        binding.maskEditButton.setOnClickListener {
            onEditResultListener?.invoke(
                MaskEditData(
                    MaskEditFragmentRequestData(
                        requestData?.cacheFilePath,
                        mainViewModel?.segmentationLoader?.getMaskFilePath(maskBitmapFileKey),
                        maskEditResult?.lastBrushType ?: BrushType.CLEAR,
                        maskEditResult?.brushPercent ?: 0.3f,
                        maskEditResult?.currentDrawingDataList ?: emptyList(),
                        maskEditResult?.currentRedoDrawingDataList ?: emptyList()
                    ),
                    (mainViewModel?.viewState?.value as? ImageState.Created)?.bitmap,
                    completedSegmentationResult?.bitmap
                )
            )
        }

        binding.rewardedView.apply {
            onProHolderClicked = {
                onProItemClickListener?.invoke(posterItemViewModel?.getSelectedItemId() ?: "unknown")
            }

            onRewardedHolderClicked = {
                val hostActivity = activity
                if (hostActivity != null) {
                    // Both callbacks refresh the rewarded view. On success with the reward earned,
                    // any earlier pending post is removed and the result dialog is posted after
                    // 200 ms, and it is shown only if the fragment is still attached to an
                    // activity. A failed ad shows an error toast.
                    RewardedAdManager.showRewardedAd(
                        "imageposterlib",
                        hostActivity,
                        { success ->
                            rewardedViewModel?.notifyDataChanged()
                            if (success) {
                                if (RewardedAdManager.isRewardEarned("imageposterlib")) {
                                    handler.removeCallbacksAndMessages(null)
                                    handler.postDelayed({
                                        if (activity != null && isAdded && !isDetached) {
                                            RewardedResultDialogFragment.create(
                                                RewardedAdManager.isRewardEarned("imageposterlib")
                                            ).show(
                                                childFragmentManager,
                                                "RewardedResultDialogFragment"
                                            )
                                        }
                                    }, 200L)
                                }
                            } else {
                                hostActivity.showToast(R.string.error)
                            }
                        },
                        { rewardedViewModel?.notifyDataChanged() }
                    )
                }
            }
        }

        binding.itemSelection.apply {
            // A tapped row is passed to selectItem with false as its third argument.
            val itemClickedListener: (Int, ItemViewState) -> Unit = { position, itemViewState ->
                posterItemViewModel?.selectItem(position, itemViewState, false)
            }
            if (!itemClickedListeners.contains(itemClickedListener)) {
                itemClickedListeners.add(itemClickedListener)
            }
        }

        binding.saveButton.setOnClickListener {
            onSaveClicked(it)
        }

    }

    /**
     * While the rewarded view reports itself visible, tapping save only shows it; otherwise the
     * loading state is set and the save pipeline starts.
     */
    private fun onSaveClicked(view: View) {
        if (rewardedViewModel?.isVisible(view.context?.applicationContext) == true) {
            binding.rewardedView.show()
        } else {

            binding.setSaveViewState(ImagePosterSaveViewState(Resource<File>(Status.LOADING, null, null)))
            binding.executePendingBindings()

            // Getting the bitmap, writing the JPEG and wrapping the outcome in a Resource happen
            // on the io scheduler; only the result handling runs on the main thread.
            binding.imagePosterView.getResultBitmapObservable()
                .flatMapObservable {
                    if (it.isSuccess()) {
                        val bitmap = it.data!!
                        val savedFile = bitmap.let {
                            this@ImagePosterFragment.saveBitmap(it)
                        }
                        // A null file from saveBitmap, for example because there is no context or
                        // the MediaStore insert failed, becomes an ERROR resource rather than a
                        // thrown error.
                        if (savedFile == null) {
                            Observable.just(Resource<File>(Status.ERROR, null, Throwable("savedFile is null")))
                        } else {
                            Observable.just(Resource<File>(Status.SUCCESS, savedFile, null))
                        }
                    } else {
                        val error = it.error!!
                        Observable.just(Resource<File>(Status.ERROR, null, error))
                    }
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    binding.setSaveViewState(ImagePosterSaveViewState(result))
                    binding.executePendingBindings()

                    // On success the save is tracked with the selected item id, or "unknown", and
                    // whether a reward was earned; the file is handed to MediaScannerClient, and
                    // its absolute path goes to onSavedListener.
                    when {
                        result.isSuccess() -> {
                            result.data?.let { savedFile ->
                                val selectedItemId =
                                    posterItemViewModel?.getSelectedItemId() ?: "unknown"

                                AnalyticsEventBox.track(
                                    EventRequest("image_poster_item_saved", emptyMap()).apply {
                                        add("item_id" to selectedItemId)
                                        add("is_rewarded" to RewardedAdManager.isRewardEarned("imageposterlib"))
                                    }
                                )

                                activity?.let {
                                    MediaScannerClient(it.applicationContext, savedFile)
                                }

                                onSavedListener?.invoke(
                                    ImagePosterResultData(
                                        bitmapSavedPath = savedFile.absolutePath
                                    )
                                )
                            }
                        }

                        result.isError() -> {
                            onErrorListener?.invoke(result.error)
                        }
                    }
                }, {
                    // A thrown error clears the save state back to null so the loading state ends,
                    // then the error goes to onErrorListener.
                    binding.setSaveViewState(ImagePosterSaveViewState(null))
                    binding.executePendingBindings()

                    onErrorListener?.invoke(it)
                }).apply {
                    disposables.addDisposable(this)
                }
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 and returns the file, or null when there is no
     * context or no target could be opened. Below Android Q it writes directly under external
     * storage. From Q onward it inserts a MediaStore row in Pictures, writes through the returned
     * URI, and resolves a filesystem path for it.
     */
    private fun saveBitmap(bitmap: Bitmap): File? {
        val mContext = this.context ?: return null

        var imageFile: File? = null

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The path is the external storage root, then the R.string.directory text, then the
            // currentTimeMillis value and .jpg; parent directories are created before the stream
            // is opened.
            val imageDir = Environment.getExternalStorageDirectory().absolutePath + mContext.getString(
                R.string.directory
            ) + System.currentTimeMillis() + ".jpg"
            //کنترل مسیر جهت ساخت فایل جدید
            imageFile = File(imageDir)
            imageFile.parentFile?.mkdirs()

            FileOutputStream(imageFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                fos.flush()
            }
        } else {
            val contentValues = ContentValues().apply {
                // The display name is the currentTimeMillis value followed by .jpg, and
                // RELATIVE_PATH places the row under the shared Pictures directory.
                put(MediaStore.Images.Media.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
            val imageUri = mContext.contentResolver.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            if (imageUri != null) {
                mContext.contentResolver.openOutputStream(imageUri).also { outputStream ->
                    if (outputStream != null) {
                        outputStream.use { stream ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
                            stream.flush()
                        }
                    } else {
                        return null
                    }
                }
                // If UriUtils cannot resolve a path, imageFile stays null and the method returns
                // null even though the image was written to the URI.
                UriUtils.getPath(mContext, imageUri)?.let { path ->
                    imageFile = File(path)
                }
            }
        }

        return imageFile
    }

}
