/*
 * Describes where an effect item's data stands: asset and local items are always complete, while a
 * remote item derives its progress and flags from the wrapped download response. Each state keeps
 * the item it describes, so consumers can either switch on the subclass or read the shared flags.
 */
package com.elvalia.imagefxlib.fxloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagefxlib.zalvevex.FXItem

sealed class FXLoadState(open val fxItem: FXItem) {

    abstract val progress: Float
    abstract val isCompleted: Boolean
    abstract val isFailed: Boolean
    abstract val isDownloading: Boolean

    class FXAssetState(override val fxItem: FXItem) : FXLoadState(fxItem) {
        override val progress: Float = 100f
        override val isCompleted: Boolean = true
        override val isFailed: Boolean = false
        override val isDownloading: Boolean = false
    }

    class FXLocalState(override val fxItem: FXItem) : FXLoadState(fxItem) {
        override val progress: Float = 100f
        override val isCompleted: Boolean = true
        override val isFailed: Boolean = false
        override val isDownloading: Boolean = false
    }

    class FXRemoteState(
        override val fxItem: FXItem,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : FXLoadState(fxItem) {

        override val progress: Float
            get() {
                // Progress fractions become whole percentages by truncation, e.g. 0.457 gives
                // 45.7, then 45, then 45f; success reports 100 and error reports 0.
                return when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Progress -> {
                        (100f * fileBoxMultiResponse.progress).toInt().toFloat()
                    }
                    is FileBoxMultiResponse.Success -> 100f
                    is FileBoxMultiResponse.Error -> 0f
                }
            }

        /**
         * Each flag tests one response type, and because the when above covers all three types,
         * exactly one of these flags is true.
         */
        override val isCompleted: Boolean
            get() {
                return fileBoxMultiResponse is FileBoxMultiResponse.Success
            }

        override val isFailed: Boolean
            get() {
                return fileBoxMultiResponse is FileBoxMultiResponse.Error
            }

        override val isDownloading: Boolean
            get() {
                return fileBoxMultiResponse is FileBoxMultiResponse.Progress
            }
    }
}
