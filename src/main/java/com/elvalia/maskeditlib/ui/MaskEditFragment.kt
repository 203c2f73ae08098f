/*
 * Hosts a mask editor. It takes source and mask bitmaps, either set by the caller or, on a
 * restore, decoded from the paths in its request data. It hands them to the editing view and wires
 * the toolbar, brush-size slider, undo/redo counts and save button to that view. Request data
 * comes from saved state first and from the fragment arguments second, and onSaveInstanceState
 * writes the view's current brush and stroke lists back into it so a recreated fragment resumes
 * its edits. Saving runs on the computation scheduler and reports on the main thread through
 * resultListener or errorCallback, while one Handler carries the delayed focus changes.
 */
package com.elvalia.maskeditlib.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import com.applovin.impl.MaskEditSaveOnSubscribe
import com.elvalia.facecroplib.FragmentClickListener
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.opencvlib.OpenCVLib
import databinding.FragmentIxlaRen
import activitybinding.FragmentViewBindingDelegate
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import kotlin.math.roundToInt
import seekbar.SeekBarChangeListener
import com.elvalia.maskeditlib.R
import io.reactivex.android.schedulers.AndroidSchedulers
import app.schedulers.SchedulerHolder
import app.ext.disposeSafely

class MaskEditFragment : Fragment() {

