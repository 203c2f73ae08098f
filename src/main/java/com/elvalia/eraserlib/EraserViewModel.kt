/*
 * Drives the eraser screen by keeping an undo/redo history in EraserHistoryStore, mirroring that
 * history and the user's pro status into a LiveData view state, and running erase requests through
 * EraserController. An erase first prepares the starting image when no server image id is known
 * yet or the eraser type changed since the last success. It then applies a saved mask file, waits
 * up to 30 seconds for FileBox to download the result and records it as a new history step.
 * Progress, errors and one-off events go out through separate LiveData streams. Save and Cancel
 * post Idle before their real result.
 */
package com.elvalia.eraserlib

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.elvalia.aifilterslib.operations.eraser.controller.EraserController
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.error.ApplyEraserError
import com.elvalia.eraserlib.dialog.tutorial.EraserTutorialPreferences
import com.elvalia.eraserlib.history.HistoryItemState
import com.elvalia.eraserlib.history.HistoryManagerData
import com.elvalia.eraserlib.utils.file.MaskFileSaver
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.aifilterslib.operations.eraser.usecase.apply.ApplyEraserResult
import com.elvalia.aifilterslib.operations.eraser.usecase.prepare.PrepareEraserResult
import eraser.history.EraserAction
import eraser.history.EraserHistoryStore
import eraser.history.HistoryState
import eraser.util.toKey
import eraserrequest.EraserApplyRequest
import eraserrequest.EraserMethod
import eraserrequest.EraserPrepareRequest
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

