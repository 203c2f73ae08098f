/*
 * Shows a duotone editing screen and saves its output. onCreate restores the request and mask-edit
 * state. onActivityCreated builds two view models that share one hdrFilterLoader, then forwards
 * selection changes and filter results to duoToneView. A processed filter result is given a mask:
 * the edited mask decoded from file if one can be read, otherwise the segmentation mask. Saving
 * renders the view's bitmap, writes it as JPEG (a plain file before Android Q, MediaStore from Q
 * on), and reports the outcome through the host-supplied callbacks. All Rx subscriptions live in
 * one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.elvalia.duotonelib.ui

import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.japperlib.data.Status
import com.elvalia.duotonelib.R
import app.databinding.ui.DuoToneBinding
import com.elvalia.duotonelib.hdr.HdrResult
import com.elvalia.duotonelib.ui.selection.ItemViewState
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import activitybinding.FragmentViewBindingDelegate
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.data.resource.Resource
import app.mediascan2.MediaScanner
import util.UriUtils
import java.io.File
import java.io.FileOutputStream

class DuoToneFragment : Fragment() {

    /**
     * Read from the fragment arguments in onCreate; onActivityCreated dereferences it with !!, so
     * arguments without it crash there. Saved state may overwrite its itemId and cacheFilePath.
     */
    var requestData: DuoToneRequestData? = null
    /**
     * Set in init from the current time, e.g. "mask_1700000000000". On recreation onCreate
     * replaces it with the saved key, so the view model receives the same key across configuration
     * changes.
     */
    private lateinit var maskBitmapFileKey: String
    /**
     * Seeds the mask editor request on the edit button and names the edited mask file that is
     * decoded when a processed filter result arrives.
     */
    var maskEditResultData: MaskEditFragmentResultData? = null

    internal var viewModel: DuoToneViewModel? = null
    private var selectionViewModel: DuoToneSelectionViewModel? = null

    /**
     * Host callbacks are invoked from main-thread observers and subscribers; any left null are
     * skipped.
     */
    var onHdrResult: ((DuoToneResultData) -> Unit)? = null
    var onError: ((Throwable?) -> Unit)? = null
    var onCloseRequested: (() -> Unit)? = null
    var onResult: ((MaskEditData) -> Unit)? = null
    /**
     * Last processed filter result; its resultBitmap is overwritten with the chosen mask before
     * the result is passed to the view.
     */
    var hdrResult: HdrResult.ProcessedResult? = null

    val binding by FragmentViewBindingDelegate<DuoToneBinding>(R.layout.fragment_duo_tone)
    private val disposables = CompositeDisposable()

    init {
        maskBitmapFileKey = "mask_" + System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestData = arguments?.getParcelable("KEY_BUNDLE_REQUEST_DATA")

        // Each saved value replaces the current one only when it is non-null, except
        // cacheFilePath.
        savedInstanceState?.let {
            val savedMaskKey = it.getString("KEY_MASK_BITMAP_FILE_KEY")
            if (savedMaskKey != null) {
                maskBitmapFileKey = savedMaskKey
            }

            val savedMaskData = it.getParcelable<MaskEditFragmentResultData>("KEY_MASK_EDIT_RESULT_DATA")
            if (savedMaskData != null) {
                maskEditResultData = savedMaskData
            }

            val lastItemId = it.getString("KEY_LAST_LOADED_ITEM_ID")
            if (lastItemId != null) {
                requestData?.itemId = lastItemId
            }

            // Assigned even when null, so a missing saved path clears the path that came from the
            // arguments.
            requestData?.cacheFilePath = it.getString("KEY_PICTURE_PATH")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both states start with null content; executePendingBindings applies them now instead of
        // on the next frame.
        binding.hdrFilterLoadingViewState = HdrFilterLoadingViewState(null)
        binding.filterState = DuoToneSaveViewState(null)

        binding.executePendingBindings()

        binding.applyLayout.setOnClickListener {
            onSaveClicked()
        }

        binding.backButton.setOnClickListener {
            onCloseRequested?.invoke()
        }

        binding.editButton.setOnClickListener {
            // The mask editor needs the processed result's mask path, so clicks are ignored until
            // a filter result has arrived.
            val hdrResult = hdrResult ?: return@setOnClickListener
            // On a first edit there is no earlier result, so the request falls back to
            // BrushType.CLEAR, 0.3f brush size and empty drawing and redo lists. The bitmap is
            // passed only while the view model state is Created, otherwise null.
            onResult?.invoke(
                MaskEditData(
                    MaskEditFragmentRequestData(
                        requestData?.cacheFilePath,
                        hdrResult.maskFilePath,
                        maskEditResultData?.lastBrushType ?: BrushType.CLEAR,
                        maskEditResultData?.brushPercent ?: 0.3f,
                        maskEditResultData?.currentDrawingDataList ?: emptyList(),
                        maskEditResultData?.currentRedoDrawingDataList ?: emptyList()
                    ),
                    (viewModel?.state?.value as? DuoToneViewState.Created)?.bitmap,
                    hdrResult.segmentedBitmap
                )
            )
        }

        val itemClickedListener: (Int, ItemViewState) -> Unit = { position, itemViewState ->
            if (itemViewState.isSelected) {
                // Clicking the selected item again alternates horizontal and vertical flips.
                val duoToneView = binding.duoToneView
                // flipCount alternates the axis: counts 0, 1, 2 give horizontal, vertical,
                // horizontal mirroring.
                val flipMode = duoToneView.flipCount % 2
                val bitmapRect = duoToneView.sourceBounds
                val mappedBitmapRect = duoToneView.scratchBounds
                val bitmapMatrix = duoToneView.segmentMatrix
                if (flipMode == 0) {
                    // The source bounds are mapped through the current matrix first, so the mirror
                    // pivots on the segment's on-screen centre and it flips in place instead of
                    // jumping off-screen.
                    bitmapMatrix.mapRect(mappedBitmapRect, bitmapRect)
                    bitmapMatrix.postScale(-1.0f, 1.0f, mappedBitmapRect.centerX(), mappedBitmapRect.centerY())
                    duoToneView.invalidate()
                } else if (flipMode == 1) {
                    bitmapMatrix.mapRect(mappedBitmapRect, bitmapRect)
                    bitmapMatrix.postScale(1.0f, -1.0f, mappedBitmapRect.centerX(), mappedBitmapRect.centerY())
                    duoToneView.invalidate()
                }
                duoToneView.flipCount++
            } else {
                selectionViewModel?.selectItem(position, itemViewState, false)
            }
        }
        val itemClickedListeners = binding.itemSelectionView.itemClickedListeners
        if (!itemClickedListeners.contains(itemClickedListener)) {
            itemClickedListeners.add(itemClickedListener)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = requireActivity().application
        val viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(application)

        // Scoped to this fragment, so the same view model instance survives configuration changes.
        viewModel = ViewModelProvider(this, viewModelFactory).get(DuoToneViewModel::class.java)

        viewModel!!.setRequestData(requestData!!, maskBitmapFileKey)

        // The selection view model is given the main view model's hdrFilterLoader, so both work
        // against one loader whose resultSubject is observed below.
        val selectionViewModelFactory = DuoToneViewModelFactory(
            app = requireActivity().application,
            requestData = requestData,
            hdrFilterLoader = viewModel!!.hdrFilterLoader
        )
        selectionViewModel = ViewModelProvider(
            this,
            selectionViewModelFactory
        ).get(DuoToneSelectionViewModel::class.java)

        // The adapter's list is replaced wholesale. changedPosition -1 triggers a full refresh,
        // while any other value redraws only that row.
        selectionViewModel!!.viewState.observe(viewLifecycleOwner) {
            val viewState = it!!
            val itemSelectionAdapter = binding.itemSelectionView.itemSelectionAdapter
            itemSelectionAdapter.itemViewStateList.clear()
            itemSelectionAdapter.itemViewStateList.addAll(viewState.itemViewStateList)
            if (viewState.changedPosition == -1) {
                itemSelectionAdapter.notifyDataSetChanged()
            } else {
                itemSelectionAdapter.notifyItemChanged(viewState.changedPosition)
            }
        }

        selectionViewModel!!.itemSelection.observe(viewLifecycleOwner) { selectedItemChangeData ->

            val id = selectedItemChangeData?.itemViewState?.itemDataModel?.id ?: "unknown"
            AnalyticsEventBox.post(eventName = "duo_tone_item_clicked", values = mapOf("item_id" to id))

            val duotoneView = binding.duoToneView

            // The view needs real dimensions. If it is not laid out yet, or a layout is pending,
            // the item is applied on the next layout pass by a listener that removes itself so it
            // runs only once.
            if (ViewCompat.isLaidOut(duotoneView) && !duotoneView.isLayoutRequested) {
                duotoneView.setItemLoadResult(selectedItemChangeData!!.itemViewState!!.itemLoadResult)
            } else {
                duotoneView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int, top: Int, right: Int, bottom: Int,
                        leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        binding.duoToneView.setItemLoadResult(selectedItemChangeData!!.itemViewState!!.itemLoadResult)
                    }
                })
            }
        }

        selectionViewModel!!.selectedItemChanged.observe(viewLifecycleOwner) { duotoneViewData ->
            val selectedItemChangedEvent = duotoneViewData!!
            val itemSelectionView = binding.itemSelectionView
            val itemSelectionBinding = itemSelectionView.binding
            // Flushes pending bindings on the selection view before its adapter data is replaced.
            itemSelectionBinding.executePendingBindings()
            val itemSelectionAdapter = itemSelectionView.itemSelectionAdapter
            itemSelectionAdapter.itemViewStateList.clear()
            itemSelectionAdapter.itemViewStateList.addAll(selectedItemChangedEvent.viewState.itemViewStateList)
            // Only the previously selected row and the newly selected row are redrawn; -1 means
            // there is no such row.
            val oldSelectedIndex = selectedItemChangedEvent.oldSelectedIndex
            if (oldSelectedIndex != -1) {
                itemSelectionAdapter.notifyItemChanged(oldSelectedIndex)
            }
            val newSelectedIndex = selectedItemChangedEvent.newSelectedIndex
            if (newSelectedIndex != -1) {
                itemSelectionAdapter.notifyItemChanged(newSelectedIndex)
            }
            if (selectedItemChangedEvent.scrollToSelected) {
                itemSelectionBinding.recyclerView.smoothScrollToPosition(newSelectedIndex)
            }
        }

        // Results are delivered on the main thread because they update the binding and the view.
        disposables.add(
            viewModel!!.hdrFilterLoader.resultSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    if (it is HdrResult.ProcessedResult) {
                        hdrResult = it

                        // No mask path yields null here, which falls through to the segmentation
                        // mask below.
                        val maskBitmap = maskEditResultData?.filePath?.let { path ->
                            val options = BitmapFactory.Options()
                            // A bounds-only decode reads just the image dimensions without
                            // allocating pixels.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(path, options)
                            // A missing or unreadable file leaves the dimensions at 0 or below,
                            // giving null.
                            if (options.outWidth > 0 && options.outHeight > 0) {
                                // An ALPHA_8 bitmap of the file's size is allocated, and OpenCVLib
                                // then fills it with the file's contents.
                                val bitmapConf = Bitmap.Config.ALPHA_8
                                val maybeBitmap = Bitmap.createBitmap(
                                    options.outWidth,
                                    options.outHeight,
                                    bitmapConf
                                )
                                OpenCVLib.readBitmapFromFile(path, maybeBitmap)
                                maybeBitmap
                            } else {
                                null
                            }
                        }

                        // A decoded (edited) mask takes priority. The segmentation mask is used
                        // when there is no mask path or the file could not be read.
                        hdrResult?.resultBitmap = maskBitmap ?: it.segmentedBitmap

                        val duotoneView = binding.duoToneView

                        // Uses the same deferral to the next layout pass as item selection, so the
                        // result is not drawn before the view has a size.
                        if (ViewCompat.isLaidOut(duotoneView) && !duotoneView.isLayoutRequested) {
                            binding.duoToneView.setCompletedHdrResult(hdrResult)
                        } else {
                            duotoneView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int, top: Int, right: Int, bottom: Int,
                                    leftWas: Int, topWas: Int, rightWas: Int, bottomWas: Int
                                ) {
                                    view.removeOnLayoutChangeListener(this)
                                    binding.duoToneView.setCompletedHdrResult(hdrResult)
                                }

                            })
                        }
                    } else if (it is HdrResult.FailedResult) {
                        onError?.invoke(it.throwable)
                    }

                    // Updated for every result type, including failures, so the loading indicator
                    // reflects the latest result.
                    binding.hdrFilterLoadingViewState = HdrFilterLoadingViewState(it)
                    binding.executePendingBindings()

                }, {
                    // Errors from the stream itself go to the same onError callback as failed
                    // filter results.
                    onError?.invoke(it)
                })
        )
    }

    override fun onDestroyView() {
        // clear() rather than dispose() keeps the container usable, so subscriptions added after
        // the view is recreated are not disposed immediately.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("KEY_PICTURE_PATH", requestData?.cacheFilePath)
        outState.putString("KEY_MASK_BITMAP_FILE_KEY", maskBitmapFileKey)
        // Stored without its bitmap; the mask is decoded again from filePath when the next
        // processed result arrives.
        outState.putParcelable("KEY_MASK_EDIT_RESULT_DATA", maskEditResultData?.let { MaskEditFragmentResultData.copyWithoutBitmap(it) })
        // The selected item's id is restored into requestData.itemId by onCreate, so recreation
        // reopens the same item.
        outState.putString(
            "KEY_LAST_LOADED_ITEM_ID",
            selectionViewModel?.mutableItemSelection?.value?.itemViewState?.itemDataModel?.id
        )
        super.onSaveInstanceState(outState)
    }

    private fun onSaveClicked() {
        // The loading state is shown before the render starts; the subscriber below replaces it
        // with the outcome.
        binding.filterState = DuoToneSaveViewState(Resource(Status.LOADING, null, null))
        binding.executePendingBindings()

        disposables.add(
            binding.duoToneView.getResultBitmapObservable().flatMapObservable { result ->
                if (result.isSuccess) {
                    val bitmap = result.data!!
                    // Before Q the path is built by plain string concatenation, e.g. root +
                    // directory resource + "1700000000000.jpg", with no separator added between
                    // the parts.
                    val savedFile: File? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        context?.let {
                            val file = File(
                                Environment.getExternalStorageDirectory().absolutePath +
                                    it.getString(R.string.directory) +
                                    System.currentTimeMillis() + ".jpg"
                            )

                            // Creates any missing directories; the return value is not checked, so
                            // a failure shows up later when the stream is opened.
                            file.parentFile?.mkdirs()

                            // use closes the stream even if compress throws.
                            FileOutputStream(file).use { fos ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                                fos.flush()
                            }
                            file
                        }
                    } else {

                        // From Q on, the image is inserted into MediaStore under Pictures. A null
                        // uri, a null stream or an unresolvable path each leave savedFile null.
                        context?.let { context ->
                            val contentValues = ContentValues().apply {
                                put(
                                    MediaStore.Images.ImageColumns.DISPLAY_NAME,
                                    System.currentTimeMillis().toString() + ".jpg"
                                )
                                put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
                                put(
                                    MediaStore.Images.ImageColumns.RELATIVE_PATH,
                                    Environment.DIRECTORY_PICTURES
                                )
                            }

                            context.contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues
                            )?.let { uri ->
                                val targetOutputStream = context.contentResolver.openOutputStream(uri)
                                targetOutputStream?.use { out ->
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                                    out.flush()

                                    // The returned File is used later for media scanning and for
                                    // the path passed to onHdrResult.
                                    val filePath = UriUtils.getPath(context, uri)
                                    filePath?.let { path -> File(path) }
                                }
                            }
                        }
                    }

                    // Also null when the fragment has no context.
                    if (savedFile == null) {
                        Observable.just(Resource<File>(Status.ERROR, null, Throwable("savedFile is null")))
                    } else {
                        Observable.just(Resource<File>(Status.SUCCESS, savedFile, null))
                    }
                } else {
                    // A failed render is forwarded as an ERROR resource, so the subscriber reports
                    // it like a save failure.
                    Observable.just(Resource<File>(Status.ERROR, null, result.error!!))
                }
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    binding.filterState = DuoToneSaveViewState(it)
                    binding.executePendingBindings()

                    // On success the item id is logged, the file is passed to MediaScanner, and
                    // its absolute path is handed to onHdrResult.
                    if ((it.isSuccess) && (it.data != null)) {
                        val id = selectionViewModel?.mutableItemSelection?.value?.itemViewState?.itemDataModel?.id ?: "unknown"
                        AnalyticsEventBox.post(
                            eventName = "duo_tone_item_saved",
                            values = mapOf("item_id" to id)
                        )
                        it.data?.let { file ->
                            activity?.let { hostActivity -> MediaScanner(hostActivity.applicationContext, file) }
                            onHdrResult?.invoke(DuoToneResultData(file.absolutePath))
                        }
                    } else if (it.status == Status.ERROR) {
                        onError?.invoke(it.error)
                    }
                }, {
                    // A stream error resets the save state to null, so the loading state shown in
                    // onSaveClicked is removed before the error is reported.
                    binding.filterState = DuoToneSaveViewState(null)
                    binding.executePendingBindings()

                    onError?.invoke(it)
                })
        )
    }

    companion object
}
