/*
 * Models the outcome of loading one item as one of three cases: an HDR result alone, an HDR result
 * plus a FileBox response, or an empty result with no item.
 */
package com.elvalia.duotonelib.shapeloader

import com.elvalia.duotonelib.hdr.HdrResult
import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.filebox.core.FileBoxMultiResponse

/**
 * itemDataModel is null only for EmptyItemLoadResult, because the other subclasses override it as
 * non-null.
 */
sealed class ItemLoadResult(open val itemDataModel: ItemDataModel?) {

    abstract val isReady: Boolean
    abstract val isFailed: Boolean

    class LoadedWithFileBox(
        override val itemDataModel: ItemDataModel,
        val hdrResult: HdrResult,
        val fileBoxResponse: FileBoxMultiResponse
    ) : ItemLoadResult(itemDataModel) {

        override val isReady: Boolean
            get() {
                // Ready only when both sources have finished, meaning a processed HDR result and a
                // successful FileBox response.
                return hdrResult is HdrResult.ProcessedResult && fileBoxResponse is FileBoxMultiResponse.Success
            }

        override val isFailed: Boolean
            get() = hdrResult is HdrResult.IdleResult || fileBoxResponse is FileBoxMultiResponse.Progress
    }

    class LoadedItem(
        override val itemDataModel: ItemDataModel,
        val hdrResult: HdrResult
    ) : ItemLoadResult(itemDataModel) {

        override val isReady: Boolean
            get() {
                return hdrResult is HdrResult.ProcessedResult
            }

        override val isFailed: Boolean
            get() = hdrResult is HdrResult.IdleResult
    }

    class EmptyItemLoadResult : ItemLoadResult(null) {

        /**
         * With nothing to load, the empty result counts as ready and is never failed.
         */
        override val isReady: Boolean
            get() = true
        override val isFailed: Boolean
            get() = false
    }
}
