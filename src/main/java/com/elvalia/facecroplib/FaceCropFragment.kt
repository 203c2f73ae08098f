/*
 * Runs an interactive face-crop screen. It reads a FaceCropRequest from the arguments, has the
 * view model decode the image off the main thread, and feeds the decoded bitmap, detected face
 * rectangles and view state into the crop view through LiveData observers. The crop view sends its
 * crop size and condition changes back into the shared FaceCropViewModel, which links the view and
 * the background work. A crop click with successful conditions computes the cropped bitmap on the
 * computation scheduler, may save it to internal storage, and returns it through the Fragment
 * Result API under the request key from the arguments. A tap outside the crop area returns
 * Cancelled instead, and callers register for either result with setResultListener.
 */
package com.elvalia.facecroplib

import activitybinding.FragmentViewBindingDelegate
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import app.facecrop.binding.FaceCropOverlayBinding as FragmentFaceCropBinding
import com.elvalia.facecroplib.facecropview.FaceCropResult
import com.elvalia.facecroplib.facecropview.GestureState
import com.elvalia.facecroplib.processing.ProcessingBottomSheetFragment
import com.elvalia.facecroplib.state.BitmapCropState
import decode.FileRequest as BitmapLoadRequest
import decode.DecodeResult
import app.ext.disposeSafely
import io.reactivex.rxkotlin.plusAssign
import app.ext.runIfNull
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.launch
import app.schedulers.SchedulerHolder
import app.facecrop.BitmapCropViewState

class FaceCropFragment : Fragment() {

    private val binding by FragmentViewBindingDelegate<FragmentFaceCropBinding>(R.layout.fragment_face_crop)

    /**
     * Loaded in onActivityCreated before any click listener is set, so provideFaceBitmap, which
     * only runs from a click, always sees it initialised.
     */
    private lateinit var shakeAnimation: Animation

