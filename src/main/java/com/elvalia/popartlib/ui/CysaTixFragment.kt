/*
 * Shows a picture with a pop-art filter preview and lets the user pick filters, cycle filter
 * types, open a mask editor and save the result as a JPEG. onCreate restores the request data, the
 * mask file key and the last mask-edit result. onActivityCreated gets two view models, starts
 * loading, and subscribes to the loader's result stream, which hands each successful segmentation
 * and any earlier edited mask to cysaTixView. onViewCreated wires the buttons, the filter list and
 * the seek bar. Outcomes leave through nullable callback properties the host sets. All Rx
 * subscriptions share one CompositeDisposable that is disposed in onDestroyView.
 */
package com.elvalia.popartlib.ui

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
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import activitybinding.FragmentViewBindingDelegate
import com.elvalia.japperlib.data.Status
import com.elvalia.maskeditlib.ui.MaskEditFragmentRequestData
import com.elvalia.maskeditlib.ui.MaskEditFragmentResultData
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.popartlib.R
import app.filter.binding.CysaTixBinding
import com.elvalia.popartlib.hdr.HdrFilterResult
import com.elvalia.popartlib.ui.selection.FilterItemViewState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.launch
import app.mediascan2.MediaScanner
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import app.data.resource.Resource
import app.ext.disposeSafely
import io.reactivex.rxkotlin.plusAssign
import seekbar.SeekBarChangeListener
import util.UriUtils

class CysaTixFragment : Fragment() {

    /**
     * Inflated from R.layout.fragment_pop_art by the delegate; onCreateView returns its root, and
     * the view state properties are set on it directly.
     */
    val binding by FragmentViewBindingDelegate<CysaTixBinding>(R.layout.fragment_pop_art)

    /**
     * Null until onActivityCreated assigns it; the code after that assignment reads it with !!.
     */
    var viewModel: CysaTixViewModel? = null

    private var filterViewModel: CysaTixFilterViewModel? = null

    /**
     * The callbacks below are set by the host and called with ?., so an unset callback silently
     * drops its event.
     */
    var onSaveSuccess: ((CysaTixResultData) -> Unit)? = null

    var onCancel: (() -> Unit)? = null

    var onError: ((Throwable) -> Unit)? = null

    var requestData: CysaTixRequestData? = null

    /**
     * Last successful segmentation result; the edit button does nothing until this is set.
     */
    var segmentationMask: HdrFilterResult.Success? = null

    var onResultListener: ((MaskEditData) -> Unit)? = null

    /**
     * Restored from saved state; on segmentation success its filePath is decoded to rebuild the
     * edited mask.
     */
    var maskEditResult: MaskEditFragmentResultData? = null

    /**
     * Starts as "mask_" followed by the current time in milliseconds. It is saved and restored, so
     * a recreated fragment passes the same key to setRequestData or startSegmentation.
     */
    private var maskBitmapFileKey: String = "mask_${System.currentTimeMillis()}"

    private val disposables = CompositeDisposable()

    companion object {
        private const val KEY_BUNDLE_REQUEST_DATA = "KEY_BUNDLE_REQUEST_DATA"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_MASK_BITMAP_FILE_KEY = "KEY_MASK_BITMAP_FILE_KEY"
        private const val KEY_MASK_EDIT_RESULT_DATA = "KEY_MASK_EDIT_RESULT_DATA"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only when restoring; a fresh start keeps the key built at construction.
        savedInstanceState?.getString(KEY_MASK_BITMAP_FILE_KEY)?.let {
            maskBitmapFileKey = it
        }
        savedInstanceState?.getParcelable<MaskEditFragmentResultData>(KEY_MASK_EDIT_RESULT_DATA)?.let {
            maskEditResult = it
        }

        requestData = arguments?.getParcelable(KEY_BUNDLE_REQUEST_DATA)
        // A saved path replaces the one from the arguments bundle; without saved state the
        // arguments value is kept.
        savedInstanceState?.getString(KEY_PICTURE_PATH)?.let { requestData?.cacheFilePath = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing before super stops pending results from touching the binding after the view is
        // gone.
        disposables.disposeSafely()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_PICTURE_PATH, requestData?.cacheFilePath)
        outState.putString(KEY_MASK_BITMAP_FILE_KEY, maskBitmapFileKey)
        // Stored through copyWithoutBitmap instead of as is; null when no edit result exists yet.
        outState.putParcelable(KEY_MASK_EDIT_RESULT_DATA,maskEditResult?.let { MaskEditFragmentResultData.copyWithoutBitmap(it) })
        super.onSaveInstanceState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment and built with the application, so it outlives configuration
        // changes of the view.
        viewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            ).get(
                CysaTixViewModel::class.java
            )

