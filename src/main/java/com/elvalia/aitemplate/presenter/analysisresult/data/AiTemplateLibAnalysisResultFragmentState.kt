/*
 * Models the save and share states of the analysis-result screen and keeps the saved file path
 * across recreation in a Bundle. Only Saved and ReadyToSaveSuperApp override provideBitmap and
 * filePath, so Idle and Failed return null from both. putToOutState writes filePath() under a
 * private key, and getSavedFilePath reads it back, returning null for a null Bundle.
 */
package com.elvalia.aitemplate.presenter.analysisresult.data

import android.graphics.Bitmap
import android.os.Bundle

sealed class AiTemplateLibAnalysisResultFragmentState {
    object Idle : AiTemplateLibAnalysisResultFragmentState()

    data class Saved(
        val bitmap: Bitmap,
        val path: String,
        val isShare: Boolean
    ) : AiTemplateLibAnalysisResultFragmentState() {
        override fun provideBitmap(): Bitmap = bitmap

        override fun filePath(): String = path
    }

    data class ReadyToSaveSuperApp(
        val bitmap: Bitmap,
        val path: String?
    ) : AiTemplateLibAnalysisResultFragmentState() {
        override fun provideBitmap(): Bitmap = bitmap

        override fun filePath(): String? = path
    }

    data class Failed(val error: Throwable) : AiTemplateLibAnalysisResultFragmentState()

    open fun provideBitmap(): Bitmap? = null

    open fun filePath(): String? = null
}

private const val ShareSaveStateKey = "shareSaveStateKey"
fun Bundle?.getSavedFilePath(): String? =
    this?.getString(ShareSaveStateKey)

fun AiTemplateLibAnalysisResultFragmentState.putToOutState(outState: Bundle) {
    // States without a path store null, so a later getSavedFilePath also returns null.
    outState.putString(ShareSaveStateKey, filePath())
}
