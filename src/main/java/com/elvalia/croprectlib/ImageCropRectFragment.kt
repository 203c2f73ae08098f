/*
 * Shows a bitmap in a crop view with a list of aspect ratios, keeps the crop rectangle and ratio
 * in a fragment-scoped view model, and on apply crops off the main thread and hands the result to
 * onApplyCallback. onCreate reads the request and picks the starting ratio, onViewCreated wires
 * the views and restores the bitmap from a saved file path, and onActivityCreated, on first
 * creation only, writes initialBitmap to storage so it can be decoded again after recreation. Save
 * and crop subscriptions and delayed progress-bar posts are cancelled in onDestroy.
 */
package com.elvalia.croprectlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import activitybinding.FragmentViewBindingDelegate

import bitmapsave.BitmapSaver
import bitmapsave.SaveBitmapOnSubscribe

import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croprectlib.cropview.CropSingleOnSubscribe
import com.elvalia.croppylib.data.CropRequest
import com.elvalia.croppylib.data.ModifyState
import com.elvalia.croprectlib.data.SaveStatus
import app.ui.crop.CropPanelBinding
import app.cropstate.CropViewState
import app.cropstate.CroppedBitmapSaveViewState

import crop.CroppedData
import crop.SavedImageData

import app.ext.addDisposable
import app.ext.disposeSafely
import app.ext.runIfNull

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.single.SingleCreate

import io.reactivex.android.schedulers.AndroidSchedulers

import app.data.resource.Resource

import io.reactivex.schedulers.Schedulers

class ImageCropRectFragment : Fragment() {

    private val binding by FragmentViewBindingDelegate<CropPanelBinding>(R.layout.fragment_crop_rect)

    /**
     * Set by the host; onApplyCallback is invoked on the main thread with the cropped result.
     */
    var onApplyCallback: ((CroppedData) -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    var onRetryCallback: (() -> Unit)? = null

    /**
     * Read from the arguments in onCreate; later code dereferences it with !!, so the arguments
     * must carry it.
     */
    private var cropRequest: CropRequest? = null

    private lateinit var rectViewModel: CropViewModel

    /**
     * Holds the save and crop subscriptions so that disposing them in onDestroy stops results from
     * reaching a destroyed fragment.
     */
    private val disposables = CompositeDisposable()
    private var imageSaver: BitmapSaver? = null

    /**
     * Supplied by the host before the view exists; after recreation it is replaced by the bitmap
     * decoded from picturePath, or null if decoding fails.
     */
    var initialBitmap: Bitmap? = null
    /**
     * Path of the saved initial bitmap, written to the saved state so the image survives
     * recreation.
     */
    private var picturePath: String? = null

    /**
     * Posts delayed progress-bar visibility changes; its queue is cleared in onDestroy.
     */
    private val handler = Handler()

    // Aspect ratios that the crop request does not offer
    private val ratioItems = mutableListOf<AspectRatio>()

    /**
     * Overwritten in onCreate from saved state or the request, changed by list selection, and
     * written back in onSaveInstanceState.
     */
    private var aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        setSaveStatus(SaveStatus.NONE)

        activity?.applicationContext?.let {
            imageSaver = BitmapSaver(
                it
            )
        }

        rectViewModel.cropState.observe(viewLifecycleOwner, ::renderViewState)

        // The save runs on the io thread and the path is recorded on the main thread; errors are
        // swallowed, so a failed save leaves picturePath null and a later restore shows no bitmap.
        if (savedInstanceState == null) {
            imageSaver?.let {
                val croppedData = CroppedData(initialBitmap, ModifyState.UNMODIFIED, RectF())
                val observer = LambdaObserver<Resource<SavedImageData>>(
                    { result ->
                        if (result.isSuccess()) {
                            picturePath = result.data?.filePath
                        }
                    },
                    {},
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
                ObservableCreate(SaveBitmapOnSubscribe(croppedData, it))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
                // Registered so onDestroy can dispose it if the save is still running.
                disposables.addDisposable(observer)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every enum value the request does not offer; for example, a request offering only 1:1
        // and 4:3 puts all other ratios here to be hidden from the list.
        ratioItems.addAll(AspectRatio.values().filter { !cropRequest!!.aspectRatioList.contains(it) })

        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString(KEY_PICTURE_PATH)
            if (!picturePath.isNullOrEmpty()) {
                // decodeFile yields null for a missing or unreadable file, leaving the crop view
                // without a bitmap.
                val bitmap = BitmapFactory.decodeFile(picturePath)
                initialBitmap = bitmap
                bitmap?.let {
                    binding.cropView.setBitmap(it)
                }
            }
        }

        binding.flipButton.setOnClickListener {
            onApplyClick()
        }

        binding.rotateButton.setOnClickListener {
            onDismissCallback?.invoke()
        }

        // With zero or one ratio there is nothing to choose. Invisible, the list keeps its space
        // in the layout.
        if (cropRequest!!.aspectRatioList.size <= 1) {
            binding.ratioList.setVisibility(View.INVISIBLE)
        } else {
            binding.ratioList.hideAspectRatios(*ratioItems.toTypedArray())
        }

        binding.cropView.apply {

            // Pushes the initial rectangle to the view model, then applies the requested rectangle
            // or, if there is none, the current ratio, gated through runIfNull on
            // savedInstanceState; this needs a laid-out view, so otherwise it waits for the next
            // layout pass.
            setOnInitialized {
                rectViewModel.updateCropRect(binding.cropView.getCropRectOnBitmap())
                if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                    runIfNull({
                        cropRequest?.requestedCropRect?.let { reqeustedCropRect ->
                            binding.cropView.setReqeustedCropRect(reqeustedCropRect)
                        } ?: binding.cropView.setAspectRatio(aspectRatio)
                    }, savedInstanceState)
                } else {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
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
                            // Removing the listener first makes it fire only once, not on every
                            // later layout.
                            v.removeOnLayoutChangeListener(this)
                            runIfNull({
                                cropRequest?.requestedCropRect?.let { reqeustedCropRect ->
                                    binding.cropView.setReqeustedCropRect(reqeustedCropRect)
                                } ?: binding.cropView.setAspectRatio(aspectRatio)
                            }, savedInstanceState)
                        }
                    })
                }
                // Keeps the list selection in step with the ratio in use, whether or not layout
                // was pending.
                binding.ratioList.selectAspectRatio(aspectRatio)
            }

