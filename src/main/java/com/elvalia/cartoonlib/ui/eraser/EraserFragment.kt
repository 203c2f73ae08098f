/*
 * Hosts an image eraser screen. onCreate builds the view model from the required arguments and the
 * saved state, and onViewCreated wires the toolbar, the undo/redo controls, the brush-size seek
 * bar and the discard dialog to the eraser view. The view model's viewState feeds the bitmap,
 * watermark, stroke lists and matrix into the views, while uiState and undoRedoState drive the
 * toolbar and the undo/redo buttons. Apply renders the erased bitmap off the main thread and saves
 * it as PNG. It returns the path and the stroke data as a fragment result, then pops the parent's
 * back stack.
 */
package com.elvalia.cartoonlib.ui.eraser

import android.content.Context
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewmodel.viewModelFactory
import app.resources.Layouts
import app.resources.Strings
import app.viewbinding.EraserScreenBinding
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.cartoonlib.ui.ToonAppFragment
import com.elvalia.cartoonlib.ui.eraser.data.EraserMatrixData
import com.elvalia.cartoonlib.ui.eraser.dialog.EraserInfoDialogFragment
import com.elvalia.facelib.util.collectStateFlow
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import seekbar.SeekBarChangeListener

/**
 * EraserFragment is responsible for initializing eraser view and managing all eraser related imagemap processes.
 */
internal class EraserFragment : Fragment() {

    /**
     * Assigned in onCreate. The back callback registered in onAttach can fire before that, so it
     * checks isInitialized first.
     */
    private lateinit var viewModel: EraserViewModel
    /**
     * Assigned in onCreateView. It stays uninitialized if no view was ever created, which both
     * onSaveInstanceState and the back handler guard against.
     */
    private lateinit var binding: EraserScreenBinding

