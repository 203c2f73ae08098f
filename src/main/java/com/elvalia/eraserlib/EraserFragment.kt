/*
 * Runs the photo eraser screen. It builds its view model from the request in its arguments, binds
 * the layout by hand, and connects the toolbar, brush-size, undo/redo, compare and erase controls
 * to view-model calls. Four view-model streams flow back: process state drives the loading overlay
 * and error dialogs, and view state drives the canvas and button enablement. Successful results
 * and live events go out to the host as fragment results. Error dialogs are held back while the
 * fragment is hidden, using a CompletableDeferred that onHiddenChanged creates and completes. A
 * back-press callback is enabled only while the fragment is visible; it cancels a running erase,
 * asks for confirmation when there is history, or cancels outright.
 */
package com.elvalia.eraserlib

import eraser.util.toKey
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.error.PrepareEraserError
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.eraserlib.dialog.default_.DefaultDialogFragment
import com.elvalia.eraserlib.dialog.default_.DefaultDialogFragmentData
import com.elvalia.eraserlib.dialog.default_.DefaultDialogImageData
import com.elvalia.eraserlib.dialog.default_.DefaultDialogTextData
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialDialog
import com.elvalia.eraserlib.view.EraserView
import com.elvalia.eraserlib.view.gesture.MotionType
import ui.layout.EraserFragmentBinding
import eraser.history.EraserAction
import erasehistory.HistoryFeedback
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import viewlookup.ViewLookup

/** [Fragment] allows user to select objects to remove from photo */
internal class EraserFragment : Fragment() {

    /**
     * Set only inside onCreateView after every required view is found. Later code unwraps it with
     * !!, so those paths rely on onCreateView having returned normally.
     */
    private var binding: EraserFragmentBinding? = null

    /**
     * Kept in a field so onHiddenChanged and the exit-dialog result can turn back handling on and
     * off after registration.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Holds the one pending deferred-dialog coroutine. Starting a new wait cancels the previous
     * one, so only the latest error dialog survives.
     */
    private var waitJob: Job? = null

    /**
     * Null until the fragment is first hidden. While hidden it holds an incomplete deferred that
     * showing the fragment completes. A null or completed value lets waiters run at once.
     */
    private var visibleStateJob: CompletableDeferred<Unit>? = null