    companion object {

        private const val KEY_REQUEST_DATA = "KEY_REQUEST_DATA"
        private const val KEY_SAVED_REQUEST_DATA = "KEY_SAVED_REQUEST_DATA"

        /**
         * Stores the request under KEY_REQUEST_DATA; onViewCreated reads it only when no saved
         * state holds KEY_SAVED_REQUEST_DATA.
         */
        fun newInstance(requestData: MaskEditFragmentRequestData): MaskEditFragment {
            val fragment = MaskEditFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_REQUEST_DATA, requestData)
            fragment.arguments = bundle
            return fragment
        }
    }

    val binding: FragmentIxlaRen by FragmentViewBindingDelegate(R.layout.fragment_mask_edit)
    /**
     * The pending save subscription, kept so a new save or onDestroy can dispose of the previous
     * one.
     */
    private var saveObserver: ConsumerSingleObserver<*>? = null

    /**
     * Set by the caller before the view is created; only when they are still null on a restore are
     * they decoded from the request paths.
     */
    var srcBitmap: Bitmap? = null
    var maskBitmap: Bitmap? = null

    var resultListener: ((MaskEditFragmentResultData) -> Unit)? = null

    var onCancelCallback: (() -> Unit)? = null
    var onDismissCallback: (() -> Unit)? = null
    var errorCallback: (() -> Unit)? = null

    /**
     * Overwritten in onViewCreated by the saved or argument data, which leaves it null when
     * neither bundle holds one.
     */
    private var requestData: MaskEditFragmentRequestData? = MaskEditFragmentRequestData(null, null, BrushType.CLEAR, 0.3f, emptyList(), emptyList())

    /**
     * Built without an explicit Looper, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private val handler = Handler()

    private fun saveEditedMaskToFile() {
        // Marks the save as started and flushes the binding at once, so the state shows before the
        // background work begins.
        binding.setSaveState(MaskEditFragmentSaveState(SaveStatus.STARTED))
        binding.executePendingBindings()
        // Disposes of any earlier save, so only the latest one can deliver a result.
        saveObserver.disposeSafely()
        // On success the saved path is combined with the view's current result, brush and stroke
        // lists, read on the main thread because observeOn delivers there.
        val observer = ConsumerSingleObserver<String>({ path ->
            resultListener?.invoke(
                MaskEditFragmentResultData(
                    path,
                    binding.maskEditView.result,
                    binding.maskEditView.brushType,
                    binding.maskEditView.brushPercent,
                    binding.maskEditView.currentDrawingDataList,
                    binding.maskEditView.currentRedoDrawingDataList
                )
            )
        }, {
            errorCallback?.invoke()
        })
        SingleCreate<String>(MaskEditSaveOnSubscribe(this))
            .subscribeOn(SchedulerHolder.computationScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Keeping the observer lets the next save or onDestroy cancel delivery of this result.
        saveObserver = observer
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Makes the root focusable and focused, so the key listener set below receives key events.
        binding.root.setFocusableInTouchMode(true)
        binding.root.requestFocus()
        binding.root.setOnKeyListener(MaskEditBackKeyListener(this))
        // Repeats the focus request 300 ms later, in case focus moved elsewhere during that time.
        handler.postDelayed(
            Runnable {
                binding.root.setFocusableInTouchMode(true)
                binding.root.requestFocus()
            },
            300
        )
        return binding.root
    }

    override fun onDestroy() {
        // Cancels a running save so its callbacks do not fire after destruction, and drops queued
        // focus runnables that would touch the binding.
        saveObserver.disposeSafely()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When hidden, focus is dropped after a 300 ms delay; when shown, it is taken at once and
        // again 300 ms later.
        if (hidden) {
            handler.postDelayed(
                Runnable {
                    binding.root.setFocusable(false)
                    binding.root.clearFocus()
                },
                300
            )
        } else {
            binding.root.setFocusableInTouchMode(true)
            binding.root.requestFocus()
            handler.postDelayed(
                Runnable {
                    binding.root.setFocusableInTouchMode(true)
                    binding.root.requestFocus()
                },
                300
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Paths are kept from the request, while brush type, size and both stroke lists come from
        // the view; if requestData is null, null is stored.
        val newRequestData = requestData?.copy(
            bitmapPath = requestData?.bitmapPath,
            maskPath = requestData?.maskPath,
            lastBrushType = binding.maskEditView.brushType,
            brushPercent = binding.maskEditView.brushPercent,
            currentDrawingDataList = binding.maskEditView.currentDrawingDataList,
            currentRedoDrawingDataList = binding.maskEditView.currentRedoDrawingDataList
        )
        outState.putParcelable(KEY_SAVED_REQUEST_DATA, newRequestData)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setSaveState(MaskEditFragmentSaveState())
        // Saved state wins over the arguments; a fresh start falls back to the bundle built by
        // newInstance.
        requestData = savedInstanceState?.getParcelable(KEY_SAVED_REQUEST_DATA)
        if (requestData == null) {
            requestData =
                arguments?.getParcelable(KEY_REQUEST_DATA)
        }
        // Without request data the brush defaults to CLEAR and both counts start at 0.
        val viewState = EraserViewState(requestData?.lastBrushType ?: BrushType.CLEAR)
        binding.maskEditView.brushType = viewState.brushType
        binding.setViewState(viewState)
        binding.setUndoRedoCount(
            UndoRedoCountEvent(
                requestData?.currentDrawingDataList?.size ?: 0,
                requestData?.currentRedoDrawingDataList?.size ?: 0
            )
        )
        binding.executePendingBindings()
        // Bitmaps are decoded from disk only on a restore; on a first start they must already have
        // been set by the caller.
        if (srcBitmap == null && savedInstanceState != null) {
            srcBitmap = requestData?.bitmapPath?.let {
                BitmapFactory.decodeFile(it)
            }
        }

        if (maskBitmap == null && savedInstanceState != null) {
            maskBitmap = requestData?.maskPath?.let { path ->
                // Reads only the image size first, then fills an alpha-only bitmap from the file.
                val options = BitmapFactory.Options().apply {
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(path, options)
                val width = options.outWidth
                val height = options.outHeight
                // Only a non-zero width and height lead to a bitmap; otherwise the mask stays
                // null.
                if (width != 0 && height != 0) {
                    // ALPHA_8 holds one byte per pixel, so a 1000×800 mask takes 800,000 bytes.
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
                    OpenCVLib.readBitmapFromFile(path, bitmap)
                    bitmap
                } else {
                    null
                }
            }
        }

        // The error is reported but setup continues, so the view still receives whatever bitmaps
        // exist, null included.
        if (maskBitmap == null || srcBitmap == null) {
            errorCallback?.invoke()
        }

        binding.maskEditView.setSrcBitmap(srcBitmap)
        binding.maskEditView.setMaskBitmap(maskBitmap)

        binding.thicknessSeekBar.setOnSeekBarChangeListener(object :
            SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            // The brush size is applied only when the drag ends, as progress divided by max;
            // progress 30 of max 100 gives 0.3.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    binding.maskEditView.setBrushSize((it.progress.toFloat() / it.max.toFloat()))
                }
            }

        })

        binding.imageViewBack.setOnClickListener { onCancelCallback?.invoke() }

        binding.paintHolder.setOnClickListener { selectBrush(BrushType.PAINT) }

        binding.redoHolder.setOnClickListener(FragmentClickListener(this, 2))

        binding.undoHolder.setOnClickListener {
            binding.maskEditView.undo()
        }
        binding.clearHolder.setOnClickListener { selectBrush(BrushType.CLEAR) }

        // The view reports new counts after each change, and flushing the binding updates the undo
        // and redo buttons at once.
        binding.maskEditView.onUndoRedoCountChange = { undoCount: Int, redoCount: Int ->
            binding.setUndoRedoCount(
                UndoRedoCountEvent(undoCount, redoCount)
            )
            binding.executePendingBindings()
        }

        binding.saveButton.setOnClickListener {
            saveEditedMaskToFile()
        }

        // Restores the slider from the stored fraction, so 0.3 on a max of 100 gives progress 30.
        requestData?.let { data ->
            binding.thicknessSeekBar.setProgress((binding.thicknessSeekBar.max.toFloat() * data.brushPercent).roundToInt())
            // Brush size and stroke lists are deferred until the view has been laid out.
            binding.maskEditView.doOnLayout {
                binding.maskEditView.setBrushSize(data.brushPercent)
                binding.maskEditView.setDrawingDataList(data.currentDrawingDataList)
                binding.maskEditView.setRedoDrawingDataList(data.currentRedoDrawingDataList)
            }
        }
    }

    /**
     * Sets the brush the next strokes use and shows it as selected in the toolbar.
     */
    private fun selectBrush(brushType: BrushType) {
        binding.maskEditView.brushType = brushType
        binding.setViewState(EraserViewState(brushType))
        binding.executePendingBindings()
    }
}