    /**
     * Assigned in onActivityCreated; the later !! uses in that method rely on this assignment
     * having just run.
     */
    private var viewModel: FaceCropViewModel? = null
    /**
     * Subscription of the current crop job. It is passed to disposeSafely before each new crop and
     * again in onDestroyView.
     */
    private var faceBitmapObserver: Disposable? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the argument is missing this is null and no bitmap load is started below.
        val faceCropRequest = arguments?.getParcelable<FaceCropRequest>(KEY_FACE_CROP_REQUEST)
        shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.shake_animation)
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(FaceCropViewModel::class.java)
        // value?.copy leaves viewState untouched while it has no value yet. For example, a 120 by
        // 80 crop rectangle stores cropWidth 120 and cropHeight 80.
        binding.faceCropView.setObserveCropRectOnOriginalBitmapChanged {
            viewModel?.viewState?.apply {
                value = value?.copy(cropWidth = it.width(), cropHeight = it.height())
            }
        }
        binding.faceCropView.setObserveConditions {
            viewModel?.conditionsSubject?.onNext(it)
        }

        // Any state other than IDLE disables the container and preview image, so their cancel
        // clicks cannot fire mid-gesture. Both are enabled again once the gesture returns to IDLE.
        binding.faceCropView.setOnGestureStateChanged { isTouched ->
            val isResetting = isTouched == GestureState.IDLE
            binding.container.isEnabled = isResetting
            binding.previewImage.isEnabled = isResetting
        }

        runIfNull({ logEvent("face_analysis_started") }, savedInstanceState)

        viewModel!!.apply {
            this.faceCropRequest = faceCropRequest
            faceCropRequest?.let { faceCropRequest ->
                loadingState.value = LoadingViewState(LoadingStatus.Loading)

                // Decoding runs on the computation scheduler and the result is delivered on the
                // main thread, where assigning LiveData.value is allowed. The subscription is held
                // by the view model's compositeDisposable.
                compositeDisposable += bitmapLoader.loadScaledBitmap(
                    BitmapLoadRequest(faceCropRequest.filePath, faceCropRequest.value)
                )
                    .subscribeOn(SchedulerHolder.computationScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            bitmapState.value = it
                        },
                        {
                            // Failures are wrapped as DecodeFailure with the file path, so
                            // observers get one result type either way. Only DecodeSuccess is
                            // acted on below.
                            bitmapState.value = DecodeResult.DecodeFailure(faceCropRequest.filePath, IllegalArgumentException(it))
                        }
                    )
            }
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // rather than when the fragment is.
        viewModel!!.bitmapState.observe(viewLifecycleOwner) {
            if (it is DecodeResult.DecodeSuccess) {
                binding.faceCropView.setBitmap(it.decodedBitmapFileInfo.bitmap)
            }
        }

        viewModel!!.faceDetectionState.observe(viewLifecycleOwner) {
            if (it is FaceDetectionResult.Success) {
                // All detected faces are drawn, and the union square of all faces becomes the
                // initial crop rectangle.
                binding.faceCropView.setFaceList(it.originalFaceRectList)
                binding.faceCropView.setFaceRect(it.unionFaceSquare)
            }
        }

        viewModel!!.viewState.observe(viewLifecycleOwner) {
            binding.setViewState(it)
            // Applies the binding immediately instead of waiting for the next frame, so the UI
            // matches the new state at once.
            binding.executePendingBindings()
        }

        binding.container.setOnClickListener { cancelFragment() }
        binding.previewImage.setOnClickListener { cancelFragment() }
        binding.cropButton.setOnClickListener { provideFaceBitmap() }
        binding.rotateImage.setOnClickListener(FragmentClickListener(this, 0))

        // Shown only on first creation, since the child FragmentManager restores it after
        // recreation. Back presses and outside taps cannot dismiss it because it is not
        // cancelable.
        if (savedInstanceState == null) ProcessingBottomSheetFragment().also {
            it.isCancelable = false
            it.show(childFragmentManager, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Lets the root take focus even in touch mode, so it receives focus as soon as the view
        // appears.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()

        return binding.root
    }

    override fun onDestroyView() {
        faceBitmapObserver.disposeSafely()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the crop button binding in the NONE state, before any crop has been attempted.
        binding.setListener(BitmapCropViewState(BitmapCropState.NONE))
        binding.executePendingBindings()
    }

    private fun provideFaceBitmap() {
        // A null view model or view state fails this check too and falls through to the shake
        // hint.
        if (viewModel?.viewState?.value?.conditions == Conditions.SUCCESS) {
            setCropState(BitmapCropState.IN_PROGRESS)

            // Disposing the previous job means that only the most recent click can deliver a
            // result.
            faceBitmapObserver.disposeSafely()
            faceBitmapObserver =
                viewModel?.let {
                    // The crop and bitmap rectangles are read on the main thread at click time,
                    // and the callable then runs on the computation thread with that snapshot.
                    Single.fromCallable(
                        FaceCropBitmapCallable(
                            binding.faceCropView.getCropRectangle(),
                            binding.faceCropView.getCurrBitmapRect(),
                            it
                        )
                    )
                        .subscribeOn(SchedulerHolder.computationScheduler)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                when (it) {
                                    is FaceCropResult.Cropped -> {
                                        // A Cropped result without a bitmap is treated the same as
                                        // a failed crop.
                                        if (it.bitmap == null) {
                                            onCropError()
                                        } else {
                                            lifecycleScope.launch {
                                                // If the fragment has detached by the time the
                                                // coroutine runs, nothing is saved or sent.
                                                val currContext = context ?: return@launch
                                                // The bitmap is saved only when a request key
                                                // exists. Without one no result is sent below, so
                                                // filePath would go unused.
                                                val filePath =
                                                    if (arguments?.getString(KEY_FACE_CROP_REQUEST_KEY) != null) {
                                                        InternalBitmapSaver(currContext).saveBitmap(
                                                            InternalBitmapSaveRequest(
                                                                it.bitmap,
                                                                FileExtension.JPEG,
                                                                R.string.directory
                                                            )
                                                        )
                                                    } else {
                                                        null
                                                    }

                                                logEvent(
                                                    "face_analysis_applied",
                                                    Bundle().apply {
                                                        putString(
                                                            "resolution",
                                                            it.bitmap.run {
                                                                // A 640 by 480 bitmap is logged as "[640 : 480]".
                                                                if (width != -1 && height != -1) {
                                                                    "[" + width + " : " + height + "]"
                                                                } else {
                                                                    "failed"
                                                                }
                                                            }
                                                        )
                                                    }
                                                )

                                                // The caller registered under this key through
                                                // setResultListener receives ApplyClicked with the
                                                // saved file path.
                                                arguments?.getString(KEY_FACE_CROP_REQUEST_KEY)?.let {
                                                    setFragmentResult(
                                                        it,
                                                        Bundle().apply {
                                                            putParcelable(
                                                                KEY_FACE_CROP_RESULT_KEY,
                                                                FaceCropFragmentResult.ApplyClicked(filePath)
                                                            )
                                                        }
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    is FaceCropResult.LoadError, is FaceCropResult.UnknownError, is FaceCropResult.RegionError -> {
                                        // Load, unknown and region errors all take the same error
                                        // path.
                                        onCropError()
                                    }
                                }
                            },
                            {
                                // An exception thrown by the callable also ends up here.
                                onCropError()
                            }
                        )
                }
        } else {
            // Conditions are not met, so the hint shakes and no crop is started.
            binding.hintText.startAnimation(shakeAnimation)
        }
    }

    private fun setCropState(cropState: BitmapCropState) {
        // Rebinds the crop state so the button reflects progress, error or idle.
        binding.setListener(BitmapCropViewState(cropState))
        binding.executePendingBindings()
    }

    private fun cancelFragment() {
        // Without a request key nothing is sent. This method does not remove the fragment itself.
        arguments?.getString(KEY_FACE_CROP_REQUEST_KEY)?.let {
            setFragmentResult(
                it,
                Bundle().apply {
                    putParcelable(KEY_FACE_CROP_RESULT_KEY, FaceCropFragmentResult.Cancelled)
                }
            )
        }
    }

    // Event logging is a no-op.
    private fun logEvent(key: String, bundle: Bundle? = null) {
    }

    private fun onCropError() {
        // Marks the crop as failed, then shows a short toast only while attached to an activity.
        setCropState(BitmapCropState.ERROR)
        activity?.let {
            Toast.makeText(
                it,
                R.string.error,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    companion object {
        /**
         * Argument key for the Parcelable FaceCropRequest read in onActivityCreated.
         */
        const val KEY_FACE_CROP_REQUEST = "KEY_FACE_CROP_REQUEST"
        /**
         * Argument key for the result request key. It also decides whether the cropped bitmap is
         * saved.
         */
        const val KEY_FACE_CROP_REQUEST_KEY = "KEY_FACE_CROP_REQUEST_KEY"
        /**
         * Bundle key under which the FaceCropFragmentResult is stored in the result bundle.
         */
        const val KEY_FACE_CROP_RESULT_KEY = "KEY_FACE_CROP_RESULT_KEY"

        /**
         * Must be registered on the same FragmentManager that hosts this fragment, with the
         * requestKey passed under KEY_FACE_CROP_REQUEST_KEY. The Fragment Result API delivers
         * results only while lifecycleOwner is at least STARTED. Bundles without a result are
         * ignored.
         */
        fun setResultListener(
            requestKey: String,
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            listener: (FaceCropFragmentResult) -> Unit
        ) {
            fragmentManager.setFragmentResultListener(requestKey, lifecycleOwner) { _, bundle ->
                bundle.getParcelable<FaceCropFragmentResult>(KEY_FACE_CROP_RESULT_KEY)?.let(listener)
            }
        }
    }
}
