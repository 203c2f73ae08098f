/*
 * Runs one cartoon job for a picture and publishes its progress as ProcessingViewState through the
 * state LiveData. On creation it resets and starts a ProgressTicker whose callbacks write to
 * state. It then checks connectivity, decodes the source image off the main thread and, based on
 * editType, sends either a cartoon request or a toon-art request to the shared
 * ToonDownloadManager. On cartoon success it may downscale the image for non-pro users, builds and
 * saves an erased copy, saves the result as a PNG and stores its path in editData. Every failure
 * is sent to AnalyticsEventBox and then to the ticker's fail.
 */
package com.elvalia.cartoonlib.ui.process

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.ConnectivityManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.resources.Strings
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaveRequest
import com.elvalia.android_core.bitmapsaver.internal.InternalBitmapSaver
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.ToonAppData
import com.elvalia.cartoonlib.data.ToonDownloadManager
import com.elvalia.cartoonlib.data.cartoon.CartoonRequest
import com.elvalia.cartoonlib.data.cartoon.CartoonResult
import com.elvalia.cartoonlib.data.common.Error
import com.elvalia.cartoonlib.data.toonart.ToonArtRequestModel
import com.elvalia.cartoonlib.data.toonart.ToonArtResult
import com.elvalia.cartoonlib.ui.edit.EditFragmentData
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.remoteconfiglib.RemoteConfigManager
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

class ProcessingViewModel(private val appContext: Context, private val toonAppData: ToonAppData) : ViewModel() {
    /**
     * Reuses ToonDownloadManager.instance when it is set, and otherwise creates it with the
     * application context so later view models share it.
     */
    private val downloadManager by lazy {
        if (ToonDownloadManager.instance == null) {
            ToonDownloadManager.instance = ToonDownloadManager(appContext)
        }
        ToonDownloadManager.instance!!
    }

    private val erasedCartoonCreator by lazy {
        ErasedCartoonCreator(toonAppData)
    }

    private val bitmapSaver by lazy {
        InternalBitmapSaver(appContext)
    }

