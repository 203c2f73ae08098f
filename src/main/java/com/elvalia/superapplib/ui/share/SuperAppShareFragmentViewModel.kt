/*
 * Prepares an image for sharing and shares it: the image at the request's path is loaded,
 * watermarked unless the app is pro, saved as a JPEG through the external saver, and announced to
 * the media scanner. Progress is published on a state flow as ShareResult values. If the
 * saved-state bundle holds a path to a loadable bitmap, that result is reused and no new file is
 * written. onShare reads the current state's path, so sharing only succeeds once a path has been
 * published. When sharing fails, it emits a ShareTextProvider on the event flow.
 */
package com.elvalia.superapplib.ui.share

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import com.elvalia.superapplib.R
import com.elvalia.superapplib.util.BitmapLoader
import com.elvalia.superapplib.util.FileShareHelper
import com.elvalia.superapplib.util.MediaScanner
import com.elvalia.superapplib.util.ScanCompletionCallback
import analytics.ShareImageData
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import net.elvalia.analyticslib.eventbox.EventRequest
import pro.AppProChecker
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

class SuperAppShareFragmentViewModel(
    appContext: Context,
    fragmentData: SuperAppShareFragmentRequest,
    bundle: Bundle?
) : ViewModel() {
    private val bitmapLoader: BitmapLoader by lazy {
        BitmapLoader(appContext)
    }

    private val bitmapSaver: ExternalBitmapSaver by lazy {
        ExternalBitmapSaver(appContext)
    }

    private val mediaScanner by lazy {
        MediaScanner(appContext)
    }

    private val watermarkApplier by lazy {
        SuperAppShareWatermarkApplier(appContext)
    }

    private val shareImageFile by lazy {
        FileShareHelper(appContext)
    }

    /**
     * Starts empty; saveBitmap then moves it through ReadyToSave without a path, ReadyToSave with
     * a path, and Saved, or stops at Failed.
     */
    private val mutableState = MutableStateFlow<ShareResult>(ShareResult.EmptyResult)
    val state = mutableState.asStateFlow()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<ShareTextProvider>()
    val eventFlow = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch {
            val restoredPath = bundle?.getString("shareSaveStateKey")
            val restored = bitmapLoader.loadFromUrl(restoredPath)

            // Pro status is read once here and kept as the baseline for the watcher below.
            val isApproAppThatStartsComponent = AppProChecker.isAppProAsFlow(appContext).first()

            // A restored bitmap is used only when a path was stored and the bitmap loaded and is
            // not recycled; otherwise the whole save runs again.
            if (restoredPath != null && restored != null && !restored.isRecycled) {
                mutableState.value = ShareResult.Saved(
                    restored,
                    restoredPath,
                    isApproAppThatStartsComponent
                )
            } else {
                // The pro watcher starts only after this save returns. It reruns the save without
                // a watermark each time pro reports true while the baseline was false, and
                // collectLatest cancels a rerun that is still going when a newer value arrives.
                saveBitmap(fragmentData, isApproAppThatStartsComponent)
            }

            //handle state change for pro user
            AppProChecker.isAppProAsFlow(appContext)
                .filter { isProNow -> isProNow != isApproAppThatStartsComponent && isProNow == true }
                .collectLatest { isProNowValue ->
                    saveBitmap(fragmentData, isProNowValue)
                }
        }
    }

    /**
     * Each failure sets Failed and returns early, so later steps never see a null bitmap or path.
     */
    private suspend fun saveBitmap(
        fragmentData: SuperAppShareFragmentRequest,
        isAppPro: Boolean
    ) {
        val rawBitmap: Bitmap = bitmapLoader.loadFromUrl(fragmentData.imgPath) ?: run {
            mutableState.value =
                ShareResult.Failed(Throwable("ShareViewModel : rawBitmap is null, path : ${fragmentData.imgPath}"))
            return
        }

        // Marks the start of the minimum display time that is enforced after scanning.
        val startedAt = System.currentTimeMillis()
        mutableState.value = ShareResult.ReadyToSave(rawBitmap, null)

        val resultBitmap = if (isAppPro) {
            rawBitmap
        } else {
            val bitmap = watermarkApplier.applyWatermark(rawBitmap)

            if (bitmap == null) {
                mutableState.value =
                    ShareResult.Failed(Throwable("ShareViewModel : watermark apply cause error"))
                return
            } else {
                bitmap
            }
        }

        // A null file or path means nothing was written and is treated as a failure.
        val bitmapSaveResult = bitmapSaver.saveBitmap(resultBitmap, FileExtension.JPEG)
        val bitmapSavedPath = bitmapSaveResult?.absolutePath

        if (bitmapSavedPath == null) {
            mutableState.value =
                ShareResult.Failed(Throwable("ShareViewModel : bitmap not saved to file"))
            return
        } else {
            // The path is published before scanning, so onShare can use the file while the scan is
            // still pending.
            mutableState.value = ShareResult.ReadyToSave(resultBitmap, bitmapSavedPath)
        }

        // suspends until the media scanner reports the saved file as scanned
        suspendCancellableCoroutine<Unit> { continuation ->
            MediaScannerConnection.scanFile(
                mediaScanner.context,
                arrayOf(bitmapSavedPath),
                null,
                ScanCompletionCallback(continuation, bitmapSavedPath)
            )
        }

        // pads the time since saving started up to 1500 ms
        val delayAmount = minOf(
            1500L - (System.currentTimeMillis() - startedAt),
            1500L
        )
        // For example, if 400 ms have passed, this waits 1100 ms; if more than 1500 ms have
        // passed, the amount is negative and delay returns at once.
        delay(delayAmount)

        mutableState.value =
            ShareResult.Saved(resultBitmap, bitmapSavedPath, isAppPro)
    }

    fun onShare(
        superAppShareExternalApp: ShareTarget
    ) {
        viewModelScope.launch {
            // Tracks a shareClick event with the chosen platform and the image source and id
            // before the share is attempted.
            val eventData = LinkedHashMap<String, Any?>()
            val payload = LinkedHashMap<String, Any?>()
            eventData.putAll(mapOf("platform" to superAppShareExternalApp.eventName))
            eventData["imgSrc"] = ShareImageData.imageSource
            eventData["imgId"] = ShareImageData.imageId
            AnalyticsEventBox.track(EventRequest("shareClick", eventData, payload))

            // If the state has no path yet, checkNotNull throws IllegalStateException, which the
            // generic branch turns into a failure.
            val result: Result<Unit> = try {
                shareImageFile.shareFile(
                    File(checkNotNull(state.value.path)),
                    R.string.superapp_share_text,
                    superAppShareExternalApp.packageName
                )
                Result.success(Unit)
            } catch (exception: TimeoutCancellationException) {
                println(exception)
                Result.failure(exception)
            } catch (exception: CancellationException) {
                // Other cancellations are rethrown so that the coroutine is cancelled normally.
                throw (exception)
            } catch (exception: Exception) {
                println(exception)
                Result.failure(exception)
            }

            if (result.exceptionOrNull() != null) {
                val shareTextProvider =
                    if (superAppShareExternalApp == ShareTarget.OtherTarget.instance) {
                        ShareTextProvider.UnknownErrorTextProvider()
                    } else {
                        ShareTextProvider.ExternalAppTextProvider(superAppShareExternalApp)
                    }

                mutableEvents.emit(shareTextProvider)
            }
        }
    }

    companion object {
        /**
         * Returns a creation lambda that requires APPLICATION_KEY in the extras and throws
         * NullPointerException when it is missing.
         */
        fun initializer(
            fragmentData: SuperAppShareFragmentRequest,
            savedInstanceState: Bundle?
        ): CreationExtras.() -> SuperAppShareFragmentViewModel = {
            val application = this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY]!!
            SuperAppShareFragmentViewModel(
                application.applicationContext!!,
                fragmentData,
                savedInstanceState
            )
        }
    }
}