    /**
     * Handling back presses while eraser Fragment is shown
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // hasChanges reads both viewModel and binding, so the first two branches exit straight
        // away while either is unset rather than throwing.
        val onBackPress = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                when {
                    !this@EraserFragment::viewModel.isInitialized -> {
                        exitEraser(true)
                    }
                    !this@EraserFragment::binding.isInitialized -> {
                        exitEraser(true)
                    }
                    // The same string is the key passed to observeResult in onViewCreated, whose
                    // primary-button branch performs the actual exit.
                    hasChanges() -> {
                        val dialogData = ActionBottomSheetData(
                            "CartoonlibEraserExitDialog",
                            Strings.commonlib_discard_dialog_title,
                            Strings.commonlib_discard_dialog_subtitle,
                            Strings.commonlib_discard_dialog_primary_btn,
                            false,
                            Strings.commonlib_discard_dialog_secondary_btn,
                        )
                        val dialog = ActionBottomSheetDialog.newInstance(dialogData)
                        dialog.show(childFragmentManager, "CartoonlibEraserExitDialog")
                    }
                    else -> {
                        exitEraser(true)
                    }
                }
            }
        }
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle, so it stops intercepting back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPress)
    }

    /**
     * The view models' initializers read the application from the creation extras, which this
     * fragment library version leaves empty; it is given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws if the caller did not put an EraserFragmentData under "EraserFragmentBundle".
        val bundle: EraserFragmentData =
            requireArguments().getParcelable<EraserFragmentData>("EraserFragmentBundle")!!
        // The initializer takes the application from the extras supplied by
        // defaultViewModelCreationExtras. ViewModelProvider reuses a stored instance, so this
        // runs, with its captured savedInstanceState, only when no view model exists yet.
        val modelFactory = viewModelFactory {
            addInitializer(EraserViewModel::class) { EraserViewModel(this[APPLICATION_KEY]!!.applicationContext, bundle, savedInstanceState) }
        }

        viewModel = ViewModelProvider(this, modelFactory)[EraserViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = EraserScreenBinding.bind(
            inflater.inflate(
                Layouts.cartoonlib_fragment_eraser,
                container,
                false,
            )
        )
        // Lets the root hold focus even in touch mode once the screen opens.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        return binding.root
    }

    /**
     * Saving eraser fragment states to savedInstance before the fragment is destroyed as an example when screen rotates
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Skipped when onCreateView never ran.
        if (this@EraserFragment::binding.isInitialized) {
            // Matrix(eraserMatrix) copies the matrix, so later gestures on the view cannot change
            // the saved snapshot.
            val eraserData = binding.eraserView.run {
                EraserData(
                    currentDrawingDataList = currentDrawingDataList,
                    currentRedoDrawingDataList = currentRedoDrawingDataList,
                    eraserMatrixData = EraserMatrixData(Matrix(eraserMatrix)),
                )
            }
            outState.putParcelable("eraserDataKey", eraserData)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Initializing binding and setting up views
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = EraserScreenBinding.bind(view)

        collectStateFlow(viewModel.uiState) { state ->
            binding.toolbarView.setToolbarData(state)
        }

        collectStateFlow(viewModel.undoRedoState) { state ->
            binding.undoRedoView.setState(state)
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed.
        viewModel.viewState.observe(viewLifecycleOwner) { viewState ->

            when (viewState) {
                // Idle closes the screen as skipped, which sends the eraserExit event.
                EraserState.Idle -> {
                    exitEraser(true)
                }
                EraserState.Empty -> Unit
                is EraserState.Success -> {
                    // The preview view gets the same bitmap as the eraser view, so the brush
                    // preview is drawn over the same image.
                    binding.eraserView.watermarkData = viewState.watermarkData
                    binding.eraserView.bitmap = viewState.bitmap
                    binding.eraserView.drawingDataList = viewState.eraserData.currentDrawingDataList
                    binding.eraserView.redoDrawingDataList = viewState.eraserData.currentRedoDrawingDataList
                    binding.eraserView.deepLinkDrawMatrix = viewState.eraserData.eraserMatrixData
                    binding.previewView.bitmap = viewState.bitmap
                }
            }
        }

        binding.toolbarView.apply {
            // Routing through onBackPressed sends the toolbar back button into the callback from
            // onAttach, including the discard dialog.
            onBackClick = {
                activity?.onBackPressed()
            }
            // With no edits, no fragment result is set. exitEraser(false) also skips the
            // eraserExit event.
            onApplyClick = {
                if (!hasChanges()) {
                    AnalyticsEventBox.sendEvent(
                        "eraseApply",
                        "isChanged" to false,
                    )
                    exitEraser(false)
                } else {
                    // Runs in the view lifecycle scope, so if the view is destroyed mid-save the
                    // coroutine is cancelled and no result is delivered.
                    viewLifecycleOwner.lifecycleScope.launch {

                        // resultBitmap is read on the IO dispatcher, keeping the rendering work
                        // off the main thread.
                        val resultBitmap = withContext(Dispatchers.IO) {
                            this@EraserFragment.binding.eraserView.resultBitmap
                        }

                        val resultPath = viewModel.internalSaver.saveBitmap(
                            InternalBitmapSaveRequest(
                                resultBitmap,
                                FileExtension.PNG,
                                Strings.directory,
                            )
                        )
                        AnalyticsEventBox.sendEvent(
                            "eraseApply",
                            "isChanged" to true,
                        )

                        // Builds the same snapshot as onSaveInstanceState, including a copied
                        // matrix, so the receiver can restore strokes and redo history.
                        val eraserData = this@EraserFragment.binding.eraserView.run {
                            EraserData(
                                currentDrawingDataList = currentDrawingDataList,
                                currentRedoDrawingDataList = currentRedoDrawingDataList,
                                eraserMatrixData = EraserMatrixData(Matrix(eraserMatrix)),
                            )
                        }

                        val result = bundleOf(
                            "EraserResultHelper" to EraserResultData(
                                resultPath = resultPath,
                                eraserData = eraserData,
                            )
                        )
                        // The request key matches the bundle key under which EraserResultData is
                        // stored.
                        setFragmentResult("EraserResultHelper", result)
                        exitEraser(false)
                    }
                }
            }
            // The info view is marked as seen before the dialog is shown.
            onInfoClick = {

                viewModel.setInfoViewSeen()

                EraserInfoDialogFragment().show(
                    childFragmentManager,
                    null
                )
            }
        }

        binding.undoRedoView.apply {
            // Moves the last stroke from the drawing list to the redo list in place, then redraws.
            // For example, 3 strokes and 0 redo become 2 and 1, and (2, 1) is reported. An empty
            // list does nothing.
            onUndoClick = {
                binding.eraserView.run {

                    val currentList = currentDrawingDataList

                    if (currentList.isNotEmpty()) {
                        val redoList = currentRedoDrawingDataList
                        redoList.add(currentList.removeLast())
                        invalidateView()
                        undoRedoCountChangeListener?.invoke(currentList.size, redoList.size)
                    }
                }
            }
            // Mirror of undo: with 1 stroke and 2 redo, the counts become 2 and 1. An empty redo
            // list does nothing.
            onRedoClick = {
                binding.eraserView.run {
                    val currentList = currentRedoDrawingDataList

                    if (currentList.isNotEmpty()) {
                        val undoList = currentDrawingDataList
                        undoList.add(currentList.removeLast())
                        invalidateView()
                        undoRedoCountChangeListener?.invoke(undoList.size, currentList.size)
                    }
                }
            }
        }

        // The counts reach the view model and return through undoRedoState to undoRedoView, which
        // sets the buttons' state.
        binding.eraserView.undoRedoCountChangeListener = { undoCount, redoCount ->
            viewModel.setUndoRedoStackCount(undoCount, redoCount)
        }

        binding.thicknessSeekBar.setOnSeekBarChangeListener(
            object : SeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Maps progress to brush size as (progress + 30) / 100, so 0 gives 0.3 and 70
                    // gives 1.0. While dragging, only the preview changes.
                    seekBar?.progress?.let { it ->
                        val newBrushSize = (it + 30f) / 100f
                        binding.previewView.brushSize = newBrushSize
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // Fades the preview in over 300 ms while the thumb is held.
                    binding.previewView.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The eraser brush is set only on release, with the same formula as the
                    // preview. The preview then fades out over 1000 ms.
                    seekBar?.progress?.let {
                        val newBrushSize = (it + 30f) / 100f
                        binding.eraserView.brushSize = newBrushSize
                        binding.previewView.brushSize = newBrushSize
                    }
                    binding.previewView.animate()
                        .alpha(0f)
                        .setDuration(1000)
                        .start()
                }
            }
        )

        ActionBottomSheetDialog.observeResult(
            "CartoonlibEraserExitDialog",
            childFragmentManager,
            viewLifecycleOwner,
        ) { result ->
            when (result) {
                // Primary discards the edits and exits as skipped. Secondary does nothing, so
                // editing continues.
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    exitEraser(true)
                }
                ActionBottomSheetResult.SecondaryBtnClick -> {

                }
            }
        }
    }

    /**
     * Compares only the last stroke now against the last stroke passed in, using the stroke type's
     * equality. Undoing everything and redoing it all back reports no change. Undoing one of two
     * starting strokes reports a change. Two empty lists give null == null, so false.
     */
    private fun hasChanges(): Boolean {
        val currentState = binding.eraserView.currentDrawingDataList.lastOrNull()
        val previousState =
            viewModel.fragmentData.eraserData.currentDrawingDataList.lastOrNull()
        return currentState != previousState
    }

    /**
     * isSkipped only decides whether eraserExit is sent. The pop acts on the parent's child back
     * stack and does nothing when the parent is not a ToonAppFragment.
     */
    private fun exitEraser(isSkipped: Boolean) {

        if (isSkipped) {
            AnalyticsEventBox.sendEvent(
                "eraserExit",
            )
        }

        val cartoonAppFragment = parentFragment as? ToonAppFragment

        cartoonAppFragment?.childFragmentManager?.popBackStack()
    }
}