    private val connectivityManager by lazy {
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    val state = MutableLiveData<ProcessingViewState>()

    /**
     * Each callback replaces state with a new ProcessingViewState. Loading carries the tick value
     * as a Float. Because state.value is assigned directly, these callbacks must run on the main
     * thread, as LiveData.setValue requires.
     */
    private val progressController = ProgressTicker().apply {
        onTick = {
            state.value = ProcessingViewState(ProcessingProgress.Loading(it.toFloat()))
        }
        onCancel = {
            state.value = ProcessingViewState(ProcessingProgress.Cancelled)
        }
        onComplete = {
            state.value = ProcessingViewState(ProcessingProgress.Completed)
        }
        onError = {
            state.value = ProcessingViewState(ProcessingProgress.Failed(it))
        }
    }

    /**
     * Starts with an empty imagePath. It is filled only after a cartoon image has been saved, or
     * with the toon-art cache key. Callers can read it but cannot replace it.
     */
    var editData = EditFragmentData(
        toonAppData = toonAppData,
        imagePath = ""
    )
        private set

    /**
     * The parts are joined with no separator added, so any slashes between cacheDir, the resource
     * string and the fixed suffix must come from the resource string itself.
     */
    private val processDirectory =
        "${appContext.cacheDir}${appContext.getString(Strings.directory)}cartoonlib_process/process_"

    /**
     * Property initializers and init blocks run in declaration order. This block must therefore
     * stay below progressController, editData and processDirectory, which startProcess uses at
     * once.
     */
    init {
        startProcess()
    }

    private suspend fun downloadCartoon(cartoonRequest: CartoonRequest) {
        val result = downloadManager.cartoonController.value.repository.execute(cartoonRequest)
        when (result) {
            is CartoonResult.Success -> {
                // Uses the current subscription value. A null value counts as non-pro, so the
                // image is downscaled.
                val subScriptionData = PayBoxInstance.getSubscriptionData().first()
                val bitmap = if (subScriptionData?.isPro == true) {
                    result.bitmap
                } else {
                    // Downscale so the longer side does not exceed sdMaxSize
                    withContext(Dispatchers.IO) {
                        val srcBitmap = result.bitmap
                        val sdMaxSize = result.sdMaxSize
                        val maxSize = maxOf(srcBitmap.width, srcBitmap.height)

                        // For example, with a 2048x1536 result and sdMaxSize 1024, maxSize is 2048
                        // and the scale is 0.5, giving 1024x768. When sdMaxSize is equal to or
                        // larger than the longer side, the original bitmap is kept.
                        if (sdMaxSize < maxSize) {
                            val scale = sdMaxSize.toFloat() / maxSize
                            val matrix = Matrix()
                            matrix.setScale(scale, scale)
                            Bitmap.createBitmap(
                                srcBitmap,
                                0,
                                0,
                                srcBitmap.width,
                                srcBitmap.height,
                                matrix,
                                true
                            )
                        } else {
                            srcBitmap
                        }
                    }
                }

                // The erased copy is built from the bitmap that is about to be saved, which may be
                // downscaled, so both images have the same size.
                handleEraseOperations(bitmap)

                val imagePath = bitmapSaver.saveBitmap(
                    InternalBitmapSaveRequest(
                        bitmap = bitmap,
                        fileExtension = FileExtension.PNG,
                        directory = Strings.directory
                    )
                )

                // A null path means the save failed. The failure is reported as postErr and
                // editData keeps its previous imagePath.
                if (imagePath == null) {
                    //Error local error
                    AnalyticsEventBox.sendEvent(SERVER_PROCESSING, "result" to "postErr")
                    progressController.fail(Throwable())
                } else {
                    //SUCCESS
                    AnalyticsEventBox.sendEvent(
                        SERVER_PROCESSING,
                        "result" to "ok",
                        "duration" to result.duration
                    )

                    // The ticker is switched to fastMode before the saved path is written to
                    // editData.
                    progressController.fastMode = true
                    editData = editData.copy(imagePath = imagePath)
                }
            }
            is CartoonResult.Failure -> {
                reportError(result.error, SERVER_PROCESSING)
                progressController.fail(result.error)
            }
        }
    }

    /**
     * Unlike downloadCartoon, success here saves no bitmap, because editData.imagePath was already
     * set to the request's cache key. Success is logged under SERVER_PROCESSING, while failures
     * use TOON_ART_SERVER.
     */
    private suspend fun downloadToonArt(toonArtRequestModel: ToonArtRequestModel) {
        val result =
            downloadManager.toonArtController.value.repository.execute(toonArtRequestModel)
        when (result) {
            is ToonArtResult.Failure -> {
                reportError(result.error, TOON_ART_SERVER)
                progressController.fail(result.error)
            }
            is ToonArtResult.Success -> {
                //SUCCESS
                AnalyticsEventBox.sendEvent(
                    SERVER_PROCESSING,
                    "result" to "ok",
                    "duration" to result.duration
                )
                progressController.fastMode = true
            }
        }
    }

    /**
     * Maps each known Error subtype to a result value under the given tag, adding duration where
     * the error has one. WrongDateTimeError is sent with a fixed code. Any other subtype sends no
     * event.
     */
    private fun reportError(error: com.elvalia.cartoonlib.data.common.Error, tag: String) {
        when (error) {
            is Error.Exception -> {
                AnalyticsEventBox.sendEvent(tag, "result" to "unknown")
            }
            is Error.ServerBitmapNullError -> {
                AnalyticsEventBox.sendEvent(
                    tag,
                    "result" to "btmNull",
                    "duration" to error.duration
                )
            }
            is Error.UnknownError -> {
                AnalyticsEventBox.sendEvent(
                    tag,
                    "result" to error.code.toString(),
                    "duration" to error.duration
                )
            }
            is Error.WrongDateTimeError -> {
                AnalyticsEventBox.sendEvent(
                    tag,
                    "result" to "213",
                    "duration" to error.duration
                )
            }
            is Error.PreProcessError -> {
                AnalyticsEventBox.sendEvent(tag, "result" to error.reason)
            }
            else -> {
            }
        }
    }

    /**
     * Creates the erased bitmap on the IO dispatcher and saves it as a PNG. If the save fails,
     * eraserResultData is cleared through a copy of editData. If it succeeds, resultPath is
     * changed in place on the existing eraserResultData, and nothing happens when that is null.
     */
    suspend fun handleEraseOperations(bitmap: Bitmap) {
        val newEraserBitmap = withContext(Dispatchers.IO) {
            erasedCartoonCreator.create(bitmap)
        }

        val newEraserPath =
            bitmapSaver.saveBitmap(
                InternalBitmapSaveRequest(
                    bitmap = newEraserBitmap,
                    fileExtension = FileExtension.PNG,
                    directory = Strings.directory
                )
            )

        if (newEraserPath == null) {
            editData = editData.copy(
                toonAppData = editData.toonAppData.copy(
                    eraserResultData = null
                )
            )
        } else {
            editData.toonAppData.eraserResultData?.resultPath = newEraserPath
        }
    }

    /**
     * Each call resets the ticker and posts its tick runnable before any check. This way progress
     * is running even when the connectivity check fails immediately.
     */
    fun startProcess() {
        progressController.reset()
        progressController.handler.post(progressController.tickRunnable)

        // Without a connectivity service the device is treated as online
        val isInternetConnected =
            connectivityManager?.let { it.activeNetworkInfo?.isConnected ?: false } ?: true
        if (!isInternetConnected) {
            AnalyticsEventBox.sendEvent(SERVER_PRE_PROCESSING, "result" to "internet")
            progressController.fail(Error.NoInternetError)
            return
        }

        viewModelScope.launch {
            val bitmap = withContext(Dispatchers.IO) {
                // runCatching turns decode exceptions into null, just like an unreadable file, so
                // both cases end in the btmNull failure below.
                runCatching {
                    BitmapFactory.decodeFile(toonAppData.imagePath)
                }.getOrNull()
            }

            if (bitmap == null) {
                AnalyticsEventBox.sendEvent(SERVER_PRE_PROCESSING, "result" to "btmNull")
                progressController.fail(Throwable())
                return@launch
            }

            when (toonAppData.editType) {
                EditType.Def -> {
                    // If RemoteConfigManager.config is null, this throws inside the coroutine
                    // launched in viewModelScope, and not as a processing failure.
                    val remoteConfig = RemoteConfigManager.config
                        ?: throw IllegalStateException("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")
                    // The model name comes from the remote-config key MODEL_TEST_GROUP, while
                    // Crctr always uses the fixed cartoon-head model.
                    val modelType = remoteConfig.getString(MODEL_TEST_GROUP)
                    downloadCartoon(
                        CartoonRequest(
                            filePath = toonAppData.imagePath,
                            bitmap = bitmap,
                            modelType = modelType
                        )
                    )
                }
                EditType.Crctr -> {
                    downloadCartoon(
                        CartoonRequest(
                            filePath = toonAppData.imagePath,
                            bitmap = bitmap,
                            modelType = "cartoon-head"
                        )
                    )
                }
                EditType.Pp, EditType.Animal -> {
                    val toonArtRequestModel = ToonArtRequestModel(
                        baseCachePath = processDirectory,
                        imageKey = "${System.currentTimeMillis()}_male",
                        bitmap = bitmap
                    )

                    // The cache key is stored before the download starts, so editData.imagePath is
                    // already set even if downloadToonArt fails.
                    editData = editData.copy(imagePath = toonArtRequestModel.getCacheKey())
                    downloadToonArt(toonArtRequestModel)
                }
                else -> {
                    
                }
            }
        }
    }

    /**
     * Resets the ticker and removes every callback so that nothing writes to state after the view
     * model is cleared.
     */
    override fun onCleared() {
        progressController.reset()
        progressController.onTick = null
        progressController.onCancel = null
        progressController.onError = null
        progressController.onComplete = null
        super.onCleared()
    }

    /**
     * Analytics event tags used by the processing steps, plus the remote-config key that selects
     * the cartoon model.
     */
    companion object {
        private const val SERVER_PROCESSING = "processingServer"
        private const val SERVER_PRE_PROCESSING = "processingPreFail"
        private const val TOON_ART_SERVER = "tArtServer"
        private const val MODEL_TEST_GROUP = "model_test_group"
    }
}
