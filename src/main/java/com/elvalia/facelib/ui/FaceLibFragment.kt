/*
 * A face-editing screen that builds its view model from a request parcelable in its arguments,
 * then binds view-model state flows to collector objects and view callbacks to listener objects.
 * Button results from child dialogs come back as a single fragment result, and are turned into
 * view-model calls, back navigation or a result bundle sent to the parent. The view model is
 * assigned in onCreate and read by the back callback, so that callback must not fire before
 * onCreate. While the fragment is hidden, a deferred holds back queued UI actions and the back
 * callback is turned off. The three state parcelables written on save come back as
 * savedInstanceState to the view-model initializer.
 */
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
import androidx.lifecycle.viewmodel.MutableCreationExtras
import androidx.lifecycle.viewmodel.viewModelFactory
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

    /**
     * Assigned in onCreate, and read by the back callback, every listener and onSaveInstanceState.
     */
    internal lateinit var viewModel: FaceLibFragmentViewModel
    /**
     * Null until the fragment is first hidden. A new deferred is created on each hide and
     * completed on each show, so awaiting it suspends only while hidden.
     */
    internal var hiddenJob: CompletableDeferred<Unit>? = null
    /**
     * Holds at most one pending action from waitForFragmentVisibleState. A newer call replaces it,
     * and it is cancelled in onDestroyView.
     */
    private var visibilityJob: Job? = null

    private var backPressCallback: OnBackPressedCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Created enabled, so it takes every back press while enabled. If canGoBack is false, the
        // press is swallowed and nothing happens.
        backPressCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val canGoBack = viewModel.canGoBack()

                if (canGoBack) {
                    sendResult(FaceLibFragmentResultAction.CancelClicked())
                }
            }
        }

        // Registered with this fragment as lifecycle owner, so the dispatcher removes it when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any dialog fragment restored into the child manager after recreation is dismissed here,
        // so no stale dialog from the earlier instance stays on screen.
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? DialogFragment)?.dismissAllowingStateLoss()
        }

        // Throws if the argument is missing or is not a FaceLibFragmentRequest.
        val request = requireArguments().getParcelable<Parcelable>("EditFragmentBundle")!! as FaceLibFragmentRequest

        // The initializer runs only when the store has no model yet. After a configuration change
        // the existing model is reused, and the request and savedInstanceState passed here are
        // ignored. The Application is put in the extras so the initializer can read it.
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelFactory {
                addInitializer(FaceLibFragmentViewModel::class, FaceLibFragmentViewModelInitializer(request, savedInstanceState))
            },
            MutableCreationExtras(defaultViewModelCreationExtras).apply {
                set(ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY, requireActivity().application)
            }
        )[FaceLibFragmentViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This binding is used only to return the root; onViewCreated binds the same view again.
        val binding = EditFragmentBinding.bind(
            inflater.inflate(R.layout.facelib_fragment_edit, container, false)
        ).apply {
            rootLayout.apply {
                isFocusableInTouchMode = true
                requestFocus()
            }
        }
        return binding.rootLayout
    }

    override fun onDestroyView() {
        // Drops any action still waiting for visibility, because it would touch the view that is
        // being torn down.
        visibilityJob?.cancel()

        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back presses reach this fragment only while it is visible.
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
            // Resumes every coroutine waiting in waitForFragmentVisibleState. The completed
            // deferred stays in place, so later awaits return at once until the next hide.
            hiddenJob?.complete(Unit)
        }
    }

    override fun onResume() {
        super.onResume()

        // Retries analysis when the last process failed with an invalid-timezone auth error. For
        // example, the user picks settings in WrongTimeZoneDialog, fixes the clock and returns:
        // onResume dismisses the dialog if it is still showing, then calls analyseImage.
        val process = viewModel.uiStateFlow.value.process
        if (process is Error.AuthError) {
            val type = process.type
            if (type == SignedURLError.AuthError.Type.INVALID_TIMEZONE) {

                // The dialog counts as shown only if it exists, is added and is visible; a missing
                // tag gives false.
                val isDialogShown = childFragmentManager
                    .findFragmentByTag("WrongTimeZoneDialog")?.let {
                        it.isAdded && it.isVisible
                    } ?: false

                if (isDialogShown) {
                    (childFragmentManager
                        .findFragmentByTag("WrongTimeZoneDialog") as? DialogFragment)?.dismissAllowingStateLoss()
                }

                viewModel.analyseImage()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onSaveInstanceState may run before onCreate has assigned the view model, so nothing is
        // written then.
        if (this::viewModel.isInitialized) {
            outState.putParcelable("editUiStateKey", viewModel.uiStateFlow.value)
            val bitmapState = viewModel.bitmapStateFlow.value
            // The first, third and fifth constructor values of the bitmap state are set to null
            // and the others are copied unchanged before it is put in the bundle.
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

        // Every child dialog reports under one key. The listener is tied to the view lifecycle, so
        // it is removed when the view is destroyed.
        childFragmentManager.setFragmentResultListener(
            "DefaultDialogResultHelper",
            viewLifecycleOwner
        ) { _, result -> handleDialogResult(result) }

        // Each collector renders one flow into the binding. The UI-state and save collectors also
        // get the fragment itself.
        collectFlow(viewModel.categoryStateFlow, FaceLibFragmentCategoryStateCollector(binding))
        collectFlow(viewModel.bitmapStateFlow, FaceLibFragmentBitmapStateCollector(binding))
        collectFlow(viewModel.toolbarStateFlow, FaceLibFragmentToolbarStateCollector(binding))
        collectFlow(viewModel.faceStateFlow, FaceLibFragmentFaceStateCollector(binding))
        collectFlow(viewModel.compareStateFlow, FaceLibFragmentCompareStateCollector(binding))
        collectFlow(viewModel.genderSwapEventFlow, FaceLibFragmentGenderSwapEventCollector(binding))
        collectFlow(viewModel.filterStateFlow, FaceLibFragmentFilterStateCollector(binding))
        collectFlow(viewModel.changeFaceStateFlow, FaceLibFragmentChangeFaceStateCollector(binding))
        collectFlow(viewModel.uiStateFlow, FaceLibFragmentUiStateCollector(this, binding))
        collectFlow(viewModel.saveStateFlow, FaceLibFragmentSaveStateCollector(this))

        // Each listener forwards a view event to the view model, or to the fragment and binding it
        // is given.
        binding.editCategoryLayout.itemClickListener = FaceLibFragmentCategoryClickListener(viewModel)
        binding.bottomActionView.onGenderSelected = FaceLibFragmentGenderSelectListener(viewModel)
        binding.editFilterLayout.itemClickListener = FaceLibFragmentFilterClickListener(viewModel)
        binding.filterVariantView.onVariantClicked = FaceLibFragmentVariantClickListener(viewModel)
        binding.editLoadingView.onCancelClicked = FaceLibFragmentLoadingCancelClickListener(viewModel)
        binding.editView.onLongPress = FaceLibFragmentLongPressListener(viewModel)
        binding.editLoadingView.onProBtnClicked = FaceLibFragmentProClickListener(this)
        binding.editFilterLayout.onApplyClicked = FaceLibFragmentFilterApplyClickListener(binding, this)
        binding.editFilterLayout.onCancelClicked = FaceLibFragmentFilterCancelClickListener(binding, this)
        binding.bottomActionView.onUndoClicked = FaceLibFragmentUndoClickListener(viewModel)
        binding.bottomActionView.onRedoClicked = FaceLibFragmentRedoClickListener(viewModel)
        binding.editToolbarView.onBackClicked = FaceLibFragmentBackClickListener(this)
        binding.editToolbarView.onSaveClicked = FaceLibFragmentSaveClickListener(this)
        binding.editToolbarView.onChangeFaceClicked = viewModel::changeFace
        binding.changeFaceView.onClicked = FaceLibFragmentChangeFaceClickListener(this, binding)
    }

    private fun handleDialogResult(bundle: Bundle) {
        // The action is read under the same key the result was sent with. A null action, another
        // type or an unlisted dialog key falls through with nothing done.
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
                        // The name of the first selected filter, or null when no filter is
                        // selected.
                        val selectedFilterName =
                            viewModel.filterStateFlow.value.editFilterDataList
                                .firstOrNull { it.isSelected }
                                ?.name

                        sendResult(
                            FaceLibFragmentResultAction.ShowPaywall(
                                FaceLibFragmentResultAction.ShowPaywall.PaywallData.FilterLimitPro(
                                    filterName = selectedFilterName
                                )
                            )
                        )
                    }

                    "ExcessiveUseDialog",
                    "NoFaceErrorDialog" -> {
                        EventLogger.logEventWithData("faceProcessErrorClick", "btn" to "choosePhoto")

                        goBack()
                    }

                    "ConnectionErrorDialog",
                    "UnknownErrorDialog" -> {
                        EventLogger.logEventWithData("faceProcessErrorClick", "btn" to "tryAgain")

                        viewModel.analyseImage()
                    }

                    "ConnectionErrorForFilterDialog",
                    "UnknownErrorForFilterDialog" -> {
                        viewModel.retryFilter()
                    }

                    "AuthErrorDialog" -> {
                        EventLogger.logEventWithData("authErrorClick", "btn" to "tryAgain")

                        viewModel.analyseImage()
                    }

                    "ExcessiveUseForFilterDialog" -> {
                        viewModel.selectPrevFilter()
                    }

                    "WrongTimeZoneDialog" -> {
                        EventLogger.logEventWithData("wrongTimeZoneErrorClick", "btn" to "settings")

                        // Without a context the click is dropped silently. Any exception from
                        // starting the settings activity, for example when no activity handles the
                        // intent, is swallowed.
                        val ctx = context ?: return
                        try {
                            val intent =
                                Intent(android.provider.Settings.ACTION_DATE_SETTINGS)
                            ctx.startActivity(intent)
                        } catch (ignored: Exception) {
                        }
                    }

                    "ExitDialog" -> {
                        // The exit event name depends on whether the original bitmap was changed,
                        // and is logged before the cancel result is sent.
                        EventLogger.logEvent(
                            if (viewModel.uiStateFlow.value.isOrgBitmapChanged) {
                                "editExit"
                            } else {
                                "editExitNoSave"
                            }
                        )
                        sendResult(FaceLibFragmentResultAction.CancelClicked())
                    }

                    "CloudPermissionDialog" -> {
                        EventLogger.logEventWithData("cloudPermission", "btn" to "yes")

                        // Launched in the view model's scope, so the grant keeps running even if
                        // this fragment's view goes away.
                        viewModel.viewModelScope.launch { viewModel.grantCloudPermission() }
                    }

                    "FaceChangeDialog" -> {
                        // The primary button confirms the face change; the secondary button at 334
                        // sends false instead.
                        viewModel.onFaceConfirm(true)
                    }
                }
            }

            is DefaultAction.Secondary -> {
                when (action.key) {
                    "NoFaceErrorDialog" -> {
                        EventLogger.logEventWithData("faceProcessErrorClick", "btn" to "goBack")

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
                        EventLogger.logEventWithData("wrongTimeZoneErrorClick", "btn" to "cancel")

                        goBack()
                    }

                    "AuthErrorDialog" -> {
                        EventLogger.logEventWithData("authErrorClick", "btn" to "goBack")

                        goBack()
                    }

                    "ExitDialog" -> {
                        // Declining the exit dialog clears the current process and keeps the user
                        // on the screen.
                        viewModel.clearProcess()
                    }

                    "CloudPermissionDialog" -> {
                        EventLogger.logEventWithData("cloudPermission", "btn" to "no")

                        goBack()
                    }

                    "ConnectionErrorDialog",
                    "UnknownErrorDialog" -> {
                        EventLogger.logEventWithData("faceProcessErrorClick", "btn" to "goBack")

                        goBack()
                    }

                    "FaceChangeDialog" -> {
                        viewModel.onFaceConfirm(false)
                    }
                }
            }

            is DefaultAction.OutSide -> {
                // Tapping outside is handled only for these two dialogs; an outside tap on any
                // other dialog does nothing.
                when (action.key) {
                    "FaceChangeDialog",
                    "ExitDialog" -> {
                        viewModel.clearProcess()
                    }
                }
            }
        }
    }

    /**
     * Needs a live view, because viewLifecycleOwner throws otherwise. The previous pending action
     * is cancelled, so only the latest one runs. If hiddenJob is null or already completed, the
     * action runs as soon as the coroutine starts. If the fragment is hidden, the action runs once
     * onHiddenChanged(false) completes the deferred.
     */
    internal fun waitForFragmentVisibleState(action: () -> Unit) {
        visibilityJob?.cancel()
        visibilityJob = viewLifecycleOwner.lifecycleScope.launch {
            // Suspends while the fragment is hidden
            hiddenJob?.await()
            action()
        }
    }

    internal fun goBack() {
        // Goes through the activity's back dispatcher. There this fragment's callback, when
        // enabled, sends CancelClicked only if canGoBack is true. Does nothing when the fragment
        // is detached.
        activity?.onBackPressed()
    }

    /**
     * The action is wrapped under the bundle key and sent under the observe key to the parent
     * fragment manager, where the host's listener receives it.
     */
    internal fun sendResult(action: FaceLibFragmentResultAction) {
        val bundle = Bundle().apply {
            putParcelable(
                "FACE_LIB_FRAGMENT_RESULT_BUNDLE_KEY",
                action
            )
        }
        setFragmentResult("FACE_LIB_FRAGMENT_RESULT_OBSERVE_KEY", bundle)
    }
}
