package com.elvalia.facelib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactory
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.facelib.R
import com.elvalia.facelib.ui.base.DefaultAction
import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.edit.EditUiState.Process.Error
import com.elvalia.facelib.ui.edit.EventLogger
import com.elvalia.facelib.util.collectFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import viewbinding.EditFragmentBinding

class FaceLibFragment : Fragment() {

    private lateinit var viewModel: FaceLibFragmentViewModel
    private var hiddenJob: CompletableDeferred<Unit>? = null
    private var visibilityJob: Job? = null

    private var backPressCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The callback starts enabled and consumes every back press. When canGoBack is false, the
        // press is swallowed and nothing is sent.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val canGoBack = viewModel.canGoBack()

                if (canGoBack) {
                    sendResult(FaceLibFragmentResultAction.CancelClicked())
                }
            }
        }

        // Registered with this fragment as lifecycle owner, so it is active only while the
        // fragment is started and is removed on destroy. By then viewModel is already assigned in
        // onCreate.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dialogs restored by the framework into the child manager are dismissed. Dialogs are
        // shown again only from the state collected in onViewCreated. The state-loss variant
        // avoids throwing if state was already saved.
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? DialogFragment)?.dismissAllowingStateLoss()
        }

        // A missing argument or one of another type throws here.
        val request = requireArguments().getParcelable<Parcelable>("EditFragmentBundle")!! as FaceLibFragmentRequest

        // ViewModelProvider hands back the existing instance for this owner, so the initializer
        // runs only when no view model exists yet. Only then are the request and
        // savedInstanceState read.
        viewModel = ViewModelProvider(
            this,
            InitializerViewModelFactory(
                ViewModelInitializer(
                    FaceLibFragmentViewModel::class.java,
                    FaceLibFragmentViewModel.initializer(request, savedInstanceState)
                )
            )
        )[FaceLibFragmentViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = EditFragmentBinding.bind(
            inflater.inflate(R.layout.facelib_fragment_edit, container, false)
        ).apply {
            root.apply {
                // Focusable in touch mode so the root can take focus when the view is created.
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        // A pending visible-state action is dropped with the view.
        visibilityJob?.cancel()

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // While hidden, the callback is disabled so back presses go to whatever is shown instead.
        backPressCallback?.isEnabled = hidden.not()

        if (hidden) {
            /**
             * Hidden job exist to indicate that ongoing job is still exist.
             * For example when choose another fragment while cropping, system
             * not immediately dismiss activity. To know that state hiddenJob object will be live
             * till the user come back to this fragment back.
             * */
            hiddenJob = CompletableDeferred()
        } else {
            // Completing the deferred resumes every action that waitForFragmentVisibleState queued
            // while hidden. The object is kept, and the next hide replaces it.
            hiddenJob?.complete(Unit)
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the return from the date settings screen. It only
        // acts when the current state is an invalid-timezone auth error.
        val process = viewModel.uiStateFlow.value.process
        if (process is Error.AuthError) {
            val type = process.type
            if (type == SignedURLError.AuthError.Type.INVALID_TIMEZONE) {

                val isDialogShown = childFragmentManager
                    .findFragmentByTag("WrongTimeZoneDialog")?.let {
                        it.isAdded && it.isVisible
                    } ?: false

                if (isDialogShown) {
                    (childFragmentManager
                        .findFragmentByTag("WrongTimeZoneDialog") as? DialogFragment)?.dismissAllowingStateLoss()
                }

                // Analysis is retried whether or not the dialog was showing.
                viewModel.analyseImage()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onSaveInstanceState can run when onCreate never assigned viewModel. Without this check
        // the lateinit read would throw.
        if (this::viewModel.isInitialized) {
            outState.putParcelable("editUiStateKey", viewModel.uiStateFlow.value)
            val bitmapState = viewModel.bitmapStateFlow.value
            // Only the second, fourth and sixth fields of the bitmap state are saved. The first,
            // third and fifth are written as null, so whatever restores from "editBitmapStateKey"
            // has to accept those three fields as null.
            outState.putParcelable(
                "editBitmapStateKey",
                bitmapState.copy(
                    null,
                    bitmapState.component2(),
                    null,
                    bitmapState.component4(),
                    null,
                    bitmapState.component6()
                )
            )
            outState.putParcelable("editFaceStateKey", viewModel.faceStateFlow.value)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = EditFragmentBinding.bind(view)

        childFragmentManager.setFragmentResultListener(
            "DefaultDialogResultHelper",
            viewLifecycleOwner
        ) { _, result -> handleDialogResult(result) }

        collectFlow(viewModel.categoryStateFlow) { editCategoryState ->
            binding.editCategoryLayout.render(editCategoryState)
        }

        collectFlow(viewModel.bitmapStateFlow) { editBitmapState ->
            binding.editView.apply {
                setVisibility(editBitmapState.isBeforeMode)

                when (editBitmapState.process) {
                    is EditBitmapState.Process.BeforeDecode -> {
                        resetViewBitmap()
                    }

                    is EditBitmapState.Process.BeforeDecodeSuccess -> {
                        setBeforeBitmap(editBitmapState.process.beforeBitmap)
                    }

                    is EditBitmapState.Process.BeforeDecodeError -> {
                    }

                    is EditBitmapState.Process.AfterDecode -> {
                    }

                    is EditBitmapState.Process.AfterDecodeSuccess -> {
                        setAfterBitmap(editBitmapState.process.afterBitmap)
                    }

                    is EditBitmapState.Process.AfterDecodeError -> {
                    }

                    is EditBitmapState.Process.SaveAfterBitmap -> {
                    }

                    is EditBitmapState.Process.SaveAfterBitmapSuccess -> {
                    }

                    is EditBitmapState.Process.SaveAfterBitmapError -> {
                    }
                }
            }
        }

        collectFlow(viewModel.genderSwapViewStateFlow) { genderSwapViewState ->
            binding.genderSwapView.render(genderSwapViewState)
        }

        collectFlow(viewModel.faceStateFlow) { faceState ->
            binding.changeFaceView.render(faceState.changeFaceState)
        }

        collectFlow(viewModel.compareStateFlow) { editCompareState ->
            binding.editCompareView.render(editCompareState.selectedCompare)
        }

        collectFlow(viewModel.toolbarStateFlow) { editToolbarState ->
            binding.editToolbarView.render(editToolbarState)
            binding.bottomActionView.render(editToolbarState)
        }

        collectFlow(viewModel.faceListFlow) { faceListState ->
            binding.faceListView.render(faceListState)
        }

        // Both this flow and changeFaceStateFlow drive editView. Whichever emits last decides the
        // shown bitmap.
        collectFlow(viewModel.genderSwapEventFlow) { genderSwapEvent ->
            when (genderSwapEvent) {
                is EditLibEvent.ResetEvent -> {
                    binding.editView.resetViewBitmap()
                }

                is EditLibEvent.OperationEvent -> {
                    binding.editView.setProcessedBitmap(genderSwapEvent.editBitmapItemData)
                }
            }
        }

        collectFlow(viewModel.filterStateFlow) { filterDataState ->
            binding.filterVariantView.render(filterDataState.selectedFilterData)
            binding.editFilterLayout.render(filterDataState.editFilterDataList)
        }

        collectFlow(viewModel.changeFaceStateFlow) { changeFaceState ->
            when (changeFaceState.selectedFaceLibEvent) {
                is EditLibEvent.ResetEvent -> {
                    binding.editView.resetViewBitmap()
                }

                is EditLibEvent.OperationEvent -> {
                    binding.editView.setProcessedBitmap(changeFaceState.selectedFaceLibEvent.editBitmapItemData)
                }
            }
        }

        collectFlow(viewModel.uiStateFlow) { uiState ->
            val process = uiState.process

            when (process) {
                is EditUiState.Process.None -> {}

                is EditUiState.Process.ProcessImage -> {}

                is Error.AuthError -> {
                    if (process.type == SignedURLError.AuthError.Type.INVALID_TIMEZONE) {
                        showWrongTimeZone()
                    } else {
                        showAuthError()
                    }
                }

                is Error.ConnectionError -> {
                    showConnectionError()
                }

                is Error.ExcessiveUseError -> {
                    showExcessUseError()
                }

                is Error.NoFaceError -> {
                    showNoFaceError()
                }

                is Error.UnknownError -> {
                    showUnknownError()
                }

                is UpgradableExcessiveUseError -> {
                    // This is null when no filter is selected. In that case paywallTypeToProcess
                    // returns null for FILTER and no paywall result is sent.
                    val selectedFilter = viewModel.filterStateFlow.value
                        .editFilterDataList.firstOrNull { it.isSelected }
                        ?.let { userFilterData ->
                            FaceLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro(
                                currentSelectedFilterName = userFilterData.filterName
                            )
                        }

                    fun paywallTypeToProcess(): FaceLibFragmentResultAction.ShowPaywall.PaywallData? {
                        return when (process.feature) {
                            Feature.FILTER -> {
                                selectedFilter
                            }

                            Feature.PROCESS -> {
                                FaceLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro()
                            }
                        }
                    }

                    // REGULAR shows an upgrade dialog, and the paywall is sent later from its
                    // result. PRO sends the paywall result directly.
                    when (process.type) {
                        ProcessType.REGULAR -> {
                            viewModel.viewModelScope.launch {
                                if (process.feature == Feature.FILTER) {
                                    showExcessUpgradeUseForFilterError()
                                } else {
                                    showExcessiveUpgradeUseError()
                                }
                            }
                        }

                        ProcessType.PRO -> {
                            paywallTypeToProcess()?.let { envelope ->
                                sendResult(
                                    FaceLibFragmentResultAction.ShowPaywall(envelope)
                                )
                            }
                        }
                    }

                    // The filter that hit the limit is matched by name. Only if it is still the
                    // selected one does the selection revert to the previous filter.
                    if (process.feature == Feature.FILTER) {
                        val currentFilterData = viewModel.filterStateFlow.value
                            .editFilterDataList.firstOrNull {
                                it.filterName == process.filterName
                            }

                        if (currentFilterData?.isSelected == true) {
                            viewModel.selectPrevFilter()
                        }
                    }

                    Unit
                }

                is Error.ConnectionErrorForFilter -> {
                    showConnectionErrorForFilter()
                }

                is Error.UnknownErrorForFilter -> {
                    showUnknownErrorForFilter()
                }
            }

            // The loading view is rendered after every state, error states included.
            binding.editLoadingView.render(uiState, process)
        }

        collectFlow(viewModel.saveStateFlow) { saveState ->
            when (saveState) {
                is SaveState.SaveView -> {
                    waitForFragmentVisibleState {
                        // Saving is skipped while the MLDialog tutorial is showing.
                        if (childFragmentManager.findFragmentByTag(MLDialog.FRAGMENT_TAG) == null) {
                            viewModel.saveImage()
                        }
                    }
                }

                is SaveState.Save -> {
                }

                is SaveState.SaveError -> {
                    Toast.makeText(
                        context,
                        getString(R.string.facelib_something_went_wrong),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        binding.editCategoryLayout.setItemClickListener {
            // Clicks on the already selected category do nothing. The FILTER category opens
            // filters through updateFilters instead of updateCategory.
            if (it.isSelected.not()) {
                if (it.feature == Feature.FILTER) {
                    viewModel.updateFilters()
                } else {
                    viewModel.updateCategory(it)
                }
            }
        }

        binding.bottomActionView.setGenderClicked {
            viewModel.showGenderSwapView()
        }

        binding.editFilterLayout.setItemClickListener { editFilterData ->
            viewModel.updateFilter(editFilterData)
        }

        binding.filterVariantView.setOnVariantClicked { editVariantData ->
            viewModel.updateFilterVariant(editVariantData)
        }

        binding.editLoadingView.setOnCancelClicked {
            viewModel.updateProcess(EditLoadingUiEvent.Cancel)
        }

        binding.editView.setOnLongPress { isStart ->
            if (isStart) {
                viewModel.compareStart()
            } else {
                viewModel.compareEnd()
            }
        }

        binding.editLoadingView.setOnProBtnClicked {
            sendResult(
                FaceLibFragmentResultAction.ShowPaywall(
                    FaceLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro()
                )
            )
        }

        binding.changeFaceView.setOnClicked { selectedFaceIndex ->
            viewModel.changeFace(selectedFaceIndex)

            selectedFaceIndex?.let {
                // The index is zero-based and is shown one-based, so index 0 reads as face 1. A
                // null index means all faces are selected.
                Toast.makeText(context, getString(R.string.facelib_face_x_selected, selectedFaceIndex + 1), Toast.LENGTH_SHORT).show()
            } ?: Toast.makeText(context, getString(R.string.facelib_face_all_selected), Toast.LENGTH_SHORT).show()
        }

        binding.editFilterLayout.setOnApplyClicked {
            // The pose is stored before saveFilter starts.
            binding.editView.savePreviousPose()
            viewModel.viewModelScope.launch {
                viewModel.saveFilter()
            }
        }

        binding.editFilterLayout.setOnCancelClicked {
            // updatePrevFilter runs asynchronously, and hideFilters runs right away without
            // waiting for it.
            viewModel.viewModelScope.launch {
                viewModel.updatePrevFilter()
            }
            viewModel.hideFilters()
        }

        (binding.bottomActionView).setOnUndoClicked {
            viewModel.undo()
        }

        binding.bottomActionView.setOnRedoClicked {
            viewModel.redo()
        }

        binding.editToolbarView.setOnBackClicked {
            if (viewModel.canGoBack()) {
                sendResult(FaceLibFragmentResultAction.CancelClicked())
            }
        }

        binding.editToolbarView.setOnSaveClicked {
            // While a filter is being edited, or with no changes, Save leaves the screen the same
            // way as cancel. An active cloud request shows the tutorial instead of saving.
            if (viewModel.uiStateFlow.value.isFilterEditing() || !viewModel.uiStateFlow.value.hasChanges) {
                sendResult(FaceLibFragmentResultAction.CancelClicked())
            } else if (viewModel.isCloudRequestActive()) {
                waitForFragmentVisibleState {
                    MLDialog.showTutorialDialog(childFragmentManager)
                }
            } else {
                waitForFragmentVisibleState {
                    viewModel.saveImageView()
                }
            }
        }

        binding.editToolbarView.setOnChangeFaceClicked {
            // true opens the face list. false clears the selection and resets the view bitmap
            // before closing the list.
            if (it) {
                viewModel.showFaceList()
            } else {
                binding.changeFaceView.clearSelection()
                binding.editView.resetViewBitmap()
                viewModel.closeFaceList()
            }
        }
    }

    /**
     * Keys are dialog tags. A key with no branch, or a missing parcelable, is ignored.
     */
    private fun handleDialogResult(bundle: Bundle) {
        when (val action =
            bundle.getParcelable<Parcelable>("DefaultDialogResultHelper")) {
            is DefaultAction.Primary -> {
                when (action.key) {
                    "ExcessiveUseUpgradableDialog" -> {
                        sendResult(
                            FaceLibFragmentResultAction.ShowPaywall(
                                FaceLibFragmentResultAction.ShowPaywall.PaywallData.ProcessLimitPro()
                            )
                        )
                    }

                    "ExcessiveUseUpgradableForFilterDialog" -> {
                        val selectedFilterName =
                            viewModel.filterStateFlow.value.editFilterDataList
                                .firstOrNull { it.isSelected }
                                ?.filterName

                        sendResult(
                            FaceLibFragmentResultAction.ShowPaywall(
                                FaceLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro(
                                    currentSelectedFilterName = selectedFilterName
                                )
                            )
                        )
                    }

                    "ExcessiveUseDialog",
                    "NoFaceErrorDialog" -> {
                        EventLogger.logEvent(
                            event = "faceProcessErrorClick",
                            data = "btn" to "choosePhoto"
                        )

                        goBack()
                    }

                    "ConnectionErrorDialog",
                    "UnknownErrorDialog" -> {
                        EventLogger.logEvent(
                            event = "faceProcessErrorClick",
                            data = "btn" to "tryAgain"
                        )

                        viewModel.analyseImage()
                    }

                    "ConnectionErrorForFilterDialog",
                    "UnknownErrorForFilterDialog" -> {
                        viewModel.retryFilter()
                    }

                    "AuthErrorDialog" -> {
                        EventLogger.logEvent(
                            event = "authErrorClick",
                            data = "btn" to "tryAgain"
                        )

                        viewModel.analyseImage()
                    }

                    "ExcessiveUseForFilterDialog" -> {
                        viewModel.selectPrevFilter()
                    }

                    "WrongTimeZoneDialog" -> {
                        EventLogger.logEvent(
                            event = "wrongTimeZoneErrorClick",
                            data = "btn" to "settings"
                        )

                        // Without a context, for example after detach, the settings screen is not
                        // opened.
                        val ctx = context ?: return
                        // startActivity throws when no activity handles the settings intent. Any
                        // such exception is swallowed and the dialog result is dropped.
                        try {
                            val intent =
                                Intent(android.provider.Settings.ACTION_DATE_SETTINGS)
                            ctx.startActivity(intent)
                        } catch (ignored: Exception) {
                        }
                    }

                    "ExitDialog" -> {
                        // The event name depends on hasChanges at the moment the exit is
                        // confirmed.
                        EventLogger.logEvent(
                            if (viewModel.uiStateFlow.value.hasChanges) {
                                "editExit"
                            } else {
                                "editExitNoSave"
                            }
                        )
                        sendResult(FaceLibFragmentResultAction.CancelClicked())
                    }

                    "CloudPermissionDialog" -> {
                        EventLogger.logEvent(
                            event = "cloudPermission",
                            data = "btn" to "yes"
                        )

                        viewModel.setCloudPermissionGranted()
                    }

                    "FaceChangeDialog" -> {
                        viewModel.onFaceConfirm(true)
                    }
                }
            }

            is DefaultAction.Secondary -> {
                when (action.key) {
                    "NoFaceErrorDialog" -> {
                        EventLogger.logEvent(
                            event = "faceProcessErrorClick",
                            data = "btn" to "goBack"
                        )

                        goBack()
                    }

                    "ExcessiveUseUpgradableDialog" -> {
                        goBack()
                    }

                    "ExcessiveUseUpgradableForFilterDialog",
                    "ConnectionErrorForFilterDialog",
                    "UnknownErrorForFilterDialog" -> {
                        viewModel.selectPrevFilter()
                    }

                    "WrongTimeZoneDialog" -> {
                        EventLogger.logEvent(
                            event = "wrongTimeZoneErrorClick",
                            data = "btn" to "cancel"
                        )

                        goBack()
                    }

                    "AuthErrorDialog" -> {
                        EventLogger.logEvent(
                            event = "authErrorClick",
                            data = "btn" to "goBack"
                        )

                        goBack()
                    }

                    "ExitDialog" -> {
                        // Declining the exit dialog keeps the screen and only clears the process.
                        viewModel.clearProcess()
                    }

                    "CloudPermissionDialog" -> {
                        EventLogger.logEvent(
                            event = "cloudPermission",
                            data = "btn" to "no"
                        )

                        goBack()
                    }

                    "ConnectionErrorDialog",
                    "UnknownErrorDialog" -> {
                        EventLogger.logEvent(
                            event = "faceProcessErrorClick",
                            data = "btn" to "goBack"
                        )

                        goBack()
                    }

                    "FaceChangeDialog" -> {
                        viewModel.onFaceConfirm(false)
                    }
                }
            }

            is DefaultAction.OutSide -> {
                // Dismissing these dialogs from outside is treated like declining the exit, and
                // only clears the process.
                when (action.key) {
                    "FaceChangeDialog",
                    "ExitDialog" -> {
                        viewModel.clearProcess()
                    }
                }
            }
        }
    }

    private fun waitForFragmentVisibleState(action: () -> Unit) {
        // Cancelling first keeps only the newest queued action. A save or dialog queued earlier
        // while hidden is dropped, not run twice.
        visibilityJob?.cancel()
        // The job is tied to the view lifecycle, so a queued action never runs after the view is
        // destroyed. After the first hide, hiddenJob stays non-null. Once it is completed, await
        // returns at once, so the action runs immediately while visible.
        visibilityJob = viewLifecycleOwner.lifecycleScope.launch {
            // Suspends while the fragment is hidden
            hiddenJob?.await()
            action()
        }
    }

    private fun goBack() {
        // This goes through the activity's back dispatcher, so while this fragment is visible it
        // reaches backPressCallback. The same canGoBack check then decides whether CancelClicked
        // is sent.
        activity?.onBackPressed()
    }

    private fun sendResult(action: FaceLibFragmentResultAction) {
        val bundle = Bundle().apply {
            putParcelable(
                "FACE_LIB_FRAGMENT_RESULT_BUNDLE_KEY",
                action
            )
        }
        // If no listener is active, the fragment manager stores this result until one is, and a
        // newer result replaces it.
        setFragmentResult("FACE_LIB_FRAGMENT_RESULT_OBSERVE_KEY", bundle)
    }
}