        val cysaTixViewModel = viewModel!!
        // With request data, loading runs in the view model's scope through the suspending
        // setRequestData. Without it, the state becomes InitialState and segmentation starts with
        // a null first argument and the same key.
        requestData?.let { requestData ->
            cysaTixViewModel.viewModelScope.launch {
                cysaTixViewModel.setRequestData(requestData,maskBitmapFileKey)
            }
        } ?: run {
            cysaTixViewModel.state.value = CysaTixState.InitialState
            cysaTixViewModel.hdrFilterLoader.segmentationLoader.startSegmentation(null,maskBitmapFileKey)
        }

        // The factory receives requestData, which may be null here.
        filterViewModel = ViewModelProvider(
            this,
            CysaTixViewModelFactory(requireActivity().application, requestData)
        )
            .get(CysaTixFilterViewModel::class.java)

        // The whole list is replaced each time. changedPosition -1 forces a full refresh; any
        // other value refreshes one row, e.g. 3 calls notifyItemChanged(3).
        filterViewModel!!.viewStateLiveData.observe(viewLifecycleOwner, Observer {
            binding.filterSelectionView.apply {
                with(adapter) {
                    items.clear()
                    items.addAll(it.viewStateListMask)
                    if (it.changedPosition == -1) {
                        notifyDataSetChanged()
                    } else {
                        notifyItemChanged(it.changedPosition)
                    }
                }
            }
        })

        filterViewModel!!.maskItemSelectedLiveData.observe(viewLifecycleOwner, Observer {
            binding.cysaTixView.setFilter(it.item.filter)
        })

        // Both the newly changed and the unselected rows are refreshed; a value of -1 skips that
        // refresh.
        filterViewModel!!.selectionChangeLiveData.observe(viewLifecycleOwner, Observer { event ->
            val maskBinding = binding.filterSelectionView.maskBinding
            maskBinding.onMasksChanged()
            val selectedList = event.viewState.viewStateListMask
            val adapter = binding.filterSelectionView.adapter
            with(adapter)
            {
                items.clear()
                items.addAll(selectedList)
            }
            if (event.changedPosition != -1) {
                adapter.notifyItemChanged(event.changedPosition)
            }
            if (event.unselectedPosition != -1) {
                adapter.notifyItemChanged(event.unselectedPosition)
            }
            if (event.selected) {
                maskBinding.maskRecyclerView.smoothScrollToPosition(event.unselectedPosition)
            }
        })