internal class EraserViewModel(
    private val eraserFragmentRequest: EraserFragmentRequest,
    private val eraserController: EraserController,
    fileBox: FileBoxImpl,
    val historyManager: EraserHistoryStore,
    private val bitmapSaver: MaskFileSaver,
    private val tutorialDataSource: EraserTutorialPreferences,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Narrows the constructor's FileBoxImpl to the FileBox interface; only observe is called on it
     * here.
     */
    private val fileBox: FileBox = fileBox

    private val _resultLiveData = MutableLiveData<EraserFragmentResult>()
    val resultLiveData: LiveData<EraserFragmentResult> = _resultLiveData

    /**
     * The combine in init later overwrites the id, file paths, draw paths, undo/redo flags and pro
     * flag; the other fields keep these initial values unless a caller writes through
     * mutableViewState.
     */
    private val _viewState = MutableLiveData(
        EraserFragmentViewState(
            "-99",
            "",
            "",
            emptyList(),
            50,
            EraserType.CLASSIC,
            false,
            false,
            false,
            false,
            eraserFragmentRequest.imageTransformationData
        )
    )
    val viewState: LiveData<EraserFragmentViewState> = _viewState

    private val _progressState =
        MutableLiveData<EraserProcessState>()
    val progressState: LiveData<EraserProcessState> = _progressState

    private val _liveEvent = MutableLiveData<EraserFragmentLiveEvent>()
    val liveEvent: LiveData<EraserFragmentLiveEvent> = _liveEvent

    /**
     * Non-null because _viewState is created with a value and this class only assigns copies of
     * it.
     */
    private val currentState: EraserFragmentViewState
        get() = _viewState.value!!

    /**
     * Eraser type of the last erase that finished with a downloaded result; null until then, so
     * the first erase always prepares.
     */
    private var lastEraserType: EraserType? = null
    /**
     * Each call to applyEraseOperation replaces this reference; onCancelApplyingClicked cancels
     * whatever it holds.
     */
    var applyEraseJob: Job? = null

    val historyLiveData = historyManager.effects.asLiveData()

    init {
        val currentHistoryData = historyManager.historyData
        // Restoring clears and refills the store's own lists in place, then publishes, so the
        // state flow reflects the saved items.
        if (savedStateHandle.contains("historyManagerData")) {
            // Restores the saved undo/redo history
            val historyManagerData =
                savedStateHandle.get<HistoryManagerData>("historyManagerData")!!
            currentHistoryData.historyItemStates.clear()
            currentHistoryData.historyItemStates.addAll(historyManagerData.historyItemStates)
            currentHistoryData.redoItemStates.clear()
            currentHistoryData.redoItemStates.addAll(historyManagerData.redoItemStates)
            historyManager.publishState()
        } else {
            if (currentHistoryData.historyItemStates.isNotEmpty()) {
                // A fresh store must be empty here, otherwise the seeded starting item would not
                // be the first history entry.
                throw IllegalStateException("History states should be empty before initializing it.")
            }
            // Seeds the history with id "-99" and the starting image; prepare later swaps this id,
            // and onSaveClicked compares this entry's path with the last one.
            currentHistoryData.historyItemStates.add(
                HistoryItemState(
                    "-99",
                    eraserFragmentRequest.startedImagePath,
                    emptyList()
                )
            )
            historyManager.publishState()
        }

        viewModelScope.launch {
            val hasUserClickedGotIt =
                tutorialDataSource.isGotItClicked().first()
            // The tutorial shows only while the user has not clicked "got it"; the flag is read
            // once.
            _progressState.value = EraserProcessState.ReadyToMask(!hasUserClickedGotIt)
        }

        viewModelScope.launch {
            // Missing subscription data counts as not pro.
            val isUserProFlow =
                PayBoxInstance.getSubscriptionData().map { it?.isPro ?: false }

            // The view state is rebuilt on every history or pro-status change. Each rebuild keeps
            // the selected eraserType.
            combine(
                historyManager.state,
                isUserProFlow
            ) { historyState: HistoryState, isUserPro: Boolean ->

                val currentItemState = historyState.currentState
                // Copying currentState keeps every field not listed, and eraserType is read at
                // each emission, so a type chosen through mutableViewState survives history
                // changes.
                currentState.copy(
                    imageId = currentItemState.id,
                    originalFilePath = eraserFragmentRequest.startedImagePath,
                    selectedFilePath = currentItemState.filePath,
                    pathList = currentItemState.drawPathList,
                    eraserType = currentState.eraserType,
                    canUndo = historyState.canUndo,
                    canRedo = historyState.canRedo,
                    isUserPro = isUserPro
                )
            }.collectLatest {
                _viewState.value = it
            }
        }
    }

    /**
     * Always sends the original starting file, not the latest edited one, plus the subscription
     * userId, which is null when there is no subscription data.
     */
    private suspend fun prepareEraser(eraserMethodType: EraserMethod): PrepareEraserResult {
        val subscriptionData =
            PayBoxInstance.getSubscriptionData().first()
        val prepareParams = EraserPrepareRequest(
            id = subscriptionData?.userId,
            file = File(eraserFragmentRequest.startedImagePath),
            eraserModel = eraserMethodType
        )
        return eraserController.prepareEraser(prepareParams)
    }

    /**
     * The bitmap is the mask; saveBitmap must return a path, since a null path makes the !! below
     * throw inside the coroutine.
     */
    fun applyEraseOperation(bitmap: Bitmap?) {

        applyEraseJob = viewModelScope.launch {
            val eraserType = currentEraserType()

            val subscriptionData =
                PayBoxInstance.getSubscriptionData().first()

            // Pro users get proEraserMethodType, everyone else, including users with no
            // subscription data, gets eraserMethodType; only CLASSIC uses it.
            val eraserApiType = when {
                subscriptionData?.isPro == true -> eraserFragmentRequest.proEraserMethodType
                else -> eraserFragmentRequest.eraserMethodType
            }

            val eraserModel = when (eraserType) {
                EraserType.CLASSIC -> EraserMethod.Classic(type = eraserApiType)
                EraserType.ADVANCED -> EraserMethod.Advanced()
            }

            _progressState.value = EraserProcessState.Applying(0)
            // Simulated progress: fast up to 90, slow afterwards
            val percentageProgressJob = launch {
                var percentage = 0
                while (isActive) {
                    _progressState.value = EraserProcessState.Applying(minOf(percentage, 100))
                    val delay = if (++percentage > 90) 1000L else 100L
                    delay(delay)
                }
            }

            // Prepare runs while the id is still "-99" or the type differs from the last
            // successful erase; e.g. after a CLASSIC erase, switching to ADVANCED prepares again.
            if (currentState.imageId == "-99"
                || eraserType != lastEraserType
            ) {
                val prepareResult =
                    prepareEraser(
                        eraserMethodType = eraserModel
                    )

                when (prepareResult) {
                    is PrepareEraserResult.Failed -> {
                        // The ticker must be stopped first, or its next tick would overwrite the
                        // error state with Applying.
                        percentageProgressJob.cancel()

                        val isUserPro =
                            (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)

                        // Retry is offered only to pro users.
                        _progressState.value =
                            EraserProcessState.ErrorOccurred(
                                errorState = EraserErrorState.PrepareErrorState(
                                    prepareResult.error
                                ),
                                showRetry = isUserPro
                            )
                        return@launch
                    }
                    is PrepareEraserResult.Success -> {
                        _liveEvent.value =
                            EraserFragmentLiveEvent.OnProcessPrepared(
                                prepareResult.correlationID
                            )
                        // Replaces the original image id with the one given by the server
                        val historyData = historyManager.historyData
                        // Only the first entry still holding "-99" is renamed; on a later
                        // re-prepare none matches, so the history keeps its existing ids.
                        val originalState =
                            historyData.historyItemStates.firstOrNull { it.id == "-99" }
                        if (originalState != null) {
                            historyData.historyItemStates[historyData.historyItemStates.indexOf(originalState)] =
                                originalState.copy(id = prepareResult.imageId)
                            historyManager.publishState()
                        }
                    }
                }
            }

            val subscriptionData2 =
                PayBoxInstance.getSubscriptionData().first()

            val applyParams = EraserApplyRequest(
                id = subscriptionData2?.userId,
                imageId = historyManager.historyData.historyItemStates.last().id,
                maskFile = File(bitmapSaver.saveBitmap(bitmap)!!),
                eraserModel = eraserModel
            )

            val applyResult = eraserController.applyEraser(applyParams)
            when (applyResult) {
                is ApplyEraserResult.Failed -> {
                    percentageProgressJob.cancel()

                    val isUserPro =
                        (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)

                    _progressState.value =
                        EraserProcessState.ErrorOccurred(
                            errorState = EraserErrorState.ApplyErrorState(
                                applyResult.error
                            ),
                            showRetry = isUserPro
                        )
                }
                is ApplyEraserResult.Success -> {
                    // Waits until the applied image is downloaded
                    val isLoadingFinished = withTimeoutOrNull(timeMillis = 30_000) {
                        // Non-success responses are skipped; if no Success arrives within 30 s,
                        // withTimeoutOrNull yields null.
                        val fileBoxResponse = fileBox.observe(FileBoxRequest(applyResult.appliedUrl))
                            .first { response ->
                                response is FileBoxResponse.Success
                            }

                        (fileBoxResponse as? FileBoxResponse.Success)?.record?.filePath
                    }

                    // Null here means the download timed out or the Success record carried no
                    // local file path.
                    if (isLoadingFinished != null) {
                        // Recording the step makes the store publish new state, which the combine
                        // in init turns into a new view state.
                        historyManager.handleAction(
                            EraserAction.EraseComplete(
                                applyResult.imageId,
                                applyResult.appliedUrl,
                                isLoadingFinished
                            )
                        )

                        percentageProgressJob.cancel()
                        // Set only after a completed download, so a failed attempt leaves the
                        // previous type and the next erase may prepare again.
                        lastEraserType = currentEraserType()
                        _progressState.value = EraserProcessState.ReadyToMask(showTutorial = false)
                    } else {
                        percentageProgressJob.cancel()

                        val isUserPro =
                            (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)

                        _progressState.value =
                            EraserProcessState.ErrorOccurred(
                                errorState = EraserErrorState.ApplyErrorState(
                                    ApplyEraserError.Error("Can not download applied url")
                                ),
                                showRetry = isUserPro
                            )
                    }
                }
            }
        }
    }

    fun currentEraserType(): EraserType = currentState.eraserType

    /**
     * Copies the 9 matrix values into ImageTransformationData.
     */
    fun onCancelClicked(imageMatrix: Matrix) {
        val matrixValues = FloatArray(9)
        imageMatrix.getValues(matrixValues)
        val transformationData = ImageTransformationData(matrixValues)

        // Idle and Success are set back to back on the main thread; an active observer receives
        // both in order, while an inactive one sees only Success.
        _resultLiveData.value = EraserFragmentResult.Idle
        val result = EraserFragmentResult.Success(
            EraserFragmentResultAction.CancelClicked(transformationData)
        )

        _resultLiveData.value = result
    }

    /**
     * Lets callers write state directly; fields the combine copies are overwritten on the next
     * history or pro-status change.
     */
    val mutableViewState: MutableLiveData<EraserFragmentViewState> get() = _viewState

    val mutableProgressState: MutableLiveData<EraserProcessState> get() = _progressState

    val mutableLiveEvent: MutableLiveData<EraserFragmentLiveEvent> get() = _liveEvent

    fun currentState(): EraserFragmentViewState = currentState

    /**
     * Save: hands the current image to the caller, with whether any erase was applied (the first
     * and last history items show different files) and the image matrix.
     */
    fun onSaveClicked(imageMatrix: Matrix) {
        AnalyticsEventBox.logEvent(
            "moduleApplyClick",
            "appModule" to eraserFragmentRequest.callerId,
            "module" to "magicEraser",
            "item" to currentEraserType().toKey()
        )
        val historyData = historyManager.historyData
        // True once any erase changed the file, e.g. the last entry holds a downloaded path while
        // the first holds startedImagePath.
        val hasChanges =
            historyData.historyItemStates.first().filePath != historyData.historyItemStates.last().filePath
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        _resultLiveData.value = EraserFragmentResult.Idle
        _resultLiveData.value = EraserFragmentResult.Success(
            EraserFragmentResultAction.ApplyClicked(
                currentState.selectedFilePath,
                currentEraserType(),
                hasChanges,
                ImageTransformationData(values)
            )
        )
    }

    fun onDiscardClicked() {
        AnalyticsEventBox.logEvent(
            "moduleDiscardClick",
            "appModule" to eraserFragmentRequest.callerId,
            "module" to "magicEraser",
            "item" to currentEraserType().toKey()
        )
    }

    /** Stops a running erase and goes back to masking, without the tutorial. */
    fun onCancelApplyingClicked() {
        // Cancelling the parent also cancels the progress ticker; the state is then reset even if
        // the erase had already failed.
        applyEraseJob?.cancel()
        _progressState.value = EraserProcessState.ReadyToMask(showTutorial = false)
    }

    /**
     * Logs first, then lets the store move back; the view state follows through the combine in
     * init.
     */
    fun undo() {
        AnalyticsEventBox.sendEvent(
            "undoClick",
            "feature" to currentEraserType().toKey(),
            "location" to "magicEraser"
        )
        historyManager.undo()
    }

    fun redo() {
        AnalyticsEventBox.sendEvent(
            "redoClick",
            "feature" to currentEraserType().toKey(),
            "location" to "magicEraser"
        )
        historyManager.redo()
    }

    companion object {
        /**
         * Returns an initializer bound to the request, for use where a CreationExtras-based
         * factory is expected.
         */
        fun getInitializer(request: EraserFragmentRequest): (androidx.lifecycle.viewmodel.CreationExtras) -> EraserViewModel =
            EraserViewModelInitializer(request)
    }
}