            // Each change feeds the rectangle, in bitmap coordinates, to the view model.
            setOnCropRectChangedListener {
                rectViewModel.updateCropRect(binding.cropView.getCropRectOnBitmap())
            }

            initialBitmap?.let {
                setBitmap(it)
            }
        }

        // Stores and applies the chosen ratio, then rebuilds the view state with the new ratio and
        // the existing sizeInputData; if there is no state yet, the value stays null.
        binding.ratioList.setItemSelectedListener {
            aspectRatio = it.aspectRatioItem.aspectRatio
            binding.cropView.setAspectRatio(it.aspectRatioItem.aspectRatio)
            val viewStateLiveData = rectViewModel.cropState
            viewStateLiveData.value = viewStateLiveData.value?.let { state ->
                CropViewState(it.aspectRatioItem.aspectRatio, state.sizeInputData)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the state survives configuration changes along with it.
        rectViewModel = ViewModelProvider(this).get(CropViewModel::class.java)

        // Throws if the arguments lack a request.
        this.cropRequest = this.arguments?.getParcelable<CropRequest>(KEY_CROP_REQUEST)!!

        // An unrecognised saved name falls back to 1:1 instead of failing.
        savedInstanceState?.getString(KEY_LAST_SELECTED_ASPECT_RATIO)?.let {
            aspectRatio = try {
                AspectRatio.valueOf(it)
            } catch (e: Throwable) {
                AspectRatio.ASPECT_INS_1_1
            }
        }

        // On first creation the first offered ratio wins, or 1:1 when the list is empty.
        runIfNull({
            aspectRatio = cropRequest?.aspectRatioList?.firstOrNull() ?: AspectRatio.ASPECT_INS_1_1
        }, savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Focus lets the root receive key events, which BackKeyListener handles.
        binding.apply {
            root.isFocusableInTouchMode = true
            root.requestFocus()
            root.setOnKeyListener(BackKeyListener(this@ImageCropRectFragment))
            // The progress bar appears only after 300 ms, and only when the request asks for
            // loading.
            if (cropRequest?.showLoading == true) {
                handler.postDelayed({
                    progressBar.visibility = View.VISIBLE
                }, 300)
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        disposables.disposeSafely()
        // Drops pending visibility posts so none runs after destruction.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding hides the progress bar and showing shows it again, each after the same 300 ms
        // delay and only when loading is requested.
        if (hidden) {
            if (cropRequest?.showLoading == true) {
                handler.postDelayed({
                    binding.progressBar.visibility = View.GONE
                }, 300)
            }
        } else {
            if (cropRequest?.showLoading == true) {
                handler.postDelayed({
                    binding.progressBar.visibility = View.VISIBLE
                }, 300)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null path is stored as is; on restore, isNullOrEmpty then skips decoding.
        outState.putString(KEY_PICTURE_PATH, picturePath)
        outState.putString(KEY_LAST_SELECTED_ASPECT_RATIO, aspectRatio.name)
        super.onSaveInstanceState(outState)
    }

    /**
     * Marks saving as in progress, then crops from the crop view's current state on the io thread;
     * with no request a CropRequest(true) is used, success goes to onApplyCallback and an error
     * sets the status to DONE.
     */
    private fun onApplyClick() {
        setSaveStatus(SaveStatus.PROCESSING)

        val observer = ConsumerSingleObserver<CroppedData>(
                { croppedData ->
                    onApplyCallback?.invoke(croppedData)
                },
                {
                    setSaveStatus(SaveStatus.DONE)
                }
        )
        SingleCreate(CropSingleOnSubscribe(binding.cropView, cropRequest ?: CropRequest(true)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        disposables.addDisposable(observer)
    }

    private fun renderViewState(viewState: CropViewState?) {
        binding.setRatioState(viewState)
        // Applies the new binding values at once rather than on the next frame.
        binding.executePendingBindings()
    }

    private fun setSaveStatus(saveStatus: SaveStatus) {
        val croppedBitmapSaveViewState = CroppedBitmapSaveViewState(saveStatus)
        binding.setCropState(croppedBitmapSaveViewState)
        binding.executePendingBindings()
    }

    /**
     * Keys for the argument bundle and the saved instance state.
     */
    companion object {
        private const val KEY_CROP_REQUEST = "KEY_CROP_REQUEST"
        private const val KEY_PICTURE_PATH = "KEY_PICTURE_PATH"
        private const val KEY_LAST_SELECTED_ASPECT_RATIO = "KEY_LAST_SELECTED_ASPECT_RATIO"
    }
}
