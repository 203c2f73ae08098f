/*
 * Shows a photo enhancement screen where the user picks an original, classic, advanced or
 * coming-soon variant, blends the enhanced image with a seek bar, and saves or leaves. onCreate
 * builds the view model from a request held in the arguments, onCreateView inflates the layout and
 * builds the screen binding by hand, and onViewCreated wires clicks to view-model calls and
 * observes four LiveData streams (view state, progress, actions, load state) to drive the UI. A
 * failed run becomes a dialog that waits until the fragment is visible, using a
 * CompletableDeferred that onHiddenChanged creates on hide and completes on show. Results go to
 * the parent through setFragmentResult, and onSaveInstanceState copies view state and cache data
 * into the view model's SavedStateHandle.
 */
package com.elvalia.enhancementlib

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.VIEW_MODEL_STORE_OWNER_KEY
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.enableSavedStateHandles
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.aifilterslib.operations.enhancement.usecase.enhancement.error.EnhancementError
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetData
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetDialog
import com.elvalia.melsavel.actionbottomsheet.ActionBottomSheetResult
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogFragment
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogFragmentData
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogImageData
import com.elvalia.enhancementlib.dialog.default_.DefaultDialogTextData
import seekbar.SeekBarChangeListener
import com.elvalia.enhancementlib.view.EnhancementView
import app.ui.databinding.EnhancementScreenBinding
import enhancement2.toApiName
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

/**
 * Hosts the enhancement screen and owns one EnhancementViewModel scoped to itself; its arguments
 * must carry an EnhancementFragmentRequest, or onCreate throws.
 */
class EnhancementFragment : Fragment() {

