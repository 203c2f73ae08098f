/*
 * Backs a face-editing screen. It keeps one MutableStateFlow for each part of the screen and
 * exposes each as a read-only StateFlow. Collectors started in init combine the stored photo state
 * with the UI state to derive the category, filter, face-picker, toolbar, compare and
 * gender-switch states. On creation it either restores a saved Bundle or starts over: it decodes
 * the original image, waits for cloud permission, analyses the photo, builds the face list and
 * routes by the open type. Choosing a filter records it in the store, checks Pro access, applies
 * the filter remotely, then downloads and saves the result as the "after" bitmap.
 */
package com.elvalia.facelib.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.util.Size
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bitmap.util.BitmapUtils
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.FilterType
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.error.FiltersError
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.facelib.data.photoprocess.PhotoProcessRepository
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoModule
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState
import com.elvalia.facelib.ui.edit.EditBitmapState
import com.elvalia.facelib.ui.edit.EditFace
import com.elvalia.facelib.ui.edit.EditFaceState
import com.elvalia.facelib.ui.edit.EditUiState
import com.elvalia.facelib.ui.edit.EventLogger
import com.elvalia.facelib.ui.views.category.CategoriesState
import com.elvalia.facelib.ui.views.compare.CompareSource
import com.elvalia.facelib.ui.views.compare.CompareState
import com.elvalia.facelib.ui.views.filter.EditFilterData
import com.elvalia.facelib.ui.views.filter.EditFilterDataState
import com.elvalia.facelib.ui.views.genderswap.GenderSwapEvent
import com.elvalia.facelib.ui.views.genderswap.GenderSwapSource
import com.elvalia.facelib.ui.views.toolbar.ChangeFaceState
import com.elvalia.facelib.util.BitmapLoader
import com.elvalia.facelib.util.NetworkManager
import com.elvalia.facelib.util.UiState
import com.elvalia.payboxlib.PayBoxInstance
import java.io.File
import com.elvalia.preferenceslib.PreferencesLib
import facerect.BoundingBoxMapper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.elvalia.analyticslib.eventbox.EventBoxSession
import savedirectory.SaveDirectory
import app.editor.EditToolbarState
import java.util.concurrent.atomic.AtomicBoolean

/**
 * savedInstanceState is only read by the coroutine launched in the second init block, where it
 * decides between restoreState and initialize. From fragmentData, openType drives the routing and
 * the main-category flag, and orgImagePath is the image that gets decoded.
 */
