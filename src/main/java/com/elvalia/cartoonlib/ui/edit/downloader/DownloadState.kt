package com.elvalia.cartoonlib.ui.edit.downloader

import blend.BlendResult
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.filebox.core.FileBoxMultiResponse
import app.edit.items.DrawItem

/**
 * Download state of the corresponding [DrawItem]
 * Not the same as [FileBoxMultiResponse] and [BlendResult]
 *
 * @param item corresponding draw item
 */
sealed class DownloadState<T : DrawItem<out BaseDrawData>>(
    open val item: T,
) {

    /**
     * Item that needs no download
     */
    class NoneState<T : DrawItem<out BaseDrawData>>(override val item: T) : DownloadState<T>(item)

    /**
     * Item that comes from an asset, so it needs no download
     */
    class AssetState<T : DrawItem<out BaseDrawData>>(override val item: T) : DownloadState<T>(item)

    /**
     * File box download state
     */
    class RemoteState<T : DrawItem<out BaseDrawData>>(
        override val item: T,
        val fileBoxMultiResponse: FileBoxMultiResponse,
    ) : DownloadState<T>(item) {

        /**
         * Unlike the base default of always true, remote items succeed only once FileBox reports
         * Success. Progress counts as partial.
         */
        override fun isSuccess(): Boolean = fileBoxMultiResponse is FileBoxMultiResponse.Success

        override fun isError(): Boolean = fileBoxMultiResponse is FileBoxMultiResponse.Error

        /**
         * A response matching none of these three types leaves all three flags false.
         */
        override fun isPartial(): Boolean = fileBoxMultiResponse is FileBoxMultiResponse.Progress
    }

    /**
     * File box download state + color blender state
     */
    class RemoteBlendState<T : DrawItem<out BaseDrawData>>(
        override val item: T,
        val fileBoxMultiResponse: FileBoxMultiResponse,
        val blendResult: BlendResult,
    ) : DownloadState<T>(item) {

        /**
         * Only the download response decides the status. blendResult is never consulted here.
         */
        override fun isSuccess(): Boolean = fileBoxMultiResponse is FileBoxMultiResponse.Success

        override fun isError(): Boolean = fileBoxMultiResponse is FileBoxMultiResponse.Error

        override fun isPartial(): Boolean = fileBoxMultiResponse is FileBoxMultiResponse.Progress
    }

    /**
     * Whether the download has succeeded
     *
     * @return [Boolean]
     */
    open fun isSuccess() = true

    /**
     * Whether the download has failed
     *
     * @return [Boolean]
     */
    open fun isError() = false

    /**
     * Whether the download is still in progress
     *
     * @return [Boolean]
     */
    open fun isPartial() = false
}