        // Subscribing on io and observing on the main thread keeps the binding and view updates on
        // the UI thread.
        disposables += viewModel!!.hdrFilterLoader.resultSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    if (it is HdrFilterResult.Success) {
                        segmentationMask = it
                        binding.cysaTixView.setSegmentationMask(it)
                        maskEditResult?.filePath?.let { path ->
                            val options = BitmapFactory.Options()
                            // Bounds-only decoding fills outWidth and outHeight without loading
                            // pixels, so a full decode is not needed just to size the mask.
                            options.inJustDecodeBounds = true
                            BitmapFactory.decodeFile(path, options)
                            val outWidth = options.outWidth
                            val outHeight = options.outHeight
                            // Bitmap.createBitmap throws on a width or height of zero or below, so
                            // a file that reports no size leaves the edited mask unset.
                            if (outWidth > 0 && outHeight > 0) {
                                // ALPHA_8 holds a single 8-bit channel per pixel, sized from the
                                // file's reported dimensions.
                                val mask = Bitmap.createBitmap(
                                    outWidth,
                                    outHeight,
                                    Bitmap.Config.ALPHA_8
                                )
                                // The file at the same path is read into the bitmap just created,
                                // then the bitmap becomes the view's edited mask.
                                OpenCVLib.readBitmapFromFile(
                                    path,
                                    mask
                                )
                                binding.cysaTixView.editedMaskBitmap = mask
                            }
                        }
                    } else if (it is HdrFilterResult.Failure) {
                        // The failure reaches onError, but the loading view state below is still
                        // updated.
                        onError?.invoke(it.throwable)
                    }
                    // Runs for every result type, so the layout always reflects the latest loader
                    // result.
                    binding.cysaTixModel = HdrFilterLoadingViewState(hdrResult = it)
                    binding.executePendingBindings()
                },
                {
                    // Handles an error in the stream itself, which ends this subscription.
                    onError?.invoke(it)
                }
            )
    }

    /**
     * Shows a loading state, takes the view's result bitmap and writes it as a JPEG, then reports
     * a File resource. Before Android Q the file goes to a path under external storage; from Q on,
     * a MediaStore row is inserted in Pictures and written through the content resolver. An
     * exception thrown inside the mapping, such as from file I/O, reaches the second subscribe
     * handler.
     */
    private fun saveImage() {
        binding.viewStateData = CysaTixSaveViewState(Resource(Status.LOADING, null, null))
        binding.executePendingBindings()
        disposables += binding.cysaTixView.getResultBitmapObservable()
            .flatMapObservable { result ->
                if (result.isSuccess) {
                    // A successful result is taken to carry data; !! throws if it does not.
                    val bitmap = result.data!!
                    val savedFile: File?
                    savedFile = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        context?.let {
                            // The path is the storage root, then the R.string.directory text, then
                            // the current milliseconds and ".jpg"; mkdirs creates any missing
                            // parent folders.
                            val savePath =
                                "${Environment.getExternalStorageDirectory().absolutePath}${
                                    it.getString(
                                        R.string.directory
                                    )
                                }${System.currentTimeMillis()}.jpg"
                            val file = File(savePath).also { file ->
                                file.parentFile?.mkdirs()
                            }
                            FileOutputStream(file).use { outStream ->
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream)
                                outStream.flush()
                            }
                            file
                        }
                    } else {
                        context?.let {
                            val contentValues = ContentValues().apply {
                                put(
                                    MediaStore.MediaColumns.DISPLAY_NAME,
                                    System.currentTimeMillis().toString() + ".jpg"
                                )
                                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                            }
                            // insert returns null when no row can be created, which leads to the
                            // null-file error below.
                            val uri = it.contentResolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues
                            )
                            uri?.let { imageUri ->
                                val outputStream = it.contentResolver.openOutputStream(imageUri)
                                outputStream?.use { imageOutStream ->
                                    bitmap.compress(
                                        Bitmap.CompressFormat.JPEG,
                                        90,
                                        imageOutStream
                                    )
                                    imageOutStream.flush()
                                    // The File is returned only if the content Uri resolves to a
                                    // path; otherwise the image is written but savedFile stays
                                    // null.
                                    UriUtils.getPath(it, imageUri)?.let { imagePath ->
                                        File(imagePath)
                                    }
                                }
                            }
                        }
                    }
                    // savedFile is null when the context is gone, the insert or stream failed, or
                    // the path could not be resolved.
                    if (savedFile == null) {
                        Observable.just(Resource<File>(Status.ERROR, null, Throwable("savedFile is null")))
                    } else {
                        Observable.just(Resource(Status.SUCCESS, savedFile, null))
                    }
                } else {
                    Observable.just(Resource<File>(Status.ERROR, null, result.error!!))
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                binding.viewStateData = CysaTixSaveViewState(result)
                binding.executePendingBindings()
                // Only a success with a file triggers the analytics event, the media scan and
                // onSaveSuccess.
                val savedFile = result.data
                if (result.isSuccess && savedFile != null) {
                    // The event name joins the selected filter's id and the type's eventSuffix;
                    // with nothing selected the id part is "unknown".
                    val selectedFilterId =
                        filterViewModel?.maskItemSelectedLiveData?.value?.item?.filter?.id ?: "unknown"
                    val appliedFilterType = binding.cysaTixView.filterType.eventSuffix
                    val finalItemName = selectedFilterId + appliedFilterType
                    AnalyticsEventBox.sendEvent(
                        "pop_art_item_saved",
                        dataItem = "item_id" to finalItemName
                    )
                    activity?.applicationContext?.let {
                        // Built with the application context so the scan does not depend on this
                        // fragment's activity.
                        MediaScanner(
                            it,
                            savedFile
                        )
                    }
                    onSaveSuccess?.invoke(CysaTixResultData(savedFile.absolutePath))
                } else if (result.status == Status.ERROR) {
                    // An error resource passes its stored error on; !! assumes every error
                    // resource carries one.
                    onError?.invoke(result.error!!)
                }
            }, {
                // A stream error clears the save state before reporting, so the loading state does
                // not stay on screen.
                binding.viewStateData = CysaTixSaveViewState(null)
                binding.executePendingBindings()
                onError?.invoke(it)
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Empty states are bound first so the layout has values before any loader or save result
        // arrives.
        binding.cysaTixModel = HdrFilterLoadingViewState(hdrResult = null)
        binding.viewStateData = CysaTixSaveViewState(null)
        binding.executePendingBindings()

        binding.layoutApply.setOnClickListener {
            saveImage()
        }

        binding.imageViewBack.setOnClickListener {
            onCancel?.invoke()
        }

        binding.imageViewEdit.setOnClickListener {
            // No result is sent while segmentationMask is null; maskFilePath comes from it.
            val segmentationMask = segmentationMask ?: return@setOnClickListener
            // Earlier mask-edit settings are reused. Without them the brush is CLEAR at 0.3f with
            // empty drawing and redo lists.
            onResultListener?.invoke(
                MaskEditData(
                    MaskEditFragmentRequestData(
                        requestData?.cacheFilePath,
                        segmentationMask.maskFilePath,
                        maskEditResult?.lastBrushType ?: BrushType.CLEAR,
                        maskEditResult?.brushPercent ?: 0.3f,
                        maskEditResult?.currentDrawingDataList ?: emptyList(),
                        maskEditResult?.currentRedoDrawingDataList ?: emptyList()
                    ),
                    (viewModel?.state?.value as? CysaTixState.CreatedState)?.bitmap,
                    segmentationMask.segmentedBitmap
                )
            )
        }

        binding.filterSelectionView.itemClickListeners.let { listeners ->
            val listener: (Int, FilterItemViewState) -> Unit = { position, item ->
                if (item.isSelected) {
                    // Selecting the already selected item cycles through its filter types
                    val cysaTixView = binding.cysaTixView
                    // The index wraps around, e.g. with 3 types and typeIndex 2, (2 + 1) % 3 gives
                    // 0, the first type; invalidate redraws the view with it.
                    cysaTixView.filterModel?.types?.let { types ->
                        cysaTixView.typeIndex = (cysaTixView.typeIndex + 1) % types.size
                        types.getOrNull(cysaTixView.typeIndex)?.let { type ->
                            cysaTixView.filterType = type
                            cysaTixView.invalidate()
                        }
                    }
                } else {
                    // A click on an unselected item logs its filter id and asks the filter view
                    // model to select it, passing false as the third argument.
                    val itemId = item.filter.id
                    AnalyticsEventBox.sendEvent(
                        "pop_art_item_clicked",
                        dataItem = "item_id" to itemId
                    )
                    filterViewModel?.selectItem(position, item, false)
                }
            }
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Progress starts at 0, the count starts at 1
                binding.cysaTixView.setCount(progress + 1)
            }
        })
    }
}