internal class FaceLibFragmentViewModel(
    private val appContext: Context,
    internal val fragmentData: FaceLibFragmentRequest,
    savedInstanceState: Bundle?
) : ViewModel() {

    /**
     * Reads outside the init collectors take the current stored photo with data.first(). Writes go
     * through updateData, so every change also reaches the combine collectors started in init.
     */
    internal val photoDataSource by lazy { ProcessingPhotoModule.provideDataStore(appContext) }
    private val photoProcessRepository by lazy {
        PhotoProcessRepository(
            appContext,
            fragmentData.priorityCategories
        )
    }

    /**
     * Creates the shared PreferencesLib instance on first use when none exists yet, then reads its
     * runtime-permission preferences once and caches them for this ViewModel.
     */
    internal val permissionPreferences by lazy {
        if (PreferencesLib.instance == null) {
            PreferencesLib.instance = PreferencesLib(appContext)
        }
        PreferencesLib.instance!!.runtimePermissionPreferences.value
    }

    internal val compareSource by lazy {
        CompareSource(appContext)
    }

    internal val genderSwapSource by lazy {
        GenderSwapSource(appContext)
    }

    private val networkManager by lazy { NetworkManager() }

    private val internalBitmapSaver by lazy { InternalBitmapSaver(appContext) }

    internal val bitmapLoader by lazy { BitmapLoader(appContext) }

    /**
     * Holds the original, before and after bitmaps together with their saved file paths.
     * restoreState rebuilds the bitmaps from those paths alone.
     */
    internal val bitmapStateChannel = MutableStateFlow(EditBitmapState())
    val bitmapStateFlow: StateFlow<EditBitmapState> = bitmapStateChannel.asStateFlow()

    internal val categoryStateChannel = MutableStateFlow(CategoriesState())
    val categoryStateFlow: StateFlow<CategoriesState> = categoryStateChannel.asStateFlow()

    private val filterStateChannel = MutableStateFlow(EditFilterDataState())
    val filterStateFlow: StateFlow<EditFilterDataState> = filterStateChannel.asStateFlow()

    private val faceListChannel: MutableStateFlow<List<EditFace>> = MutableStateFlow(listOf())
    val faceListFlow: StateFlow<List<EditFace>> = faceListChannel.asStateFlow()

    private val faceStateChannel = MutableStateFlow(EditFaceState())
    val faceStateFlow: StateFlow<EditFaceState> = faceStateChannel.asStateFlow()

    private val changeFaceChannel: MutableStateFlow<ChangeFaceState> =
        MutableStateFlow(ChangeFaceState.HIDDEN)
    val changeFaceStateFlow: StateFlow<ChangeFaceState> = changeFaceChannel.asStateFlow()

    private val toolbarStateChannel = MutableStateFlow(EditToolbarState())
    val toolbarStateFlow: StateFlow<EditToolbarState> = toolbarStateChannel.asStateFlow()

    /**
     * These are assigned in the first init block instead of at declaration. Initializers and init
     * blocks run in the order they appear, so the second init block can already combine
     * uiStateFlow.
     */
    internal val uiStateChannel: MutableStateFlow<EditUiState>
    val uiStateFlow: StateFlow<EditUiState>

    init {
        // A Default open always allows the main categories. Category and Filter opens carry their
        // own flag.
        val uiAllowMainCats = when (fragmentData.openType) {
            is FacelibOpenType.Category -> fragmentData.openType.allowMainCategoryUsage
            is FacelibOpenType.Default -> true
            is FacelibOpenType.Filter -> fragmentData.openType.allowMainCategoryUsage
        }
        // Only the main-category flag depends on the open type; every other field starts out false
        // or null.
        uiStateChannel = MutableStateFlow(EditUiState(false, false, false, null, null, uiAllowMainCats))
        uiStateFlow = uiStateChannel.asStateFlow()
    }

    private val genderSwapEventChannel = MutableStateFlow(GenderSwapEvent.HIDE)
    val genderSwapEventFlow: StateFlow<GenderSwapEvent> = genderSwapEventChannel.asStateFlow()

    internal val compareStateChannel: MutableStateFlow<CompareState> =
        MutableStateFlow(CompareState.HIDDEN)

    val compareStateFlow: StateFlow<CompareState> = compareStateChannel.asStateFlow()

    /**
     * Starts Idle and is set to Finished only when analyseImage completes without an error.
     */
    internal val stateChannel = MutableStateFlow<UiState>(UiState.Idle.instance)
    val saveStateFlow: StateFlow<UiState> = stateChannel.asStateFlow()

    /**
     * Each launcher cancels its earlier job before replacing it, so at most one analysis and one
     * filter request are live at a time.
     */
    private var analyseJob: Job? = null
    private var filterJob: Job? = null
    internal var filterProcessJob: Job? = null

    init {
        EventLogger.imageSource = fragmentData.imageSource
        EventLogger.imageId = fragmentData.imageID

        // The category and filter lists follow the stored photo (its categories, the selected
        // face's gender, category, filter and variants) and the screen state.
        combine(photoDataSource.data, uiStateFlow) { photo, uiState ->
            updateCategoryState(photo, uiState)
            // Each filter becomes a row. The variant badge shows only with more than one variant,
            // and the stored variant wins over the first one. For example, variants [a, b] with
            // none stored gives a badge and a selected variant of a. This fallback needs each
            // filter to have at least one variant. A missing category list yields an empty list.
            filterStateChannel.value = EditFilterDataState(
                photo.filtersForSelectedCategory()?.map { filter ->
                    EditFilterData(
                        id = filter.id,
                        name = filter.id,
                        icon = null,
                        isVariantBadgeVisible = filter.variants.size > 1,
                        selectedVariantId = photo.selectedVariantMap[filter.id] ?: filter.variants.first(),
                        isPro = filter.type == FilterType.Pro,
                        isSelected = filter.id == photo.selectedFilterId
                    )
                } ?: listOf(),
                uiState.allowMainCategoryUsage
            )
            // The face picker's panel shows while a face is being chosen.
            changeFaceChannel.value = if (uiState.isFaceSelection) ChangeFaceState.ACTIVE else ChangeFaceState.HIDDEN
            // The toolbar's change-face icon shows with several faces, active while one is chosen.
            val toolbarChangeFace = when {
                (photo.faceDetails?.size ?: 0) < 2 -> ChangeFaceState.HIDDEN
                // Missing face details count as zero faces. One face hides the icon, and three
                // faces while picking gives ACTIVE.
                uiState.isFaceSelection -> ChangeFaceState.ACTIVE
                else -> ChangeFaceState.PASSIVE
            }
            // update with copy replaces only the change-face field and keeps the rest of the
            // toolbar state, such as isSaveEnabled.
            toolbarStateChannel.update { it.copy(changeFaceState = toolbarChangeFace) }
        }.launchIn(viewModelScope)
        // The compare state is recomputed whenever the UI state, the bitmaps or the compare tip
        // flag changes.
        combine(uiStateFlow, bitmapStateFlow, compareSource.isTipShowed()) { uiState, bitmapState, isTipShowed ->
            updateCompareState(uiState, bitmapState, isTipShowed)
        }.launchIn(viewModelScope)
        // The gender switch shows for the chosen face, with its tip until a category or gender is
        // chosen; it hides while a process runs or a face is being picked.
        combine(photoDataSource.data, uiStateFlow, genderSwapSource.isTipShowed()) { photo, uiState, isTipShowed ->
            genderSwapEventChannel.value = when {
                // The hide conditions are checked first, so the tip flag only matters once the
                // switch is visible.
                photo.selectedFaceId == null || uiState.process != null || uiState.isFaceSelection -> GenderSwapEvent.HIDE
                isTipShowed -> GenderSwapEvent.SHOW_WITHOUT_TIP
                else -> GenderSwapEvent.SHOW_WITH_TIP
            }
        }.launchIn(viewModelScope)

        viewModelScope.launch {
            // The stored save time is read before initialize runs, because initialize replaces the
            // stored photo with a fresh ProcessingPhotoState.
            val item = photoDataSource.data.first()

            val timestamp = item.correlationIdSaveTime

            // Any of these may be null, either because there is no Bundle or because a key is
            // missing. The chain below treats each missing piece as a reason to start over.
            val editUiState = savedInstanceState?.getParcelable<EditUiState>(EDIT_UI_STATE_KEY)
            val editBitmapState =
                savedInstanceState?.getParcelable<EditBitmapState>(EDIT_BITMAP_STATE_KEY)
            val editFaceState = savedInstanceState?.getParcelable<EditFaceState>(EDIT_FACE_STATE_KEY)

            // A saved state is only restored when it is complete and younger than three hours
            if (savedInstanceState == null) {
                initialize(false)
            } else if (editFaceState == null) {
                initialize(true)
            } else if (editBitmapState?.orgPath == null) {
                initialize(true)
            } else if (editUiState?.state == null) {
                initialize(true)
            } else if (timestamp == null || System.currentTimeMillis() - timestamp >= 3 * 60 * 60 * 1000) {
                // Three hours is 3 × 60 × 60 × 1000 = 10,800,000 ms. A state saved 2 hours ago is
                // restored, while one saved exactly 3 hours ago is rebuilt.
                initialize(true)
            } else {
                restoreState(
                    editBitmapState,
                    editUiState,
                    editFaceState
                )
            }

            // initialize suspends until cloud permission is granted, so on that path these clears
            // wait for the grant as well.
            withContext(Dispatchers.IO) {
                compareSource.clear()
                genderSwapSource.clear()
            }
        }
    }

    internal val undoRedoRunning = AtomicBoolean(false)

    /**
     * Once the open type has been handled, a later call, for example after picking another face,
     * only moves to the default state. This keeps a requested category or filter from being
     * applied a second time.
     */
    private suspend fun handleOpenType() {
        if (uiStateFlow.value.isOpenTypeHandled) {
            dispatchDefaultClose()
            return
        }
        val openType = fragmentData.openType
        if (openType is FacelibOpenType.Default) {
            dispatchDefaultClose()
        } else if (openType is FacelibOpenType.Category) {
            handleCategoryOpenType(openType)
        } else if (openType is FacelibOpenType.Filter) {
            handleFilterOpenType(openType)
        }
    }

    /**
     * processDeath only feeds the error report in initializeOrgBitmap. The stored photo is reset
     * first so that nothing from an earlier session leaks into this one.
     */
    private suspend fun initialize(processDeath: Boolean) {
        photoDataSource.updateData { ProcessingPhotoState() }

        // Without permission, the Confirmation.CloudPermission process is set. The original image
        // is still decoded before the wait below.
        val permissionGranted = permissionPreferences.isCloudPermissionGranted().first()
        if (!permissionGranted) {
            uiStateChannel.update {
                it.copy(process = EditUiState.Process.Confirmation.CloudPermission)
            }
        }

        initializeOrgBitmap(processDeath)

        // Analysis starts only once the cloud permission is granted
        permissionPreferences.isCloudPermissionGranted()
            .filter { granted -> granted }
            .first()

        analyseImage()
    }

    /**
     * The selection is stored before the Pro check, so the filter list marks it as selected even
     * when the paywall opens instead. The filter is then looked up again from that stored
     * selection. A filter not found in the selected category is treated as non-Pro.
     */
    internal suspend fun processFilter(filterId: String, variantId: String) {
        photoDataSource.updateData {
            it.copy(
                selectedFilterId = filterId,
                selectedVariantMap = it.selectedVariantMap + (filterId to variantId)
            )
        }
        val item = photoDataSource.data.first()
        val filter = item.filtersForSelectedCategory()?.firstOrNull { it.id == item.selectedFilterId }
        if (filter?.type == FilterType.Pro) {
            // A missing subscription record counts as not Pro.
            val subscriptionStatus = PayBoxInstance.getSubscriptionData().first()

            val isProUser = subscriptionStatus?.isPro ?: false
            if (isProUser.not()) {
                uiStateChannel.update {
                    it.copy(process = EditUiState.Process.Paywall.FilterItem(filterId))
                }
                return
            }
        }

        // Hides the before/after compare view as soon as a new filter starts.
        filterJob = viewModelScope.launch {
            compareStateChannel.value = CompareState.HIDDEN
        }
        // Cancelling the previous request keeps a slower, older result from overwriting the newly
        // chosen filter.
        filterProcessJob?.cancel()
        filterProcessJob = viewModelScope.launch {
            try {
                // When no category is selected, getCategoryIdForFilter supplies the category sent
                // with the request.
                val appliedFilter = photoProcessRepository.applyFilter(
                    item.imageId!!, item.selectedFaceId!!, filterId, variantId,
                    item.selectedCategory ?: getCategoryIdForFilter(item, filterId)
                )
                // The applied filter is stored before the download. selectPrevFilter uses it to go
                // back to the last applied filter.
                photoDataSource.updateData { it.copy(appliedFilter = appliedFilter) }
                val afterBitmap = bitmapLoader.loadFromUrl(appliedFilter.imageUrl)
                val afterPath = internalBitmapSaver.saveBitmap(
                    InternalBitmapSaveRequest(bitmap = afterBitmap, directory = SaveDirectory.directory)
                )
                bitmapStateChannel.update {
                    it.copy(afterBitmap = afterBitmap, afterPath = afterPath)
                }
                // Marking the image as changed makes canGoBack ask for exit confirmation, and
                // saving becomes possible.
                uiStateChannel.update { it.copy(isOrgBitmapChanged = true) }
                toolbarStateChannel.update { it.copy(isSaveEnabled = true) }
            } catch (error: TimeoutCancellationException) {
                println(error)
                uiStateChannel.update { it.copy(process = EditUiState.Process.Error.UnknownError) }
            } catch (error: CancellationException) {
                // A real cancellation, such as the cancel() call above, is rethrown so the
                // coroutine stops without showing an error.
                throw error
            } catch (error: Exception) {
                println(error)
                // A failure while online shows UnknownError, and one while offline shows
                // ConnectionError.
                val process = if (networkManager.isConnected()) {
                    EditUiState.Process.Error.UnknownError
                } else {
                    EditUiState.Process.Error.ConnectionError
                }
                uiStateChannel.update { it.copy(process = process) }
            }
        }
    }

    /**
     * Bitmaps are reloaded from the saved paths through loadFromUrl. Only some UI fields are
     * restored: process stays at its initial null, and allowMainCategoryUsage keeps the value set
     * in init. The stored photo is not reset on this path.
     */
    private suspend fun restoreState(
        editBitmapState: EditBitmapState,
        editUiState: EditUiState,
        editFaceState: EditFaceState,
    ) {
        val orgBitmap = bitmapLoader.loadFromUrl(editBitmapState.orgPath)
        val beforeAiBitmap = bitmapLoader.loadFromUrl(editBitmapState.beforePath)
        val afterAiBitmap = bitmapLoader.loadFromUrl(editBitmapState.afterPath)

        bitmapStateChannel.value = EditBitmapState(
            orgBitmap = orgBitmap,
            orgPath = editBitmapState.orgPath,
            beforeBitmap = beforeAiBitmap,
            beforePath = editBitmapState.beforePath,
            afterBitmap = afterAiBitmap,
            afterPath = editBitmapState.afterPath
        )
        uiStateChannel.update {
            it.copy(
                isOrgBitmapChanged = editUiState.isOrgBitmapChanged,
                isOpenTypeHandled = editUiState.isOpenTypeHandled,
                isSaved = editUiState.isSaved,
                state = editUiState.state
            )
        }
        faceStateChannel.value = editFaceState
    }

    /**
     * Analysis starts with a Loading.Analyzing process. Its flag is true for users who are not
     * Pro, including when the subscription record is missing.
     */
    fun analyseImage() {
        analyseJob?.cancel()
        analyseJob = viewModelScope.launch {
            uiStateChannel.update {
                it.copy(
                    process = EditUiState.Process.Loading.Analyzing(
                        !(PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)
                    )
                )
            }
            EventLogger.logEvent("processingStart")

            val result = try {
                // A failure here skips the rest of the block and goes on to the error mapping
                // below.
                photoProcessRepository.process()

                EventLogger.logEventWithData("processingServer", "result" to "ok")
                EventLogger.logEvent("editOpen")
                EventBoxSession.markEditOpened()

                uiStateChannel.update {
                    it.copy(process = EditUiState.Process.Loading.AlmostReady)
                }

                // AlmostReady stays on screen for one second before the faces are published.
                delay(1000L)

                // Each face box is mapped against sampledImageSize, which initializeOrgBitmap
                // stored. A face without an id gets the id "unknown", and only the stored selected
                // face is marked as selected.
                val photo = photoDataSource.data.first()
                faceStateChannel.emit(
                    EditFaceState(
                        faces = photo.faceDetails!!.map { face ->
                            val faceId = face.faceId ?: "unknown"
                            val boundingBox = face.boundingBox
                            val faceRect = BoundingBoxMapper.toRectF(
                                boundingBox,
                                photo.sampledImageSize!!
                            )
                            EditFace(
                                faceId = faceId,
                                face = faceRect,
                                isSelected = face.faceId == photo.selectedFaceId
                            )
                        }
                    )
                )

                // With several faces the user picks one first
                if (photo.faceDetails!!.size > 1) {
                    uiStateChannel.update {
                        it.copy(state = EditUiState.State.FaceSelection, process = null)
                    }
                } else {
                    handleOpenType()
                }

                stateChannel.value = UiState.Finished.instance
                Result.success(Unit)
            } catch (error: TimeoutCancellationException) {
                println(error)
                Result.failure(error)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                println(error)
                Result.failure(error)
            }

            // On success the coroutine ends here, and everything below handles the error only.
            val error = result.exceptionOrNull() ?: return@launch
            val isConnected = networkManager.isConnected()
            val isNoFaceFound = error is FiltersError.NoFaceFoundError

            // Precedence is no face, excessive use, auth, no connection, then fail. Only the auth
            // and fail branches pass the error to LyrebirdErrorReporter.errorReporterListener.
            val resultValue = if (isNoFaceFound) {
                "noFace"
            } else if (error is FiltersError.ExcessiveUseError) {
                "excessiveUse"
            } else if (error is FiltersError.AuthError) {
                // Reporting and logging run inside runCatching, so a failure there still lets the
                // error process be set below.
                runCatching {
                    if (LyrebirdErrorReporter.errorReporterListener == null) {
                        Log.e(
                            "LyrebirdErrorReporter",
                            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                        )
                    }
                    LyrebirdErrorReporter.errorReporterListener?.onError(error)
                    EventLogger.logEventWithData(
                        "secretKeyError",
                        "key" to (error.errorPayload?.key ?: "unknown"),
                        "type" to getAuthErrorKey(error.authErrorType),
                        "code" to error.code,
                        "isConnected" to isConnected
                    )
                }
                // The auth error type's key is both logged and used as the result value.
                getAuthErrorKey(error.authErrorType)
            } else if (!isConnected) {
                "noInternet"
            } else {
                if (LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                LyrebirdErrorReporter.errorReporterListener?.onError(error)
                "fail"
            }
            EventLogger.logEventWithData("processingServer", "result" to resultValue)

            // This follows the same precedence as resultValue. For example, NoFaceFoundError while
            // offline still shows NoFaceFoundError, not ConnectionError.
            val process = when {
                isNoFaceFound -> EditUiState.Process.Error.NoFaceFoundError
                // The flag is true when the user is not Pro, with a missing subscription record
                // counting as not Pro.
                error is FiltersError.ExcessiveUseError -> EditUiState.Process.Error.ExcessiveUseError(
                    !(PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)
                )
                error is FiltersError.AuthError -> EditUiState.Process.Error.AuthError(error.authErrorType)
                !isConnected -> EditUiState.Process.Error.ConnectionError
                else -> EditUiState.Process.Error.UnknownError
            }
            uiStateChannel.update { it.copy(process = process) }
        }
    }

    /**
     * Leaving with unsaved changes asks for confirmation first (the Exit dialog), so the back press
     * is held.
     */
    fun canGoBack(): Boolean {
        val uiState = uiStateFlow.value
        // The back press is only held for a changed, unsaved image with no process on screen. For
        // example, a changed image that is showing an error dialog can still go back.
        if (uiState.isOrgBitmapChanged && !uiState.isSaved && uiState.process == null) {
            askExitConfirmation()
            return false
        }
        return true
    }

    /** Runs the selected filter variant again, after its processing failed. */
    fun retryFilter() {
        viewModelScope.launch {
            val item = photoDataSource.data.first()
            // If no filter is selected, or no variant is stored for it, there is nothing to retry.
            val filterId = item.selectedFilterId ?: return@launch
            val variantId = item.selectedVariantMap[filterId] ?: return@launch
            processFilter(filterId, variantId)
        }
    }

    fun clearProcess() {
        viewModelScope.launch {
            // Setting process to null dismisses any dialog, error or loading state.
            uiStateChannel.update { it.copy(process = null) }
        }
    }

    /**
     * An unknown category id falls back to the default state and reports the problem without
     * stopping the editor.
     */
    private suspend fun handleCategoryOpenType(category: FacelibOpenType.Category) {
        val item = photoDataSource.data.first()

        val categoryData =
            item.categories?.firstOrNull { it.categoryId == category.categoryId }
        if (categoryData == null) {
            dispatchDefaultClose()
            val throwable = Throwable("FacelibOpenType.Category not works since ${category.categoryId} not found")
            if (LyrebirdErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            return
        }

        uiStateChannel.update {
            it.copy(
                isOpenTypeHandled = true,
                state = EditUiState.State.FilterSelection,
                process = null,
                allowMainCategoryUsage = category.allowMainCategoryUsage
            )
        }
        // Storing the category makes the filter list collector switch to that category's filters.
        photoDataSource.updateData { it.copy(selectedCategory = category.categoryId) }
    }

    private fun dispatchDefaultClose() {
        // For example, a Filter open with allowMainCategoryUsage = false lands in FilterSelection,
        // while a Default open lands in CategorySelection.
        val showCategories = when (val openType = fragmentData.openType) {
            is FacelibOpenType.Category -> openType.allowMainCategoryUsage
            is FacelibOpenType.Filter -> openType.allowMainCategoryUsage
            is FacelibOpenType.Default -> true
        }
        if (showCategories) {
            uiStateChannel.update { uiState ->
                uiState.copy(
                    isOpenTypeHandled = true,
                    state = EditUiState.State.CategorySelection,
                    process = null
                )
            }
        } else {
            uiStateChannel.update { uiState ->
                uiState.copy(
                    isOpenTypeHandled = true,
                    state = EditUiState.State.FilterSelection,
                    process = null
                )
            }
        }
    }

    private suspend fun handleFilterOpenType(filter: FacelibOpenType.Filter) {
        val item = photoDataSource.data.first()

        // Every link has to match: the category, then a filter with that id whose gender list
        // contains the requested gender, then the variant. A null anywhere gives null, and null is
        // treated as not found.
        val isVariantFound = item.categories
            ?.firstOrNull { it.categoryId == filter.categoryId }
            ?.filters
            ?.firstOrNull { it.id == filter.filterId && it.gender.contains(filter.gender) }
            ?.variants
            ?.contains(filter.variantId)

        if (isVariantFound != true) {
            dispatchDefaultClose()
            val throwable = Throwable("FacelibOpenType.Filter not works since categoryId : ${filter.categoryId} or filterId : ${filter.filterId} or variantId : ${filter.variantId} not found")
            if (LyrebirdErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            return
        }

        uiStateChannel.update {
            it.copy(
                isOpenTypeHandled = true,
                state = EditUiState.State.FilterSelection,
                process = null,
                allowMainCategoryUsage = filter.allowMainCategoryUsage
            )
        }
        photoDataSource.updateData { it.copy(selectedCategory = filter.categoryId) }

        // Applies the requested filter through the normal selection path, which includes logging
        // and the Pro check.
        onFilterSelect(
            filter.filterId,
            filter.variantId
        )
    }

    private suspend fun initializeOrgBitmap(processDeath: Boolean) {
        // Decoding runs on the IO dispatcher to keep it off the main thread.
        val orgBitmap = withContext(Dispatchers.IO) {
            BitmapUtils.decodeSampledBitmap(1080, fragmentData.orgImagePath)
        }
        bitmapStateChannel.update {
            it.copy(orgBitmap = orgBitmap, beforeBitmap = orgBitmap)
        }
        val orgBitmapPath = internalBitmapSaver.saveBitmap(
            InternalBitmapSaveRequest(
                bitmap = orgBitmap,
                directory = SaveDirectory.directory
            )
        )

        // If decoding or saving failed, the problem is reported and the bitmap state is cleared.
        // The stored photo then gets no sample image or size.
        if (orgBitmap == null || orgBitmapPath == null) {
            val throwable =
                Throwable("EditViewModel : orgBitmap is null = ${orgBitmap == null} or savedPath is null = ${orgBitmapPath == null}.processDeath = $processDeath .orgImagePath = ${fragmentData.orgImagePath}")
            if (LyrebirdErrorReporter.errorReporterListener == null) {
                Log.e(
                    "LyrebirdErrorReporter",
                    "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                )
            }
            LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            bitmapStateChannel.update { EditBitmapState() }
            return
        } else {
            bitmapStateChannel.update {
                it.copy(orgPath = orgBitmapPath, beforePath = orgBitmapPath)
            }
            // The sample file and its size come from the decoded bitmap, and analyseImage maps the
            // face boxes against that size.
            photoDataSource.updateData {
                it.copy(
                    sampledImage = File(orgBitmapPath),
                    sampledImageSize = Size(orgBitmap.width, orgBitmap.height)
                )
            }
        }
    }

    /** The face picker's Done: stores the face, then goes on to what the editor was opened for. */
    suspend fun onFaceSelectWork(faceId: String?) {
        // Selecting the face is stored first, so handleOpenType and the collectors see the new
        // face.
        photoDataSource.updateData { it.selectFace(faceId) }
        handleOpenType()
    }

    /** The toolbar's change-face icon: a filter shown but not applied asks first (FaceChangeDialog). */
    fun changeFace() {
        // A filter counts as unapplied when the screen is in filter selection and an after bitmap
        // exists. In that case the confirmation is shown instead of switching to face selection
        // directly.
        val unapplied = uiStateFlow.value.isFilterSelection && bitmapStateFlow.value.afterBitmap != null
        uiStateChannel.update {
            if (unapplied) it.copy(process = EditUiState.Process.Confirmation.FaceChange)
            else it.copy(state = EditUiState.State.FaceSelection)
        }
    }

    /**
     * isConfirm is logged as "save" or "discard".
     */
    fun onFaceConfirm(isConfirm: Boolean) {
        val btn = if (isConfirm) "save" else "discard"
        EventLogger.logEventWithData("editChangeFaceDialog", "btn" to btn)

        viewModelScope.launch {
            changeFaceChannel.value = ChangeFaceState.HIDDEN
            // Only a confirmation returns to face selection. Discarding just closes the prompt.
            uiStateChannel.update {
                if (isConfirm) it.copy(state = EditUiState.State.FaceSelection, process = null) else it.copy(process = null)
            }
        }
    }

    fun onFilterPaywallClose() {
        viewModelScope.launch {
            // A missing subscription record counts as not Pro. A user who is now Pro gets the
            // blocked filter retried, and anyone else goes back to the previous filter.
            if (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false) {
                // Retry the filter the paywall was shown for
                viewModelScope.launch {
                    val item = photoDataSource.data.first()
                    val filterId = item.selectedFilterId ?: return@launch
                    val variantId = item.selectedVariantMap[filterId] ?: return@launch
                    processFilter(filterId, variantId)
                }
            } else {
                selectPrevFilter()
            }
        }
    }

    fun onFilterSelect(filterId: String, variantId: String) {
        viewModelScope.launch {
            val item = photoDataSource.data.first()
            // Selecting the current filter again removes it
            if (item.selectedFilterId == filterId && item.selectedVariantMap[filterId] == variantId) {
                photoDataSource.updateData { it.copy(selectedFilterId = null) }
                // Clearing the after bitmap drops the result of the removed filter.
                bitmapStateChannel.update { it.copy(afterBitmap = null, afterPath = null) }
                return@launch
            }

            EventLogger.logEventWithData(
                "editItemView",
                "filterId" to filterId,
                "variantId" to variantId,
                "catId" to item.selectedCategory
            )

            processFilter(filterId, variantId)
        }
    }

    /**
     * For example, if A/v1 was applied and the user tapped the Pro filter B/v2, closing the
     * paywall without Pro re-selects A/v1 and processes it again. If nothing was applied, the
     * selection is simply cleared.
     */
    fun selectPrevFilter() {
        viewModelScope.launch {
            val item = photoDataSource.data.first()
            val appliedFilter = item.appliedFilter

            // Any open paywall or error is closed before going back to the previous filter.
            uiStateChannel.update { it.copy(process = null) }

            if (appliedFilter != null) {
                onFilterSelect(appliedFilter.filterId, appliedFilter.variantId)
            } else {
                photoDataSource.updateData { it.copy(selectedFilterId = null) }
            }
        }
    }

    /**
     * These are the Bundle keys that init reads the saved face, bitmap and UI states from.
     */
    companion object {
        const val EDIT_FACE_STATE_KEY = "editFaceStateKey"
        const val EDIT_BITMAP_STATE_KEY = "editBitmapStateKey"
        const val EDIT_UI_STATE_KEY = "editUiStateKey"
    }
}
