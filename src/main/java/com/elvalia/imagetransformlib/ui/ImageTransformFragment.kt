/*
 * Hosts the image transform panel, which is set up over three lifecycle steps. onCreate restores
 * the chosen transformation type, onCreateView inflates the binding and wires the angle, reset and
 * tab views, and onActivityCreated binds a view model whose state drives both custom views. On a
 * fresh start the incoming bitmap is written to a JPG file in the background, and the file's path,
 * saved in onSaveInstanceState, lets a recreated fragment decode the bitmap again. Results and
 * back navigation reach the host only through bitmapCallback and backPressCallback, which are
 * cleared with the view.
 */
package com.elvalia.imagetransformlib.ui

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import bitmapsave.BitmapSaveRequest
import bitmapsave.BitmapSaveResult
import bitmapsave.BitmapSaver
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import com.elvalia.imagetransformlib.R
import com.elvalia.imagetransformlib.ui.view.AngleTextView
import com.elvalia.imagetransformlib.ui.view.AngleView
import app.databinding3.TransformPanelBinding
import app.ext.disposeSafely
import ext.runIfNull
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import app.data.resource.Resource
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class ImageTransformFragment : Fragment() {

    /**
     * Read when the view is built and when the fresh-start save runs; after recreation it is
     * replaced by the file decoded from picturePath.
     */
    var bitmap: Bitmap? = null
    /**
     * Set only when the background save succeeds; while it is null, a recreated fragment gets no
     * bitmap from disk.
     */
    private var picturePath: String? = null
    private var savedState: ImageFragmentSavedState? = null

    private var bitmapSaver: BitmapSaver? = null
    /**
     * Kept so onDestroy can dispose the save subscription.
     */
    private var saveObserver: LambdaObserver<Resource<BitmapSaveResult>>? = null

    var bitmapCallback: ((Bitmap?) -> Unit)? = null
    var backPressCallback: ((Boolean) -> Unit)? = null

    /**
     * Enabled from the start; once it disables itself or the apply button disables it, back
     * presses pass to the dispatcher's other callbacks.
     */
    val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // With no angles set there is nothing to discard, so the handler steps aside and
            // reports false; otherwise it stays active and reports true, leaving the decision to
            // the host.
            if (binding.angleView.hasAngles().not()) {
                isEnabled = false
                backPressCallback?.invoke(false)
            } else {
                backPressCallback?.invoke(true)
            }
        }
    }

    lateinit var viewModel: TransformationViewModel
    lateinit var binding: TransformPanelBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewModel = ViewModelProvider(this)[TransformationViewModel::class.java]
        // Seeded from savedState, which onCreate always sets, so the restored type is applied when
        // the observer below first receives the value.
        viewModel.transformationState.value = ImageTransformViewState(
            savedState!!.transformationType
        )

        viewModel.transformationState.observe(viewLifecycleOwner) { viewState ->

            binding.transformView.setStatus(viewState.transformationType)
            binding.angleView.setStatus(viewState.transformationType)

            // Mirrors every change into savedState so onSaveInstanceState parcels the current tab.
            savedState?.transformationType = viewState.transformationType

            binding.bindState(viewState)
            binding.executePendingBindings()
        }

        activity?.let {
            bitmapSaver = BitmapSaver(it.applicationContext)
        }

        // Only a fresh start saves the bitmap; after recreation the path read from the bundle is
        // used instead.
        savedInstanceState.runIfNull {
            bitmapSaver?.let { saver ->
                val saveObservable = saver.createSaveObservable(
                    BitmapSaveRequest(
                        bitmap,
                        ImageFileExtension.JPG,
                        R.string.directory
                    )
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                // Success stores the saved path; failed results and errors leave picturePath
                // unchanged.
                val observer = LambdaObserver<Resource<BitmapSaveResult>>(
                    {
                        if (it.isSuccess) {
                            picturePath = it.data?.savedPath
                        }
                    },
                    {},
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
                saveObservable.subscribe(observer)
                saveObserver = observer
            }
        }

        // Tied to viewLifecycleOwner so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressHandler)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedState = savedInstanceState?.getParcelable<ImageFragmentSavedState>("KEY_FRAGMENT_SAVED_STATE")
            ?: ImageFragmentSavedState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_transform,
            container,
            false
        )

        // Restores the bitmap before binding.run hands it to transformView.
        if (savedInstanceState != null) {
            picturePath = savedInstanceState.getString("KEY_PICTURE_PATH")
            picturePath?.let {
                bitmap = BitmapFactory.decodeFile(it)
            }
        }

        binding.run {
            // Gives transformView the same degree limit the angle dial uses.
            transformView.setMaxDegree(angleView.maxDegree)
            transformView.bitmap = bitmap

            angleView.setOnAngleDetectorListener(object : AngleView.OnAngleDetectorListener {
                override fun onAngleChanged(angle: Double) {
                    transformView.setDegree(angle)
                    angleText.setText(angle.toString())
                }
            })

            angleText.setOnResetListener(object : AngleTextView.OnResetListener {
                override fun onReset() {
                    // Animate back to the initial offset, 10 ms per degree
                    val animator = ValueAnimator.ofFloat(angleView.currentOffset, angleView.initialOffset)
                    // abs keeps a negative angle from giving a negative duration, which
                    // ValueAnimator rejects: -30 degrees gives 300 ms.
                    animator.duration = Math.abs(10L * angleView.currentDegree)
                    animator.addUpdateListener { valueAnimator ->
                        angleView.currentOffset = valueAnimator.animatedValue as Float
                        angleView.invalidate()
                    }
                    animator.start()
                }
            })

            // The binding's flip, zoom and rotate layouts are the horizontal, rotation and
            // vertical tabs; angleLayout is the apply button and rotateLeftButton the back button.
            flipLayout.setOnClickListener {
                viewModel.transformationState.value = ImageTransformViewState(TransformationType.HORIZONTAL)
            }

            zoomLayout.setOnClickListener {
                viewModel.transformationState.value = ImageTransformViewState(TransformationType.ROTATE)
            }

            rotateLayout.setOnClickListener {
                viewModel.transformationState.value = ImageTransformViewState(TransformationType.VERTICAL)
            }

            angleLayout.setOnClickListener {
                // Disabling first lets the next back press leave the screen instead of reaching
                // backPressCallback again.
                backPressHandler.isEnabled = false
                bitmapCallback?.invoke(transformView.bitmap)
            }

            rotateLeftButton.setOnClickListener {
                // Calls the handler directly, so this button acts the same whether or not the
                // handler is still enabled.
                backPressHandler.handleOnBackPressed()
            }

            root.isFocusableInTouchMode = true
            root.requestFocus()

            return root
        }
    }

    override fun onDestroyView() {
        // Cleared so the host's lambdas are not held past the view; they stay null until the host
        // sets them again.
        bitmapCallback = null
        backPressCallback = null

        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString("KEY_PICTURE_PATH", picturePath)
        // Holds the type last mirrored by the observer, which onCreate reads back.
        outState.putParcelable("KEY_FRAGMENT_SAVED_STATE", savedState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // Disposes the save subscription; if the save has not finished by then, picturePath stays
        // unset.
        saveObserver.disposeSafely()
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