    /**
     * Runs [block] once the fragment is visible again, or right away if it is not hidden.
     */
    private fun waitForFragmentVisibleState(block: () -> Unit) {
        // Because the earlier wait is cancelled first, two errors arriving while hidden produce
        // one dialog, for the later error.
        waitJob?.cancel()
        // The coroutine is tied to the view lifecycle, so a dialog still waiting is dropped with
        // the view. viewLifecycleOwner throws if no view exists yet.
        waitJob = viewLifecycleOwner.lifecycleScope.launch {
            // The safe call skips the wait when no hide has happened. Otherwise this suspends
            // until onHiddenChanged(false) completes the deferred.
            visibleStateJob?.await()
            block.invoke()
        }
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var eraserViewModel: EraserViewModel

    /**
     * Shows the exit dialog when the user goes back while there are changes
     * that can be undone or redone.
     */
    private fun showExitDialog() {
        // EXIT_DIALOG_TAG is passed here and to setResultListener in onViewCreated, which is where
        // the primary-button choice is acted on.
        val actionBottomSheetData = ActionBottomSheetData(
            EXIT_DIALOG_TAG,
            R.string.commonlib_exit_dialog_title,
            R.string.commonlib_exit_dialog_subtitle,
            R.string.commonlib_exit_dialog_primary_btn,
            true,
            R.string.commonlib_exit_dialog_secondary_btn
        )
        val actionBottomSheetDialog =
            ActionBottomSheetDialog.createInstance(actionBottomSheetData)
        // Shown on the child fragment manager, the same manager the exit result listener is
        // registered with.
        actionBottomSheetDialog.show(childFragmentManager, EXIT_DIALOG_TAG)
    }

    init {
        // The view model's initializer makes a SavedStateHandle; this fragment library version
        // does not set that up by itself.
        enableSavedStateHandles()
    }

    /**
     * The view model's initializer reads the application and the saved-state owners from the
     * creation extras, which this fragment library version leaves empty; they are given here.
     */
    override val defaultViewModelCreationExtras: CreationExtras
        get() = MutableCreationExtras().apply {
            set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
            set(androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY, this@EraserFragment)
            set(androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY, this@EraserFragment)
            // Default args are added only when arguments exist, so a fragment created without
            // arguments supplies none to the initializer.
            arguments?.let { set(androidx.lifecycle.DEFAULT_ARGS_KEY, it) }
        }

    /**
     * Sets view model with [EraserFragmentRequest].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The request is read after super.onCreate, once arguments and the saved-state registry
        // are in place.
        super.onCreate(savedInstanceState)
        // The bundle must hold the request under this key. A missing bundle or missing request
        // fails here with a NullPointerException from the !!.
        val request =
            arguments?.getParcelable<EraserFragmentRequest>("KEY_ERASER_FRAGMENT_REQUEST")!!
        // ViewModelProvider returns the stored EraserViewModel on re-creation, so the initializer
        // built from this request runs only when no instance exists yet for this owner.
        eraserViewModel = ViewModelProvider(
            this,
            viewModelFactory { addInitializer(EraserViewModel::class, EraserViewModel.getInitializer(request)) }
        )[EraserViewModel::class.java]
    }

    /**
     * Inflates the layout for the fragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching: the container supplies only layout params, and the fragment
        // manager adds the returned root itself.
        val rootView = inflater.inflate(R.layout.eraserlib_fragment_eraser, container, false)
        // Every required view is looked up in turn; the first missing one is reported below.
        var missingViewId = R.id.buttonErase
        // A lookup that returns null leaves the labelled block early with missingViewId still
        // naming that view, so control falls through to the throw below.
        run bind@{
            val buttonErase = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatTextView? ?: return@bind
            missingViewId = R.id.eraserView
            val eraserView = ViewLookup.findChildViewById(missingViewId, rootView)
                as EraserView? ?: return@bind
            missingViewId = R.id.imageViewRedo
            val imageViewRedo = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatImageView? ?: return@bind
            missingViewId = R.id.imageViewToolbarBack
            val imageViewToolbarBack = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatImageView? ?: return@bind
            missingViewId = R.id.imageViewUndo
            val imageViewUndo = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatImageView? ?: return@bind
            missingViewId = R.id.layoutApplyCancel
            // This container and the other lookups whose results are not kept are required to
            // exist, but they are not passed to the binding.
            ViewLookup.findChildViewById(missingViewId, rootView) as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutBottom
            ViewLookup.findChildViewById(missingViewId, rootView) as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutImageViewDiff
            val layoutImageViewDiff = ViewLookup.findChildViewById(missingViewId, rootView)
                as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutInfo
            val layoutInfo = ViewLookup.findChildViewById(missingViewId, rootView)
                as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutLoading
            val layoutLoading = ViewLookup.findChildViewById(missingViewId, rootView)
                as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutRedo
            val layoutRedo = ViewLookup.findChildViewById(missingViewId, rootView)
                as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutToolBar
            ViewLookup.findChildViewById(missingViewId, rootView) as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutUndo
            val layoutUndo = ViewLookup.findChildViewById(missingViewId, rootView)
                as ConstraintLayout? ?: return@bind
            missingViewId = R.id.layoutUndoRedo
            ViewLookup.findChildViewById(missingViewId, rootView) as ConstraintLayout? ?: return@bind
            missingViewId = R.id.progressBar
            val progressBar = ViewLookup.findChildViewById(missingViewId, rootView)
                as LinearProgressIndicator? ?: return@bind
            missingViewId = R.id.seekBarThickness
            val seekBarThickness = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatSeekBar? ?: return@bind
            missingViewId = R.id.textViewProgressCancel
            val textViewProgressCancel = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatTextView? ?: return@bind
            missingViewId = R.id.textViewProgressTitle
            val textViewProgressTitle = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatTextView? ?: return@bind
            missingViewId = R.id.textViewToolBarSave
            val textViewToolBarSave = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatTextView? ?: return@bind
            missingViewId = R.id.textViewToolbarTitle
            ViewLookup.findChildViewById(missingViewId, rootView) as AppCompatTextView? ?: return@bind
            missingViewId = R.id.textViewUndoRedoFeedbackMessage
            val textViewUndoRedoFeedbackMessage = ViewLookup.findChildViewById(missingViewId, rootView)
                as AppCompatTextView? ?: return@bind
            // Arguments are positional and several share a type, so their order must match the
            // binding constructor's parameters or views end up swapped without a compile error.
            binding = EraserFragmentBinding(
                rootView as ConstraintLayout,
                buttonErase,
                eraserView,
                imageViewRedo,
                imageViewToolbarBack,
                imageViewUndo,
                layoutImageViewDiff,
                layoutInfo,
                layoutLoading,
                layoutRedo,
                layoutUndo,
                progressBar,
                seekBarThickness,
                textViewProgressCancel,
                textViewProgressTitle,
                textViewToolBarSave,
                textViewUndoRedoFeedbackMessage
            )
            // Reached only when every lookup succeeded; returning here skips the throw.
            return binding!!.root
        }
        // For example, if the eraser view is absent, missingViewId was set to R.id.eraserView just
        // before its lookup, so the message names that resource.
        throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(missingViewId)
        )
    }

    override fun onDestroyView() {
        // Drops a dialog still waiting for visibility before the view and its lifecycle scope go
        // away.
        waitJob?.cancel()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment stops intercepting back presses, so they reach whatever is visible
        // instead.
        backPressedCallback?.isEnabled = !hidden

        if (hidden) {
            // A fresh deferred is created on each hide. Waits started from now on suspend until
            // the fragment is shown again.
            visibleStateJob = CompletableDeferred()
        } else {
            // Completing releases any waiting dialog. The completed deferred stays in place, so
            // waits before the next hide run immediately.
            visibleStateJob?.complete(Unit)
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on each resume. While the latest process state is an invalid-time-zone error,
        // the screen closes that dialog and retries the erase on its own.
        val currentState = eraserViewModel.progressState.value
        if (currentState is EraserProcessState.ErrorOccurred &&
            currentState.errorState.isInvalidTimeZone
        ) {
            // This is the tag under which the progress observer shows the time-zone dialog.
            val fragment = childFragmentManager.findFragmentByTag("WrongTimeZoneDialog")
            if (fragment != null && fragment.isAdded && fragment.isVisible) {
                val dialogFragment = childFragmentManager.findFragmentByTag("WrongTimeZoneDialog")
                (dialogFragment as? DialogFragment)?.dismissAllowingStateLoss()
            }
            // Retries with the canvas's current result. This assumes the view exists, which holds
            // because onResume follows onViewCreated.
            eraserViewModel.applyEraseOperation(binding!!.eraserView.getResult())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The history data is written on every save, so the handle holds the latest undo/redo
        // history when saved state is captured.
        eraserViewModel.savedStateHandle["historyManagerData"] =
            eraserViewModel.historyManager.historyData
        super.onSaveInstanceState(outState)
    }

    /**
     * The compare touch listener consumes events without calling performClick, which the lint
     * check would otherwise flag.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView either sets binding or throws, so the unwrap holds here.
        binding!!.let { safeBinding ->

            childFragmentManager.setFragmentResultListener(
                "EraserLibDefaultDialogResultHelper",
                viewLifecycleOwner,
                EraserFragmentResultListener(this, safeBinding)
            )

            // Enabled from the start. onHiddenChanged toggles it with visibility, and confirming
            // the exit dialog turns it off.
            backPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {

                    // There are three outcomes. A running erase is cancelled and masking resumes
                    // without the tutorial. Otherwise, any undo or redo history asks for
                    // confirmation. With no history, back cancels at once.
                    when (eraserViewModel.mutableProgressState.value) {
                        is EraserProcessState.Applying -> {
                            // Cancelling the job and setting ReadyToMask here hides the loading
                            // overlay through the progress observer. showTutorial is false so the
                            // tutorial does not reopen.
                            eraserViewModel.applyEraseJob?.cancel()
                            eraserViewModel.mutableProgressState.value =
                                EraserProcessState.ReadyToMask(showTutorial = false)
                        }
                        else -> {
                            val eraserViewState = eraserViewModel.currentState()
                            // For example, canUndo true with canRedo false shows the dialog. Only
                            // when both are false does back cancel straight away.
                            if (eraserViewState.canRedo || eraserViewState.canUndo) {
                                showExitDialog()
                            } else {
                                eraserViewModel.onCancelClicked(binding!!.eraserView.imageMatrix)
                            }
                        }
                    }
                }
            }

            // Tied to the view lifecycle, so the callback is removed with the view and registered
            // again with each new view.
            requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                backPressedCallback!!
            )

            safeBinding.textViewToolBarSave.setOnClickListener {
                // Passes the canvas's current image matrix. The button is enabled only while the
                // selected file path differs from the original.
                eraserViewModel.onSaveClicked(safeBinding.eraserView.imageMatrix)
            }
            safeBinding.imageViewToolbarBack.setOnClickListener {
                // Discard is reported first, then the same logic as a system back runs, exit
                // dialog included. It runs even while the callback itself is disabled.
                eraserViewModel.onDiscardClicked()
                backPressedCallback?.handleOnBackPressed()
            }
            safeBinding.textViewProgressCancel.setOnClickListener {
                // Cancels only the apply in progress through the view model; the screen stays
                // open.
                eraserViewModel.onCancelApplyingClicked()
            }
            safeBinding.layoutInfo.setOnClickListener {
                // The tutorial opens on the activity's fragment manager rather than the child one,
                // under the same tag as the first-run tutorial.
                EraserTutorialDialog().show(
                    requireActivity().supportFragmentManager,
                    "ERASER_FRAGMENT_TAG"
                )
            }
            // Each completed path is recorded as a DrawPath action in the view model's history
            // manager.
            safeBinding.eraserView.onNewPathDrawn = {
                eraserViewModel.historyManager.handleAction(EraserAction.DrawPath(it))
            }
            safeBinding.eraserView.setMotionTypeChangedListener {
                // An analytics event is sent each time the motion type changes to NONE. It is
                // tagged with the current eraser type's key.
                if (it == MotionType.NONE) {
                    AnalyticsEventBox.sendEvent(
                        "areaPainted",
                        "module" to "magicEraser",
                        "item" to eraserViewModel.currentEraserType().toKey()
                    )
                }
            }
            safeBinding.layoutUndo.setOnClickListener {
                // Undo and redo go through the view model. The layouts are enabled only when the
                // view state allows each action.
                eraserViewModel.undo()
            }
            safeBinding.layoutRedo.setOnClickListener {
                eraserViewModel.redo()
            }
            // Holding compare shows the original; returning true consumes ACTION_DOWN, which is
            // what lets this listener receive the matching ACTION_UP.
            safeBinding.layoutImageViewDiff.setOnTouchListener { _, event ->
                safeBinding.layoutInfo.isSelected = true
                // The event is nullable in this lambda. A null action matches no branch but is
                // still consumed by the true below.
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        safeBinding.eraserView.apply {
                            this.showOriginal = true
                            // invalidate makes the canvas redraw at once with the new showOriginal
                            // value.
                            this.invalidate()
                        }
                    }
                    // ACTION_CANCEL is handled like ACTION_UP, so the edited image returns even
                    // when the gesture is taken away mid-press.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        safeBinding.eraserView.apply {
                            this.showOriginal = false
                            this.invalidate()
                        }
                    }
                }
                true
            }
            safeBinding.seekBarThickness.setOnSeekBarChangeListener(object :
                SeekBar.OnSeekBarChangeListener {
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // The null guard keeps a missing seek bar from touching the state.
                    if (seekBar == null) return
                    // The thickness is written only when a drag ends, so the state emits once per
                    // drag rather than on every progress change. copy keeps all other fields.
                    eraserViewModel.mutableViewState.value =
                        eraserViewModel.currentState().copy(eraserThickness = seekBar.progress)
                }

                // Nothing is done while tracking; the value is committed only in
                // onStopTrackingTouch.
                override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = Unit
            })
            safeBinding.buttonErase.setOnClickListener {
                // Sends the canvas result for erasing. The button is enabled only when the view
                // state has at least one drawn path.
                eraserViewModel.applyEraseOperation(safeBinding.eraserView.getResult())
            }

            // Maps each process state to the loading overlay, error dialogs or the tutorial.
            eraserViewModel.progressState.observe(viewLifecycleOwner) {
                when (it) {
                    is EraserProcessState.Applying -> {
                        binding!!.apply {
                            layoutLoading.isVisible = true
                            // The overlay is re-shown on every Applying emission, and the bar
                            // animates to the new percentage.
                            progressBar.setProgress(it.progressPercentage, true)
                            val eraserLoadingMessage = when {
                                // For example, 89 keeps the wait-for-the-magic text, while 90 or
                                // more switches to the almost-done text.
                                it.progressPercentage >= 90 -> {
                                    context?.getString(
                                        R.string.eraserlib_loading_almost_done
                                    )
                                }
                                else -> {
                                    context?.getString(
                                        R.string.eraserlib_loading_wait_for_the_magic
                                    )
                                }
                            }
                            // The text is replaced only when it changes, so repeated progress
                            // emissions leave the view alone.
                            if (textViewProgressTitle.text.toString() != eraserLoadingMessage) {
                                textViewProgressTitle.text = eraserLoadingMessage
                            }
                        }
                    }
                    is EraserProcessState.ErrorOccurred -> {
                        // The overlay is hidden right away, even when the dialog itself must wait
                        // for visibility.
                        binding!!.layoutLoading.isVisible = false
                        // Every error dialog receives errorKey. Prepare-stage auth errors map by
                        // auth type, and every other prepare or apply error becomes
                        // processingError.
                        val errorKey = when (val errorState = it.errorState) {
                            is EraserErrorState.PrepareErrorState -> when (
                                val prepareError = errorState.error
                            ) {
                                is PrepareEraserError.AuthError ->
                                    when (prepareError.authErrorType) {
                                        // The when over the auth type has no else branch, so it
                                        // must cover every Type constant to compile.
                                        SignedURLError.AuthError.Type.UNKNOWN_AUTH ->
                                            "invalidSecret"
                                        SignedURLError.AuthError.Type.INVALID_APP_ID ->
                                            "invalidAppId"
                                        SignedURLError.AuthError.Type.INVALID_TIMEZONE ->
                                            "invalidAuthMessage"
                                    }
                                else ->
                                    "processingError"
                            }
                            else -> {
                                "processingError"
                            }
                        }
                        when {
                            // Branch order sets priority: an invalid time zone comes first, then
                            // excessive use during apply, then the generic dialog.
                            it.errorState.isInvalidTimeZone -> {
                                // Deferred until visible; onResume later dismisses this dialog by
                                // the same tag.
                                waitForFragmentVisibleState {
                                    DefaultDialogFragment.newInstance(
                                        DefaultDialogFragmentData(
                                            DefaultDialogImageData.Icon(
                                                R.drawable.eraserlib_ic_wrong_date_time
                                            ),
                                            R.string
                                                .eraser_lib_photo_edit_process_error_wrong_timezone_title,
                                            DefaultDialogTextData.Default(
                                                R.string
                                                    .eraser_lib_photo_edit_process_error_wrong_timezone_description
                                            ),
                                            R.string
                                                .eraser_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings,
                                            R.string
                                                .eraser_lib_photo_edit_process_error_button_cancel
                                        ),
                                        "WrongTimeZoneDialog",
                                        errorKey
                                    ).show(childFragmentManager, "WrongTimeZoneDialog")
                                }
                            }
                            it.errorState is EraserErrorState.ApplyErrorState &&
                                it.errorState.error is ApplyEraserError.ExcessiveUseError -> {
                                // The flag is negated from the state and captured before the wait.
                                // State showRetry false selects the upgrade variant with two
                                // buttons; true selects the plain variant.
                                val showRetry = !it.showRetry
                                waitForFragmentVisibleState {
                                    // Each variant uses one tag both for newInstance and for
                                    // showing the dialog.
                                    val tag = if (showRetry) {
                                        "ExcessiveUseUpgradableErrorDialog"
                                    } else {
                                        "ExcessiveUseErrorDialog"
                                    }
                                    DefaultDialogFragment.newInstance(
                                        DefaultDialogFragmentData(
                                            DefaultDialogImageData.Icon(
                                                R.drawable.eraserlib_ic_analysis_incomplete
                                            ),
                                            if (showRetry) {
                                                R.string
                                                    .eraser_lib_excessive_use_upgrade_dialog_title
                                            } else {
                                                R.string
                                                    .eraser_lib_excessive_use_dialog_title
                                            },
                                            DefaultDialogTextData.Default(
                                                if (showRetry) {
                                                    R.string
                                                        .eraser_lib_excessive_use_upgrade_dialog_text
                                                } else {
                                                    R.string
                                                        .eraser_lib_excessive_use_dialog_text
                                                }
                                            ),
                                            if (showRetry) {
                                                R.string
                                                    .eraser_lib_excessive_use_dialog_upgrade_button
                                            } else {
                                                R.string
                                                    .eraser_lib_excessive_use_dialog_cancel_button
                                            },
                                            if (showRetry) {
                                                R.string
                                                    .eraser_lib_excessive_use_dialog_cancel_button
                                            } else {
                                                0
                                            }
                                        ),
                                        tag,
                                        errorKey
                                    ).show(childFragmentManager, tag)
                                }
                            }
                            else -> {
                                // Any other error, including auth errors that are not about the
                                // time zone, uses this generic dialog tagged AuthErrorDialog.
                                waitForFragmentVisibleState {
                                    DefaultDialogFragment.newInstance(
                                        DefaultDialogFragmentData(
                                            DefaultDialogImageData.Icon(
                                                R.drawable.eraserlib_ic_analysis_incomplete
                                            ),
                                            R.string
                                                .eraser_lib_photo_edit_process_error_unknown_title,
                                            DefaultDialogTextData.Default(
                                                R.string
                                                    .eraser_lib_photo_edit_process_error_unknown_description
                                            ),
                                            R.string
                                                .eraser_lib_photo_edit_process_error_button_try_again,
                                            R.string
                                                .eraser_lib_photo_edit_process_error_button_cancel
                                        ),
                                        "AuthErrorDialog",
                                        errorKey
                                    ).show(childFragmentManager, "AuthErrorDialog")
                                }
                            }
                        }
                    }
                    is EraserProcessState.ReadyToMask -> {
                        // Hides the overlay whether masking starts fresh or an apply was
                        // cancelled.
                        binding!!.layoutLoading.isVisible = false
                        // The tutorial opens only when the state asks for it. The back-press
                        // cancel path sets showTutorial false so cancelling does not reopen it.
                        if (it.showTutorial) {
                            EraserTutorialDialog().show(
                                requireActivity().supportFragmentManager,
                                "ERASER_FRAGMENT_TAG"
                            )
                        }
                    }
                }
            }

            // Treats viewState as never null. Each emission re-applies the whole state to the
            // views.
            eraserViewModel.viewState.observe(viewLifecycleOwner) { viewState ->
                val eraserViewState = viewState!!
                with(binding!!) {
                    textViewToolBarSave.apply {
                        // Save is enabled and opaque only while the selected file differs from the
                        // original.
                        isEnabled =
                            eraserViewState.originalFilePath != eraserViewState.selectedFilePath
                        alpha = if (eraserViewState.originalFilePath != eraserViewState.selectedFilePath) {
                            1.0F
                        } else {
                            .5F
                        }
                    }
                    // The canvas always receives both file paths and the transformation data from
                    // the same state emission.
                    eraserView.setSrcImage(
                        originalFilePath = eraserViewState.originalFilePath,
                        selectedFilePath = eraserViewState.selectedFilePath,
                        imageTransformationData = eraserViewState.imageTransformationData
                    )
                    // Thickness becomes a brush size by dividing by 100; for example, 25 gives
                    // 0.25.
                    eraserView.setBrushSize(eraserViewState.eraserThickness.toFloat() / 100)
                    // The path list comes from the view state, so undo and redo changes show up on
                    // the canvas here.
                    eraserView.setDrawingDataList(eraserViewState.pathList)
                    layoutUndo.isEnabled = eraserViewState.canUndo
                    imageViewUndo.alpha = if (eraserViewState.canUndo) {
                        1.0F
                    } else {
                        .5F
                    }
                    layoutRedo.isEnabled = eraserViewState.canRedo
                    imageViewRedo.alpha = if (eraserViewState.canRedo) {
                        1.0F
                    } else {
                        .5F
                    }
                    // Setting progress from state keeps the seek bar in step after restore or
                    // undo. This does not loop back, because only onStopTrackingTouch writes the
                    // thickness.
                    seekBarThickness.progress = eraserViewState.eraserThickness
                    // With no drawn paths, erase is dimmed to 0.3 alpha and disabled by the line
                    // after.
                    buttonErase.alpha = if (eraserViewState.pathList.isEmpty()) {
                        .3F
                    } else {
                        1.0F
                    }
                    buttonErase.isEnabled = !eraserViewState.pathList.isEmpty()
                }
            }

            // Only Success is forwarded; other results are ignored here.
            eraserViewModel.resultLiveData.observe(viewLifecycleOwner) {
                when (it) {
                    is EraserFragmentResult.Success -> {
                        // Delivered on the parent fragment manager, where the host listens under
                        // this request key.
                        setFragmentResult(
                            "ERASER_FRAGMENT_RESULT_OBSERVE_KEY",
                            Bundle().apply {
                                putParcelable("ERASER_FRAGMENT_RESULT_BUNDLE_KEY", it.action)
                            }
                        )
                    }
                    else -> Unit
                }
            }

            // Each event is forwarded once and then cleared to null. The null emission that
            // clearing causes is skipped by the let.
            eraserViewModel.liveEvent.observe(viewLifecycleOwner) { eraserLiveEvent ->
                eraserLiveEvent?.let { safeEvent ->
                    setFragmentResult(
                        "ERASER_FRAGMENT_LIVE_EVENT_OBSERVE_KEY",
                        Bundle().apply {
                            putParcelable("ERASER_FRAGMENT_LIVE_EVENT_BUNDLE_KEY", safeEvent)
                        }
                    )
                    eraserViewModel.mutableLiveEvent.value = null
                }
            }

            eraserViewModel.historyLiveData.observe(viewLifecycleOwner) {
                // Each feedback joins an undo or redo word with an action word through the
                // combiner string.
                val feedbackMessage = when (it) {
                    is HistoryFeedback.RedoAreaSelection -> {
                        getString(
                            R.string.eraser_lib_undo_redo_feedback_message_combiner,
                            getString(R.string.eraser_lib_redo),
                            getString(R.string.eraser_lib_action_area_selection)
                        )
                    }
                    is HistoryFeedback.RedoRemove -> {
                        getString(
                            R.string.eraser_lib_undo_redo_feedback_message_combiner,
                            getString(R.string.eraser_lib_redo),
                            getString(R.string.eraser_lib_action_remove)
                        )
                    }
                    is HistoryFeedback.UndoAreaSelection -> {
                        getString(
                            R.string.eraser_lib_undo_redo_feedback_message_combiner,
                            getString(R.string.eraser_lib_undo),
                            getString(R.string.eraser_lib_action_area_selection)
                        )
                    }
                    is HistoryFeedback.UndoRemove -> {
                        getString(
                            R.string.eraser_lib_undo_redo_feedback_message_combiner,
                            getString(R.string.eraser_lib_undo),
                            getString(R.string.eraser_lib_action_remove)
                        )
                    }
                }
                // Each message starts fully opaque, stays for 600 ms, then fades over 300 ms. A
                // new message resets alpha and starts a fresh fade.
                binding!!.apply {
                    textViewUndoRedoFeedbackMessage.text = feedbackMessage
                    textViewUndoRedoFeedbackMessage.alpha = 1.0F
                    textViewUndoRedoFeedbackMessage.animate()
                        .setStartDelay(600)
                        .alpha(0.0F)
                        .setDuration(300)
                        .start()
                }
            }

            ActionBottomSheetDialog.setResultListener(
                EXIT_DIALOG_TAG,
                childFragmentManager,
                viewLifecycleOwner
            ) { actionBottomSheetResult ->
                if (actionBottomSheetResult == ActionBottomSheetResult.PrimaryBtnClick) {
                    // Back handling is turned off before cancelling, so further back presses
                    // during the cancel are not intercepted. Other exit-dialog results are
                    // ignored.
                    backPressedCallback?.isEnabled = false
                    eraserViewModel.onCancelClicked(binding!!.eraserView.imageMatrix)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by showExitDialog and the result listener, so the dialog's button results reach
         * this fragment.
         */
        private const val EXIT_DIALOG_TAG = "EraserLibExitDialog"
    }
}