    /**
     * Set in onCreateView; every later access uses !!, so any path that reaches it before
     * onCreateView throws a NullPointerException.
     */
    var viewBinding: EnhancementScreenBinding? = null
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, which
     * includes the getter below if it runs before onCreate.
     */
    lateinit var enhancementViewModel: EnhancementViewModel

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
            set(SAVED_STATE_REGISTRY_OWNER_KEY, this@EnhancementFragment)
            set(VIEW_MODEL_STORE_OWNER_KEY, this@EnhancementFragment)
            // Passing the arguments as default args lets the SavedStateHandle start with them as
            // initial values; when arguments are null the key is left unset.
            arguments?.let { set(DEFAULT_ARGS_KEY, it) }
        }

    /**
     * Created in onViewCreated. onHiddenChanged toggles it, and the exit dialog's primary button
     * turns it off so that later back presses go to the next handler.
     */
    private var backPressedCallback: OnBackPressedCallback? = null
    /**
     * Null until the fragment is first hidden. After that it holds an uncompleted deferred while
     * hidden and a completed one once shown again; in both the null and completed cases the
     * awaiting code below goes straight on.
     */
    private var fragmentResultVisibleMonitor: CompletableDeferred<Unit>? = null
    /**
     * Holds the one block that may be waiting for visibility, so that a newer request can cancel
     * it.
     */
    private var fragmentResultCheckJob: Job? = null

    /**
     * Launches a coroutine that first waits until the fragment is visible again and then executes [block].
     * A block that is still waiting is cancelled.
     *
     * @param block The task to be executed once the fragment is visible.
     */
    private fun waitForFragmentVisibleState(block: () -> Unit) {
        // Cancelling drops any earlier block still waiting. For example, two failures while hidden
        // produce only the second dialog when the fragment is shown.
        fragmentResultCheckJob?.cancel(null)
        // Because it runs in the view lifecycle scope, a block that is still waiting is cancelled
        // when the view is destroyed.
        fragmentResultCheckJob = viewLifecycleOwner.lifecycleScope.launch {
            // The safe call skips awaiting when no monitor exists. A completed deferred stays in
            // place until the next hide, so await returns at once.
            fragmentResultVisibleMonitor?.await()
            block()
        }
    }

    /**
     * Builds the confirmation sheet shown on back when results are cached. Its tag is both the
     * data key and the fragment tag, and it must match the tag given to
     * ActionBottomSheetDialog.setResultListener in onViewCreated.
     */
    private fun showExitDialog() {
        val exitDialogData = ActionBottomSheetData(
            ENHANCEMENT_LIB_ACTION_BOTTOM_SHEET_DIALOG_TAG,
            R.string.commonlib_exit_dialog_title,
            R.string.commonlib_exit_dialog_subtitle,
            R.string.commonlib_exit_dialog_primary_btn,
            true,
            R.string.commonlib_exit_dialog_secondary_btn
        )

        val exitDialog = ActionBottomSheetDialog.newInstance(exitDialogData)
        // Shown in the child fragment manager, the same manager the result listener is registered
        // on.
        exitDialog.show(childFragmentManager, ENHANCEMENT_LIB_ACTION_BOTTOM_SHEET_DIALOG_TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! makes a missing request a crash at creation; it has to be stored under
        // KEY_ENHANCEMENT_FRAGMENT_REQUEST.
        val fragmentRequest =
            arguments?.getParcelable<EnhancementFragmentRequest>(
                KEY_ENHANCEMENT_FRAGMENT_REQUEST
            )!!

        // The factory has a single initializer built from the request. ViewModelProvider reuses an
        // existing instance for this owner, so the initializer runs only when no view model is
        // stored yet.
        val viewModelFactory = viewModelFactory {
            initializer(EnhancementViewModel.getInitializer(fragmentRequest))
        }

        enhancementViewModel = ViewModelProvider(this, viewModelFactory)[EnhancementViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        val view = inflater.inflate(R.layout.enhancementlib_fragment_enhancement, container, false)

        // Every view of the layout must be present; views only checked here are not kept in the binding.
        var id = R.id.clickOverlay
        // The id variable is reassigned before each lookup so that missingView reports the id that
        // failed. findChildViewById searches all descendants of the root.
        val clickOverlay = ViewBindings.findChildViewById<View>(view, id) ?: missingView(view, id)
        id = R.id.enhancementView
        val enhancementView = ViewBindings.findChildViewById<EnhancementView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewAdvancedProBadge
        val imageViewAdvancedProBadge =
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewAdvancedTypePreview
        val imageViewAdvancedTypePreview =
            ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewAdvancedTypeSparkle
        ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewAdvancedTypeStroke
        val imageViewAdvancedTypeStroke =
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewClassicTypePreview
        val imageViewClassicTypePreview =
            ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewClassicTypeStroke
        val imageViewClassicTypeStroke =
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewComingSoonProBadge
        ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewComingSoonTypePreview
        val imageViewComingSoonTypePreview =
            ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewComingSoonTypeSparkle
        ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewDiff
        val imageViewDiff = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewOriginalTypePreview
        val imageViewOriginalTypePreview =
            ViewBindings.findChildViewById<ShapeableImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewOriginalTypeStroke
        val imageViewOriginalTypeStroke =
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.imageViewToolbarBack
        val imageViewToolbarBack =
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.layoutAdvancedType
        val layoutAdvancedType = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutBottom
        ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutClassicType
        val layoutClassicType = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutComingSoonType
        val layoutComingSoonType =
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutEnhancementTypes
        ViewBindings.findChildViewById<LinearLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutLoading
        val layoutLoading = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutNotificationBanner
        val layoutNotificationBanner =
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutOriginalType
        val layoutOriginalType = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.layoutToolBar
        ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: missingView(view, id)
        id = R.id.notificationBannerIcon
        ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: missingView(view, id)
        id = R.id.progressBar
        val progressBar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, id) ?: missingView(view, id)
        id = R.id.seekBarAlphaProgress
        val seekBarAlphaProgress =
            ViewBindings.findChildViewById<AppCompatSeekBar>(view, id) ?: missingView(view, id)
        id = R.id.textViewAdvancedType
        val textViewAdvancedType =
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: missingView(view, id)
        id = R.id.textViewClassicType
        val textViewClassicType =
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: missingView(view, id)
        id = R.id.textViewComingSoonType
        ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: missingView(view, id)
        id = R.id.textViewOriginalType
        val textViewOriginalType =
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: missingView(view, id)
        id = R.id.textViewProgressCancel
        val textViewProgressCancel =
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: missingView(view, id)
        id = R.id.textViewProgressTitle
        val textViewProgressTitle =
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: missingView(view, id)
        id = R.id.textViewToolBarSave
        val textViewToolBarSave =
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: missingView(view, id)

        // The arguments are positional and must follow the binding constructor's parameter order.
        // The cast means the layout root has to be a ConstraintLayout, or this throws
        // ClassCastException.
        viewBinding = EnhancementScreenBinding(
            view as ConstraintLayout,
            clickOverlay,
            enhancementView,
            imageViewAdvancedProBadge,
            imageViewAdvancedTypePreview,
            imageViewAdvancedTypeStroke,
            imageViewClassicTypePreview,
            imageViewClassicTypeStroke,
            imageViewComingSoonTypePreview,
            imageViewDiff,
            imageViewOriginalTypePreview,
            imageViewOriginalTypeStroke,
            imageViewToolbarBack,
            layoutAdvancedType,
            layoutClassicType,
            layoutComingSoonType,
            layoutLoading,
            layoutNotificationBanner,
            layoutOriginalType,
            progressBar,
            seekBarAlphaProgress,
            textViewAdvancedType,
            textViewClassicType,
            textViewOriginalType,
            textViewProgressCancel,
            textViewProgressTitle,
            textViewToolBarSave
        )

        // Returns the binding's root, the same view that was inflated above.
        return viewBinding!!.root
    }

    /**
     * Fails the view lookup for the view with the given [id].
     */
    private fun missingView(view: View, id: Int): Nothing {
        // The id comes from R, so getResourceName finds a name for the message instead of throwing
        // Resources.NotFoundException.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Called when a show or hide transaction changes this fragment's hidden state. The hidden flag
     * drives both the back handling and the pending dialog gate.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // While hidden, back presses skip this callback and reach whatever handles them next.
        backPressedCallback?.setEnabled(!hidden)

        if (hidden) {
            // Each hide installs a fresh uncompleted deferred, so blocks started from now on wait
            // in waitForFragmentVisibleState.
            fragmentResultVisibleMonitor = CompletableDeferred()
        } else {
            // Completing the deferred releases the waiting block. If the fragment was never
            // hidden, the monitor is null and nothing happens.
            fragmentResultVisibleMonitor?.complete(Unit)
        }
    }

    /**
     * On return, if the last run failed with an invalid-timezone error, closes that error dialog
     * when it is on screen and calls selectEnhancementType again with the currently selected type.
     */
    override fun onResume() {
        super.onResume()
        val progress = enhancementViewModel.progress.value
        if (progress is ProcessingState.Failed && progress.errorState.isInvalidTimezoneError()) {
            val wrongTimezoneDialogFragment =
                childFragmentManager.findFragmentByTag(ENHANCEMENT_LIB_WRONG_TIME_ZONE_DIALOG_TAG)
            // isVisible is only true when the fragment is added, not hidden and its view is
            // attached and visible. The null check comes first so the other checks never read a
            // null.
            val isWrongTimezoneDialogShown = wrongTimezoneDialogFragment != null &&
                wrongTimezoneDialogFragment.isAdded &&
                wrongTimezoneDialogFragment.isVisible

            if (isWrongTimezoneDialogShown) {
                // The safe cast skips a fragment under that tag that is not a DialogFragment.
                val wrongTimezoneDialog =
                    (childFragmentManager.findFragmentByTag(ENHANCEMENT_LIB_WRONG_TIME_ZONE_DIALOG_TAG) as? DialogFragment)
                // dismissAllowingStateLoss does not throw if the fragment's state was already
                // saved.
                wrongTimezoneDialog?.dismissAllowingStateLoss()
            }

            enhancementViewModel.selectEnhancementType(enhancementViewModel.selectedType)
        }
    }

    /**
     * Stores the current view state and the cache data in the view model's SavedStateHandle, which
     * the saved-state registry writes out with this fragment. The keys are plain strings, so
     * whatever reads them back must use the same spelling.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        val viewState = enhancementViewModel.mutableViewState.value
        enhancementViewModel.savedStateHandle["viewStateKey"] = viewState
        enhancementViewModel.savedStateHandle["cacheDataKey"] = enhancementViewModel.enhancementResultCache.cacheData

        super.onSaveInstanceState(outState)
    }

    /**
     * The lint suppression is for the touch listener on imageViewDiff set below.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Dialog results set under this key on the child fragment manager go to
        // EnhancementFragmentListener. Registering with viewLifecycleOwner removes the listener
        // when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            ENHANCEMENT_LIB_DEFAULT_DIALOG_RESULT_HELPER_KEY,
            viewLifecycleOwner,
            EnhancementFragmentListener(this)
        )

        // Back cancels a running enhancement, otherwise asks before leaving when results were produced.
        backPressedCallback = object : OnBackPressedCallback(true) {
            // Reads mutableProgress directly, so it sees the latest value even before an observer
            // has run.
            override fun handleOnBackPressed() {

                // During loading, back acts like the progress cancel button: it cancels the job
                // and sets Idle, and the progress observer then hides layoutLoading.
                if (enhancementViewModel.mutableProgress.value is ProcessingState.Loading) {
                    enhancementViewModel.job?.cancel(null)
                    enhancementViewModel.mutableProgress.value = ProcessingState.Idle()
                } else {
                    // With cached results the user must confirm through the exit sheet. Otherwise
                    // onCancelClicked gets the current image matrix at once.
                    if (enhancementViewModel.hasCachedResults()) {
                        showExitDialog()
                    } else {
                        enhancementViewModel.onCancelClicked(viewBinding!!.enhancementView.getImageMatrix())
                    }
                }
            }
        }
        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and a
        // new one is added with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback!!
        )

        // Gives the original, classic and advanced previews the same corner radius; the
        // coming-soon preview keeps the shape from its layout.
        fun setupRoundedCorners() {
            val binding = viewBinding!!
            val enhancementPreviewRadius =
                resources.getDimension(R.dimen.enhancement_lib_preview_corner_radius)
            binding.imageViewOriginalTypePreview.shapeAppearanceModel =
                binding.imageViewOriginalTypePreview.shapeAppearanceModel.toBuilder().apply {
                    // getDimension gives the radius in pixels as a float, the unit
                    // setAllCornerSizes takes.
                    this.setAllCornerSizes(enhancementPreviewRadius)
                }.build()
            binding.imageViewClassicTypePreview.shapeAppearanceModel =
                binding.imageViewClassicTypePreview.shapeAppearanceModel.toBuilder().apply {
                    this.setAllCornerSizes(enhancementPreviewRadius)
                }.build()
            binding.imageViewAdvancedTypePreview.shapeAppearanceModel =
                binding.imageViewAdvancedTypePreview.shapeAppearanceModel.toBuilder().apply {
                    this.setAllCornerSizes(enhancementPreviewRadius)
                }.build()
        }
        setupRoundedCorners()

        viewBinding!!.imageViewToolbarBack.setOnClickListener {
            // Goes through the dispatcher, so the toolbar arrow gets the same handling as the
            // system back, including backPressedCallback.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        viewBinding!!.textViewToolBarSave.setOnClickListener {
            // Save is started only by the view model; the observer below enables or dims this view
            // depending on canSave.
            enhancementViewModel.onSaveAndShareClicked()
        }

        // The touch listener receives this fragment, so it can reach the view model and binding.
        viewBinding!!.imageViewDiff.setOnTouchListener(EnhancementViewTouchListener(this))

        // Only onProgressChanged is overridden; the other seek bar events are left to
        // SeekBarChangeListener.
        viewBinding!!.seekBarAlphaProgress.setOnSeekBarChangeListener(object : SeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The viewState observer sets seekBarAlphaProgress.progress from code, which calls
                // this with fromUser false. Without the check, every state update would be written
                // back into the state and observed again.
                if (fromUser) {
                    // Reads the seek bar's own progress, which equals the progress parameter here.
                    // A null seek bar skips the update.
                    seekBar?.progress?.let {
                        // Copies the current state with the new alpha. The observer then applies
                        // it to enhancementView and the seek bar.
                        enhancementViewModel.mutableViewState.value =
                            enhancementViewModel.getCurrentViewState().copy(alphaProgress = it)
                    }
                }
            }
        })

        // Same cancel path as a back press during loading: stop the job, then go back to Idle.
        viewBinding!!.textViewProgressCancel.setOnClickListener {
            enhancementViewModel.job?.cancel(null)
            enhancementViewModel.mutableProgress.value = ProcessingState.Idle()
        }

        // Each preview sends its own type. The coming-soon preview does this too, although its
        // layout is only shown when showComingSoonType is set.
        viewBinding!!.imageViewOriginalTypePreview.setOnClickListener {
            enhancementViewModel.selectEnhancementType(EnhancementType.ORIGINAL)
        }

        viewBinding!!.imageViewClassicTypePreview.setOnClickListener {
            enhancementViewModel.selectEnhancementType(EnhancementType.CLASSIC)
        }

        viewBinding!!.imageViewAdvancedTypePreview.setOnClickListener {
            enhancementViewModel.selectEnhancementType(EnhancementType.ADVANCED)
        }

        viewBinding!!.imageViewComingSoonTypePreview.setOnClickListener {
            enhancementViewModel.selectEnhancementType(EnhancementType.COMING_SOON)
        }

        // The empty listener makes the overlay take taps, so views behind it get none while it is
        // visible, that is, while the notification banner is shown.
        viewBinding!!.clickOverlay.setOnClickListener {
            // do nothing
        }

        // Each emission redraws the whole screen from one view state: image sources, alpha, which
        // types are listed and selected, the save button look and the banner.
        enhancementViewModel.viewState.observe(viewLifecycleOwner) {
            viewBinding!!.enhancementView.setSrcImage(
                it.originalImageFilePath,
                it.selectedEnhancedFilePath,
                it.imageTransformationData
            )
            viewBinding!!.enhancementView.setAlphaProgress(it.alphaProgress)
            viewBinding!!.seekBarAlphaProgress.progress = it.alphaProgress
            // Excluded types use GONE so the row closes up; coming-soon visibility is handled
            // separately by showComingSoonType further down.
            viewBinding!!.layoutOriginalType.visibility = if (it.excludedEnhancementTypes.contains(EnhancementType.ORIGINAL)) GONE else VISIBLE
            viewBinding!!.layoutClassicType.visibility = if (it.excludedEnhancementTypes.contains(EnhancementType.CLASSIC)) GONE else VISIBLE
            viewBinding!!.layoutAdvancedType.visibility = if (it.excludedEnhancementTypes.contains(EnhancementType.ADVANCED)) GONE else VISIBLE
            // The alpha seek bar is hidden whenever ORIGINAL is selected.
            viewBinding!!.seekBarAlphaProgress.visibility = if (it.selectedEnhancementType == EnhancementType.ORIGINAL) GONE else VISIBLE
            // Strokes use INVISIBLE rather than GONE, so they keep their layout space and the
            // previews do not shift when the selection changes.
            viewBinding!!.imageViewOriginalTypeStroke.visibility = if (it.selectedEnhancementType == EnhancementType.ORIGINAL) VISIBLE else INVISIBLE
            viewBinding!!.imageViewClassicTypeStroke.visibility = if (it.selectedEnhancementType == EnhancementType.CLASSIC) VISIBLE else INVISIBLE
            viewBinding!!.imageViewAdvancedTypeStroke.visibility = if (it.selectedEnhancementType == EnhancementType.ADVANCED) VISIBLE else INVISIBLE
            viewBinding!!.imageViewAdvancedProBadge.visibility = if (it.isUserPro.not()) VISIBLE else INVISIBLE
            // With ORIGINAL selected the diff button is only dimmed; its touch listener stays
            // attached.
            viewBinding!!.imageViewDiff.alpha = if (it.selectedEnhancementType == EnhancementType.ORIGINAL) 0.5f else 1f
            viewBinding!!.textViewOriginalType.setTypeface(null, if (it.selectedEnhancementType == EnhancementType.ORIGINAL) Typeface.BOLD else Typeface.NORMAL)
            viewBinding!!.textViewClassicType.setTypeface(null, if (it.selectedEnhancementType == EnhancementType.CLASSIC) Typeface.BOLD else Typeface.NORMAL)
            viewBinding!!.textViewAdvancedType.setTypeface(null, if (it.selectedEnhancementType == EnhancementType.ADVANCED) Typeface.BOLD else Typeface.NORMAL)
            // The save button is dimmed to half alpha and disabled together whenever canSave is
            // false.
            viewBinding!!.textViewToolBarSave.alpha = if (it.canSave()) 1.0f else 0.5f
            viewBinding!!.textViewToolBarSave.isEnabled = it.canSave()
            // Pro styling needs all three flags. Example: isProRequiredToSave true, isUserPro
            // false, canSave true gives the pro background, pro text colour, diamond icon and
            // padding; if any one differs, the plain look is used and icon and padding are
            // cleared.
            val showProToolBarSave = it.isProRequiredToSave && it.isUserPro.not() && it.canSave()
            viewBinding!!.textViewToolBarSave.setBackgroundResource(
                if (showProToolBarSave) {
                    R.drawable.enhancementlib_bg_toolbar_save_pro
                } else {
                    R.drawable.enhancementlib_bg_toolbar_save
                }
            )
            viewBinding!!.textViewToolBarSave.setTextColor(ContextCompat.getColor(
                requireContext(),
                if (showProToolBarSave) {
                    R.color.enhancement_lib_color_toolbar_save_text_pro
                } else {
                    R.color.enhancement_lib_color_toolbar_save_text
                }
            ))
            viewBinding!!.textViewToolBarSave.setCompoundDrawablesWithIntrinsicBounds(
                if (showProToolBarSave) {
                    R.drawable.ic_enhancementlib_diamond
                } else {
                    // A resource id of 0 sets no drawable in that slot.
                    0
                },
                0,
                0,
                0
            )
            viewBinding!!.textViewToolBarSave.compoundDrawablePadding = if (showProToolBarSave) {
                requireContext().resources.getDimensionPixelSize(R.dimen.enhancement_lib_pro_save_drawable_padding)
            } else {
                0
            }

            viewBinding!!.layoutComingSoonType.visibility = if (it.showComingSoonType) VISIBLE else GONE
            // Overlay and banner share one flag, so the overlay blocks taps only while the banner
            // is showing.
            viewBinding!!.clickOverlay.visibility = if (it.showNotificationBanner) VISIBLE else GONE
            viewBinding!!.layoutNotificationBanner.visibility = if (it.showNotificationBanner) VISIBLE else GONE
        }

        // Loading shows the loading layout and progress, Failed hides it and chooses a dialog,
        // Idle hides it; any other state leaves the views as they are.
        enhancementViewModel.progress.observe(viewLifecycleOwner) {
            if (it is ProcessingState.Loading) {
                viewBinding!!.layoutLoading.visibility = VISIBLE
                // The true argument animates the bar to the new value.
                viewBinding!!.progressBar.setProgress(it.progressPercentage, true)
                val loadingText = when {
                    // At 90 percent or more the title switches. Example: 89 gives the wait text,
                    // 90 gives the almost-done text.
                    it.progressPercentage >= ALMOST_DONE_PROGRESS_THRESHOLD -> {
                        context?.getString(R.string.enhancement_lib_loading_almost_done)
                    }
                    else -> {
                        context?.getString(R.string.enhancement_lib_loading_wait_for_the_magic)
                    }
                }
                // The text is set only when it changes, not again on every progress update.
                if (viewBinding!!.textViewProgressTitle.text.toString() != loadingText) {
                    viewBinding!!.textViewProgressTitle.text = loadingText
                }
            } else if (it is ProcessingState.Failed) {
                viewBinding!!.layoutLoading.visibility = GONE
                // Turns the error into a reason string that is passed to the dialog. The inner
                // whens are expressions, so they cover every EnhancementError subtype and every
                // auth type; any error state that is not an EnhancementErrorState becomes
                // "processingError".
                val reason = when (val error = it.errorState) {
                    is ErrorState.EnhancementErrorState -> {
                        when (val enhancementError = error.error) {
                            is EnhancementError.AuthError -> {
                                when (enhancementError.authErrorType) {
                                    SignedURLError.AuthError.Type.UNKNOWN_AUTH -> "invalidSecret"
                                    SignedURLError.AuthError.Type.INVALID_APP_ID -> "invalidAppId"
                                    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> "invalidAuthMessage"
                                }
                            }
                            is EnhancementError.CountryRestrictionError -> "countryRestriction"
                            is EnhancementError.Error -> "error"
                            is EnhancementError.ExcessiveUseError -> "excessiveUse"
                        }
                    }
                    else -> "processingError"
                }
                val errorState = it.errorState
                // Three cases: an invalid-timezone error gets the go-to-settings dialog; excessive
                // use sends an analytics event and shows a limit dialog; every other error, auth
                // or not, gets the generic try-again dialog under
                // ENHANCEMENT_LIB_AUTH_ERROR_DIALOG_TAG.
                if (errorState.isInvalidTimezoneError()) {
                    waitForFragmentVisibleState {
                        // Shown under ENHANCEMENT_LIB_WRONG_TIME_ZONE_DIALOG_TAG, the tag onResume
                        // looks up to close this dialog.
                        DefaultDialogFragment.create(
                            DefaultDialogFragmentData(
                                DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_wrong_date_time),
                                R.string.enhancement_lib_photo_edit_process_error_wrong_timezone_title,
                                DefaultDialogTextData.Default(R.string.enhancement_lib_photo_edit_process_error_wrong_timezone_description),
                                R.string.enhancement_lib_photo_edit_process_error_wrong_timezone_button_go_to_settings,
                                R.string.enhancement_lib_photo_edit_process_error_button_cancel
                            ),
                            ENHANCEMENT_LIB_WRONG_TIME_ZONE_DIALOG_TAG,
                            reason
                        ).show(childFragmentManager, ENHANCEMENT_LIB_WRONG_TIME_ZONE_DIALOG_TAG)
                    }

                } else if (errorState is ErrorState.EnhancementErrorState &&
                    errorState.error is EnhancementError.ExcessiveUseError
                ) {
                    val enhancementType = enhancementViewModel.getCurrentViewState().selectedEnhancementType
                    // The event is sent right away, even while hidden; only the dialog waits for
                    // visibility.
                    AnalyticsEventBox.sendEvent(
                        "dailyLimitReached",
                        "module" to "enhance",
                        "item" to enhancementType.toApiName()
                    )
                    waitForFragmentVisibleState {
                        // The block takes no parameter, so it refers to the observed Failed state
                        // held by the enclosing lambda, and isUserPro is read from that state.
                        val showUpgradePrompt = it.isUserPro.not()
                        // Non-pro users get the upgradable tag, the upgrade title and text, and
                        // upgrade plus cancel buttons. Pro users get the plain tag, cancel as the
                        // first button and 0 where the other case passes a second button string.
                        val targetDialog = if (showUpgradePrompt)
                            ENHANCEMENT_LIB_EXCESSIVE_USE_UPGRADABLE_ERROR_DIALOG_TAG
                        else
                            ENHANCEMENT_LIB_EXCESSIVE_USE_ERROR_DIALOG_TAG
                        DefaultDialogFragment.create(
                            DefaultDialogFragmentData(
                                DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_analysis_incomplete),
                                if (showUpgradePrompt)
                                    R.string.enhancement_lib_excessive_use_upgrade_dialog_title
                                else
                                    R.string.enhancement_lib_excessive_use_dialog_title,
                                DefaultDialogTextData.Default(
                                    if (showUpgradePrompt)
                                        R.string.enhancement_lib_excessive_use_upgrade_dialog_text
                                    else
                                        R.string.enhancement_lib_excessive_use_dialog_text
                                ),
                                if (showUpgradePrompt)
                                    R.string.enhancement_lib_excessive_use_dialog_upgrade_button
                                else
                                    R.string.enhancement_lib_excessive_use_dialog_cancel_button,
                                if (showUpgradePrompt)
                                    R.string.enhancement_lib_excessive_use_dialog_cancel_button
                                else
                                    0
                            ),
                            targetDialog,
                            reason
                        ).show(childFragmentManager, targetDialog)
                    }
                } else {
                    // The generic dialog offers try-again and cancel. It is also the path for
                    // auth, country-restriction and plain errors.
                    waitForFragmentVisibleState {
                        DefaultDialogFragment.create(
                            DefaultDialogFragmentData(
                                DefaultDialogImageData.Icon(R.drawable.enhancementlib_ic_analysis_incomplete),
                                R.string.enhancement_lib_photo_edit_process_error_unknown_title,
                                DefaultDialogTextData.Default(R.string.enhancement_lib_photo_edit_process_error_unknown_description),
                                R.string.enhancement_lib_photo_edit_process_error_button_try_again,
                                R.string.enhancement_lib_photo_edit_process_error_button_cancel
                            ),
                            ENHANCEMENT_LIB_AUTH_ERROR_DIALOG_TAG,
                            reason
                        ).show(childFragmentManager, ENHANCEMENT_LIB_AUTH_ERROR_DIALOG_TAG)
                    }
                }
            } else if (it is ProcessingState.Idle) {
                // Idle, whether set by a cancel or by the view model, only hides the loading
                // layout.
                viewBinding!!.layoutLoading.visibility = GONE
            }
        }

        // A Success action is handed to the parent fragment manager under
        // ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY as a parcelable; other action states are ignored
        // here.
        enhancementViewModel.actions.observe(viewLifecycleOwner) {
            if (it is FragmentResultState.Success) {
                setFragmentResult(
                    ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY,
                    Bundle().apply {
                        putParcelable(ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY, it.action)
                    }
                )
            }
        }

        enhancementViewModel.loadState.observe(viewLifecycleOwner) {
            // Only InvokeSave leads to any work; Idle and any other value are ignored.
            if (it != EnhancementState.Idle.INSTANCE) {
                if (it == EnhancementState.InvokeSave.INSTANCE) {
                    // Resets to Idle before clicking. If the observer fires again, for instance
                    // when a new view gets the last value again, the save is not triggered a
                    // second time.
                    enhancementViewModel.mutableLoadState.value = EnhancementState.Idle.INSTANCE
                    // Triggers the toolbar save through its click listener, which calls
                    // onSaveAndShareClicked.
                    viewBinding!!.textViewToolBarSave.performClick()
                }
            }
        }

        // Receives the exit sheet's result through the same tag and child fragment manager that
        // showExitDialog uses, for as long as this view exists.
        ActionBottomSheetDialog.setResultListener(
            ENHANCEMENT_LIB_ACTION_BOTTOM_SHEET_DIALOG_TAG,
            childFragmentManager,
            viewLifecycleOwner,
        ) {
            when (it) {
                ActionBottomSheetResult.PrimaryBtnClick -> {
                    // The callback is turned off before onCancelClicked, so further back presses
                    // do not reopen the exit sheet.
                    backPressedCallback?.setEnabled(false)
                    enhancementViewModel.onCancelClicked(viewBinding!!.enhancementView.getImageMatrix())
                }
                ActionBottomSheetResult.SecondaryBtnClick -> {
                    // do nothing
                }
            }
        }
    }

    /**
     * Tags name both the fragment in the child manager and the dialog target passed to
     * DefaultDialogFragment.create, so onResume can find a dialog by the tag it was shown with.
     */
    companion object {
        private const val KEY_ENHANCEMENT_FRAGMENT_REQUEST = "KEY_ENHANCEMENT_FRAGMENT_REQUEST"
        private const val ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY = "ENHANCEMENT_FRAGMENT_RESULT_OBSERVE_KEY"
        private const val ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY = "ENHANCEMENT_FRAGMENT_RESULT_BUNDLE_KEY"
        private const val ENHANCEMENT_LIB_DEFAULT_DIALOG_RESULT_HELPER_KEY = "EnhancementLibDefaultDialogResultHelper"
        private const val ENHANCEMENT_LIB_ACTION_BOTTOM_SHEET_DIALOG_TAG = "EnhancementLibExitDialog"
        private const val ENHANCEMENT_LIB_WRONG_TIME_ZONE_DIALOG_TAG = "WrongTimeZoneDialog"
        private const val ENHANCEMENT_LIB_EXCESSIVE_USE_UPGRADABLE_ERROR_DIALOG_TAG = "ExcessiveUseUpgradableErrorDialog"
        private const val ENHANCEMENT_LIB_EXCESSIVE_USE_ERROR_DIALOG_TAG = "ExcessiveUseErrorDialog"
        private const val ENHANCEMENT_LIB_AUTH_ERROR_DIALOG_TAG = "AuthErrorDialog"
        /**
         * Progress percentage at which the loading title changes to the almost-done text.
         */
        private const val ALMOST_DONE_PROGRESS_THRESHOLD = 90
    }

}
