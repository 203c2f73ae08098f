/*
 * Drives an image-enhancement screen: it keeps the screen's view state, progress and one-shot
 * actions in LiveData, and it produces an enhanced copy of the request's image for each selected
 * enhancement type. Selecting a type either reuses a path from the shared result cache or calls
 * the enhancement controller, downloads the result through FileBox, and resizes it to the original
 * image's dimensions. The cache lookup and the view state are seeded from the request or restored
 * from the SavedStateHandle in init, so both exist before any other call. Saving hands back the
 * selected file, or a blend of it over the original, and the pro status from PayBox gates both
 * saving and the advanced type.
 */
package com.elvalia.enhancementlib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.aifilterslib.operations.enhancement.controller.EnhancementController
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.enhancementlib.module.EnhancementControllerModule
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.createFileBox
import com.elvalia.payboxlib.PayBoxInstance
import enhancement.EnhancementResult
import app.enhance.request.EnhancementRequest
import enhancementtype.EnhancementModelType
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.io.File
import java.util.concurrent.TimeUnit

class EnhancementViewModel(
    internal val fragmentRequest: EnhancementFragmentRequest,
    private val enhancementController: EnhancementController,
    fileBox: FileBoxImpl,
    val enhancementResultCache: EnhancementCache,
    private val internalBitmapSaver: InternalBitmapSaver,
    val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * The constructor takes the concrete FileBoxImpl, but the class stores and uses it only
     * through the FileBox interface.
     */
    private val fileBox: FileBox = fileBox

    /**
     * Each state comes as a pair: the mutable LiveData is written here, and the read-only view of
     * the same object is what observers subscribe to.
     */
    val mutableActions = MutableLiveData<FragmentResultState>()
    val actions = mutableActions as LiveData<FragmentResultState>

    val mutableViewState = MutableLiveData<EnhancementFragmentViewState>()
    val viewState = mutableViewState as LiveData<EnhancementFragmentViewState>

    val mutableProgress = MutableLiveData<ProcessingState>(ProcessingState.Idle())
    val progress = mutableProgress as LiveData<ProcessingState>

    val mutableLoadState = MutableLiveData<EnhancementState>(EnhancementState.Idle.INSTANCE)
    val loadState = mutableLoadState as LiveData<EnhancementState>

    /**
     * Holds the coroutine of the latest type selection, so that a newer selection can cancel it
     * before it starts its own work.
     */
    var job: Job? = null

    /**
     * This is set on every selection, even when the pro gate blocks the advanced type.
     */
    var selectedType = EnhancementType.ORIGINAL

    init {
        // A restored lookup replaces the cache contents entirely. Without one, only ORIGINAL is
        // mapped, to the request's own file, so the original image is always selectable without
        // enhancing.
        val savedLookupData = savedStateHandle.get<EnhancementResultCacheData>("cacheDataKey")

        val cacheData = enhancementResultCache.cacheData
        if (savedLookupData == null || savedLookupData.lookup.isEmpty()) {
            cacheData.lookup[EnhancementType.ORIGINAL] = fragmentRequest.filePath
        } else {
            cacheData.lookup.clear()
            cacheData.lookup.putAll(savedLookupData.lookup)
        }

        // A restored view state wins over the request's defaults. When none exists, the screen
        // starts on ORIGINAL at full intensity and isUserPro is false until PayBox emits.
        if (savedStateHandle.contains("viewStateKey")) {
            mutableViewState.value =
                savedStateHandle.get("viewStateKey")
        } else {
            mutableViewState.value = EnhancementFragmentViewState(
                selectedEnhancementType = EnhancementType.ORIGINAL,
                selectedEnhancedFilePath = fragmentRequest.filePath,
                originalImageFilePath = fragmentRequest.filePath,
                imageTransformationData = fragmentRequest.imageTransformationData,
                alphaProgress = 100,
                showNotificationBanner = false,
                excludedEnhancementTypes = fragmentRequest.excludedEnhancementTypes,
                showComingSoonType = fragmentRequest.showComingSoonType,
                isUserPro = false,
                isProRequiredToSave = fragmentRequest.isProRequiredToSave
            )
        }

        // listen pro user state
        viewModelScope.launch {
            // Every subscription emission overwrites isUserPro, and a null emission counts as not
            // pro. collectLatest keeps this collection alive for the whole viewModelScope.
            PayBoxInstance.getSubscriptionData().collectLatest { data ->
                mutableViewState.value = getCurrentViewState().copy(isUserPro = data?.isPro ?: false)
            }
        }
    }

    fun getCurrentViewState(): EnhancementFragmentViewState {
        // This relies on init having assigned a value before any caller runs.
        return mutableViewState.value!!
    }

    /**
     * Save asks for pro first when the request requires it and the user is not pro; otherwise the
     * selected result, blended over the original at the seek bar's intensity, is handed back.
     */
    fun onSaveAndShareClicked() {
        // A state that cannot save makes the click a no-op, with no action emitted.
        val state = getCurrentViewState()
        if (!state.canSave()) {
            return
        }
        if (state.isProRequiredToSave && !state.isUserPro) {
            // Empty is set before every Success, so observers receive a reset value between two
            // consecutive actions.
            mutableActions.value = FragmentResultState.Empty
            mutableActions.value = FragmentResultState.Success(
                EnhancementFragmentResultAction.ProClicked(
                    EnhancementFragmentResultAction.ProClicked.OriginInfo.ProSave
                )
            )
            return
        }
        viewModelScope.launch {
            // At 100 or above, the enhanced file is returned untouched. Below that, a new blended
            // JPEG is written, and if it cannot be produced the launch ends without emitting
            // anything.
            val filePath = if (state.alphaProgress >= 100) {
                state.selectedEnhancedFilePath
            } else {
                saveBlended(state) ?: return@launch
            }
            mutableActions.value = FragmentResultState.Empty
            // When no transformation data is present, the action carries a nine-element matrix of
            // zeros.
            mutableActions.value = FragmentResultState.Success(
                EnhancementFragmentResultAction.ApplyClicked(
                    filePath = filePath,
                    enhancementType = state.selectedEnhancementType,
                    imageTransformationData = state.imageTransformationData
                        ?: EnhancementImageTransformationData(FloatArray(9)),
                    intensity = state.alphaProgress
                )
            )
        }
    }

    /**
     * Returns the saved path, or null when either source image fails to decode.
     */
    private suspend fun saveBlended(state: EnhancementFragmentViewState): String? {
        val enhanced = BitmapFactory.decodeFile(state.selectedEnhancedFilePath) ?: return null
        val original = BitmapFactory.decodeFile(state.originalImageFilePath) ?: return null
        // The original is copied as mutable ARGB_8888, so the canvas can draw on it without
        // changing the decoded source.
        val result = original.copy(Bitmap.Config.ARGB_8888, true)
        val paint = android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG)
        // Maps the 0–100 intensity to 0–255 with integer division. For example, 40 gives 255 * 40
        // / 100 = 102.
        paint.alpha = (255 * state.alphaProgress) / 100
        // The enhanced bitmap is stretched to fill the original's full bounds, so the two line up
        // even if their sizes differ.
        android.graphics.Canvas(result).drawBitmap(
            enhanced,
            null,
            android.graphics.Rect(0, 0, result.width, result.height),
            paint
        )
        return internalBitmapSaver.saveBitmap(
            InternalBitmapSaveRequest(
                bitmap = result,
                fileExtension = FileExtension.JPEG,
                directory = R.string.enhancementlib_cache_folder_name
            )
        )
    }

    fun hasCachedResults(): Boolean {
        // Returns true once any type other than ORIGINAL has a cached path. The ORIGINAL entry
        // from init never counts.
        return enhancementResultCache.cacheData.lookup.filterNot { entry ->
            entry.key == EnhancementType.ORIGINAL
        }.isNotEmpty()
    }

    fun onCancelClicked(imageMatrix: Matrix) {

        // Reads the nine values of the view's current image matrix, so the cancel action reports
        // where the image was positioned.
        val matrixValues = FloatArray(9)
        imageMatrix.getValues(matrixValues)
        val transformationData = EnhancementImageTransformationData(matrixValues)

        mutableActions.value = FragmentResultState.Empty

        val resultAction = EnhancementFragmentResultAction.CancelClicked(
            imageTransformationData = transformationData
        )
        mutableActions.value = FragmentResultState.Success(resultAction)
    }

    fun selectEnhancementType(type: EnhancementType) {

        // Cancelling first means an in-flight enhancement for an earlier type can no longer
        // overwrite the state for this one.
        job?.cancel()

        selectedType = type

        // A non-pro user picking ADVANCED gets progress reset and a pro prompt instead of any
        // enhancement work.
        if (type == EnhancementType.ADVANCED && !getCurrentViewState().isUserPro) {
            mutableProgress.value = ProcessingState.Idle()
            mutableActions.value = FragmentResultState.Empty
            mutableActions.value = FragmentResultState.Success(
                EnhancementFragmentResultAction.ProClicked(
                    EnhancementFragmentResultAction.ProClicked.OriginInfo.AdvancedEnhancement
                )
            )
            return
        }

        job = viewModelScope.launch {
            // On a cache hit, the cached file is shown at once. Intensity returns to 100 and the
            // transformation returns to the request's value.
            val cachedFilePath = enhancementResultCache.cacheData.lookup[type]
            if (cachedFilePath != null) { // already exist
                mutableViewState.value = getCurrentViewState().copy(
                    selectedEnhancementType = type,
                    selectedEnhancedFilePath = cachedFilePath,
                    imageTransformationData = fragmentRequest.imageTransformationData,
                    alphaProgress = 100
                )
                mutableProgress.value = ProcessingState.Idle()
            } else { // does not exist on cache, enhance and save
                mutableProgress.value = ProcessingState.Loading(0)

                // This child of the selection job animates fake progress. Each step shows the
                // count, capped at 100, then waits 100 ms, or 1 s once the count passes 90. Worked
                // example: 90 is shown at 9 s, 91 at 10 s and 100 at 19 s, after which it stays at
                // 100 until cancelled.
                val percentageProgressJob = launch {
                    var percentLeft = 0
                    while (isActive) {
                        mutableProgress.value = ProcessingState.Loading(minOf(percentLeft, 100))
                        percentLeft++

                        val delayTime = if (percentLeft > 90) 1000L else 100L

                        delay(delayTime)
                    }
                }

                // Reads only the first subscription emission. The token is null when that emission
                // is null.
                val userToken = PayBoxInstance.getSubscriptionData().first()?.userId

                // ADVANCED maps to the Advanced model with the advanced factor. Every other type,
                // including ORIGINAL, maps to Default with the classic model type.
                val enhancementType = when (type) {
                    EnhancementType.ADVANCED -> EnhancementModelType.Advanced(
                        id = fragmentRequest.enhancementTypeModelData.advancedEnhancementFactor
                    )
                    else -> EnhancementModelType.Default(
                        id = fragmentRequest.enhancementTypeModelData.classicEnhancementModelType
                    )
                }

                try {
                    val enhancementResult = enhancementController.enhance(
                        EnhancementRequest(
                            userToken = userToken,
                            image = File(fragmentRequest.filePath),
                            enhancementType = enhancementType
                        )
                    )

                    when (enhancementResult) {
                        is EnhancementResult.Failed -> {
                            // The ticker is cancelled before each terminal state is published, so
                            // it cannot overwrite Failed or Idle afterwards.
                            percentageProgressJob.cancel()
                            val errorState =
                                ErrorState.EnhancementErrorState(enhancementResult.error)
                            // Pro status is read again here, so the failure state reflects the
                            // subscription at the time of the error.
                            val isProUser = (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)
                            mutableProgress.value = ProcessingState.Failed(errorState, isProUser)
                        }

                        is EnhancementResult.Success -> {
                            // Only the download and resize step is bounded by the 30 s limit; the
                            // enhance call above has no timeout here. If the limit is exceeded,
                            // the TimeoutCancellationException clause below handles it.
                            val downloadedUrl = withTimeout(
                                timeMillis = 30000L
                            ) {
                                getEnhancedUrlFile(enhancementResult)
                            }

                            if (!downloadedUrl.isNullOrEmpty()) {
                                // Only a non-empty path is cached, so a later selection of this
                                // type skips the network.
                                enhancementResultCache.cacheData.lookup[type] = downloadedUrl
                                percentageProgressJob.cancel()
                                mutableViewState.value = getCurrentViewState().copy(
                                    selectedEnhancementType = type,
                                    selectedEnhancedFilePath = downloadedUrl,
                                    imageTransformationData = fragmentRequest.imageTransformationData,
                                    alphaProgress = 100
                                )
                                mutableProgress.value = ProcessingState.Idle()
                            } else {
                                percentageProgressJob.cancel()
                                val errorState = ErrorState.DefaultErrorState(
                                    Exception("Can not download enhancement result url.")
                                )
                                val isProUser = (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)
                                mutableProgress.value = ProcessingState.Failed(errorState, isProUser)
                            }
                        }

                        else -> {
                            // Do nothing.
                        }
                    }
                } catch (e: TimeoutCancellationException) {
                    // Must stay above the CancellationException clause.
                    // TimeoutCancellationException is a subclass, so a download that runs past 30
                    // s would otherwise be rethrown instead of reported as a failure.
                    println(e)
                    // Reports the timeout as a default error with the current pro status.
                    percentageProgressJob.cancel()
                    val isProUser = (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)
                    mutableProgress.value = ProcessingState.Failed(ErrorState.DefaultErrorState(e), isProUser)
                } catch (e: CancellationException) {
                    // Rethrowing keeps coroutine cancellation working, so a newer selection's
                    // job?.cancel() really stops this one.
                    throw e
                } catch (e: Exception) {
                    println(e)
                    // Any other exception from the enhancement or download becomes a default-error
                    // failure after the ticker is stopped.
                    percentageProgressJob.cancel()
                    val isProUser = (PayBoxInstance.getSubscriptionData().first()?.isPro ?: false)
                    mutableProgress.value = ProcessingState.Failed(ErrorState.DefaultErrorState(e), isProUser)
                }
            }
        }
    }

    private suspend fun getEnhancedUrlFile(result: EnhancementResult.Success): String? {
        // Suspends until FileBox emits its first Success response for the result URL, and takes
        // the local file path of that record.
        val fileBoxResponse =
            fileBox.observe(FileBoxRequest(result.resultUrl))
                .first { it is FileBoxResponse.Success } as? FileBoxResponse.Success

        val downloadedFileUrl = fileBoxResponse?.record?.filePath
        val originalFilePath = fragmentRequest.filePath
        // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight and allocates no
        // pixels, so both sizes are read cheaply.
        val originalFileBounds = BitmapFactory.Options()
        originalFileBounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(originalFilePath, originalFileBounds)

        val downloadedFileBounds = BitmapFactory.Options()
        downloadedFileBounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(downloadedFileUrl, downloadedFileBounds)
        // The result is made to match the original's size. For example, an original of 1000×800
        // and a download of 2000×1600 make the download be decoded, scaled to 1000×800 without
        // filtering, and saved as a JPEG in the library's cache folder. That saved path is
        // returned instead of the downloaded one.
        if (originalFileBounds.outWidth != downloadedFileBounds.outWidth || originalFileBounds.outHeight != downloadedFileBounds.outHeight) {
            val downloadedBitmapResource =
                BitmapFactory.decodeFile(downloadedFileUrl)
            val scaledDownloadedBitmap = Bitmap.createScaledBitmap(
                downloadedBitmapResource,
                originalFileBounds.outWidth,
                originalFileBounds.outHeight,
                false
            )
            // The full-size decode is released once the scaled copy exists.
            downloadedBitmapResource?.recycle()
            val bitmapSaveRequest =
                InternalBitmapSaveRequest(
                    bitmap = scaledDownloadedBitmap,
                    fileExtension = FileExtension.JPEG,
                    directory = R.string.enhancementlib_cache_folder_name
                )
            scaledDownloadedBitmap.let {
                return internalBitmapSaver.saveBitmap(bitmapSaveRequest)
            }
        }
        // When the dimensions already match, the downloaded file is used as it is.
        return downloadedFileUrl
    }

    companion object {
        /**
         * Returns a lambda run against CreationExtras that builds the view model and all its
         * collaborators. It needs APPLICATION_KEY to be present in the extras.
         */
        fun getInitializer(
            request: EnhancementFragmentRequest
        ): CreationExtras.() -> EnhancementViewModel {
            return {
                val application = this[APPLICATION_KEY]!!
                val applicationContext = application.applicationContext!!

                // The controller is configured for the request's app ID.
                val controller = EnhancementControllerModule.getEnhancementController(
                    appContext = applicationContext,
                    appID = request.appID
                )

                // The FileBox keeps downloads in external storage with a cache time of 7 days,
                // which is 604,800,000 ms.
                val fileBox = createFileBox(
                    context = applicationContext,
                    fileBoxConfig = FileBoxConfig(
                        cacheTimeInMillis = TimeUnit.DAYS.toMillis(7L),
                        directoryType = DirectoryType.EXTERNAL
                    )
                )

                // Each view model gets a new, empty result cache. Init then seeds it, or restores
                // it from saved state.
                val resultCache = EnhancementCache()
                val bitmapSaver = InternalBitmapSaver(context = applicationContext)

                // The SavedStateHandle comes from the same extras, which gives init its restored
                // keys.
                EnhancementViewModel(
                    fragmentRequest = request,
                    enhancementController = controller,
                    fileBox = fileBox,
                    enhancementResultCache = resultCache,
                    internalBitmapSaver = bitmapSaver,
                    savedStateHandle = createSavedStateHandle()
                )
            }
        }
    }
}
