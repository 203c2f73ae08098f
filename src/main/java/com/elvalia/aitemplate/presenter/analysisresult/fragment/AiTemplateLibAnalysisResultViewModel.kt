/*
 * Saves an analysis result bitmap as a JPEG in external storage, waits for the media scanner to
 * index it, and can then share it with a chosen external app. Both public entry points launch in
 * viewModelScope and call the private suspend saveBitmap. That method moves uiState from
 * ReadyToSaveSuperApp to Saved, or to Failed if the file is not written or an exception escapes.
 * The saver, scanner holder and share helper are created from the application context only when
 * first used.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.ViewModelInitializer
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibAnalysisResultFragmentState
import com.elvalia.aitemplate.presenter.analysisresult.data.AiTemplateLibShareExternalApp
import com.elvalia.aitemplate.presenter.util.ContextHolder
import com.elvalia.aitemplate.presenter.util.ShareHelper
import com.elvalia.android_core.bitmapsaver.common.FileExtension
import com.elvalia.android_core.bitmapsaver.external.ExternalBitmapSaver
import com.elvalia.superapplib.util.ScanCompletionCallback
import res.StringIds
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import net.elvalia.analyticslib.eventbox.AnalyticsEvent
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox
import java.io.File

internal class AiTemplateLibAnalysisResultViewModel(
    private val appContext: Context
) : ViewModel() {

    private val bitmapSaver = lazy { ExternalBitmapSaver(appContext) }

    private val mediaScanner = lazy { ContextHolder(appContext) }

    private val shareImageFile = lazy { ShareHelper(appContext) }

    /**
     * Sent as event data with the appShare and appSave events, so both carry the same src tag.
     */
    val sourceParams: Map<String, Any> = mapOf("src" to "color_analysis")

    private val mutableState = MutableStateFlow<AiTemplateLibAnalysisResultFragmentState>(
        AiTemplateLibAnalysisResultFragmentState.Idle
    )

    val uiState = mutableState.asStateFlow()

    val events = MutableSharedFlow<Any>().asSharedFlow()

    private suspend fun saveBitmap(app: AiTemplateLibShareExternalApp?, bitmap: Bitmap) {
        // Published before writing, with no path yet, so observers can show the save as in
        // progress.
        mutableState.value = AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp(
            bitmap,
            null
        )

        val file = bitmapSaver.value.saveBitmap(bitmap, FileExtension.JPEG)
        // A null file ends the save here, so no scan, analytics or share follows.
        if (file == null) {
            mutableState.value = AiTemplateLibAnalysisResultFragmentState.Failed(
                Throwable("ShareViewModel : bitmap not saved to file")
            )
            return
        }

        mutableState.value = AiTemplateLibAnalysisResultFragmentState.ReadyToSaveSuperApp(
            bitmap,
            file.absolutePath
        )
        // Wait until the media scanner has indexed the saved file
        val scanner = mediaScanner.value
        val scanPath = file.absolutePath
        // Suspends until the continuation handed to ScanCompletionCallback is resumed, so Saved is
        // published only after the scan reports back. The returned Uri is not used, and cancelling
        // viewModelScope cancels the wait.
        suspendCancellableCoroutine<Uri> { continuation ->
            MediaScannerConnection.scanFile(
                scanner.context,
                arrayOf(scanPath),
                null,
                ScanCompletionCallback(continuation, scanPath)
            )
        }

        // The flag is true only when onShare started the save with an app, and false for a plain
        // save.
        mutableState.value = AiTemplateLibAnalysisResultFragmentState.Saved(
            bitmap,
            file.absolutePath,
            app != null
        )

        // app_convert is sent for every successful save, then appShare or appSave records which
        // path was taken.
        AnalyticsEventBox.sendEvent(
            AnalyticsEvent(eventName = "app_convert", eventData = emptyMap())
        )

        if (app != null) {
            AnalyticsEventBox.sendEvent(
                AnalyticsEvent(
                    eventName = "appShare", eventData = sourceParams
                )
            )

            shareImageFile.value.shareImage(File(checkNotNull(file.absolutePath)), StringIds.aitemplatelib_share_text, app.packageName)

        } else {
            AnalyticsEventBox.sendEvent(
                AnalyticsEvent(
                    eventName = "appSave", eventData = sourceParams
                )
            )
        }
    }

    fun saveBitmap(rawBitmap: Bitmap) {
        viewModelScope.launch {
            try {
                // Exceptions are caught and reported as a Failed uiState.
                saveBitmap(null, rawBitmap)
            } catch (e: Exception) {
                mutableState.value = AiTemplateLibAnalysisResultFragmentState.Failed(e)
            }
        }
    }

    /**
     * If uiState is already Saved, the existing file is shared and the bitmap is not saved again.
     * For example, a save followed by two shares writes the file once and shares it twice.
     */
    fun onShare(superAppShareExternalApp: AiTemplateLibShareExternalApp, rawBitmap: Bitmap) {
        viewModelScope.launch {
            try {
                val localState = uiState.value
                if (localState is AiTemplateLibAnalysisResultFragmentState.Saved) {
                    shareImageFile.value.shareImage(File(checkNotNull(localState.filePath())), StringIds.aitemplatelib_share_text, superAppShareExternalApp.packageName)
                    return@launch
                }
                saveBitmap(superAppShareExternalApp, rawBitmap)
            } catch (e: Exception) {
                mutableState.value = AiTemplateLibAnalysisResultFragmentState.Failed(e)
            }
        }
    }

    companion object {
        /**
         * Hands the ViewModel class to a ViewModelProvider factory together with the lambda that
         * builds it from CreationExtras.
         */
        fun getInitializer() =
            ViewModelInitializer(AiTemplateLibAnalysisResultViewModel::class.java, AiTemplateLibAnalysisResultViewModelInitializer)
    }
}
