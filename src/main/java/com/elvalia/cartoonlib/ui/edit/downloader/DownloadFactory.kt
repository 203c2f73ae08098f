package com.elvalia.cartoonlib.ui.edit.downloader

import android.graphics.Bitmap
import android.graphics.Color
import blend.BlendResult
import blend.ColorBlender
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.filebox.core.FileBoxImpl
import com.elvalia.opencvlib.OpenCVLib
import app.edit.items.DrawItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Factory class to create download flow
 *
 * @param fileBox Utility class to download files
 */
class DownloadFactory(fileBox: FileBoxImpl) {

    /**
     * Downloader utility class
     * Lazy initialized
     */
    private val fileBoxDownloader by lazy {
        FileBoxDownloader(fileBox)
    }

    /**
     * Color blender utility class
     * Lazy initialized
     */
    private val colorBlender by lazy {
        // Built on the first RemoteBlend request from cartoonBitmap, which must be assigned by
        // then or access throws. Later assignments to cartoonBitmap do not rebuild this blender.
        ColorBlender(cartoonBitmap)
    }

    /**
     * Cartoon Bitmap
     */
    lateinit var cartoonBitmap: Bitmap

    /**
     * Download state flow for each [DownloadType]
     *
     * @return result of download flow
     */
    fun <T : DrawItem<out BaseDrawData>> download(
        item: T,
    ): Flow<DownloadState<T>> = when (item.drawData.downloadType()) {
        DownloadType.None -> {
            flowOf(
                DownloadState.NoneState(
                    item = item,
                )
            )
        }
        DownloadType.Asset -> {
            flowOf(
                DownloadState.AssetState(
                    item = item,
                )
            )
        }
        DownloadType.Remote -> fileBoxDownloader.download(item).map { response ->
            DownloadState.RemoteState(
                item = item,
                fileBoxMultiResponse = response,
            )
        }
        DownloadType.RemoteBlend -> {
            val downloadFlow = fileBoxDownloader.download(item)
            val blender = colorBlender
            val blendColor = item.drawData.blendColor()
            val sourceBitmap = blender.sourceBitmap
            // One output bitmap of the source's size is created once and kept on the blender
            if (blender.blendedBitmap == null) {
                blender.blendedBitmap = Bitmap.createBitmap(
                    sourceBitmap.width,
                    sourceBitmap.height,
                    Bitmap.Config.ARGB_8888
                )
            }
            val blendResult = when {
                // With no color, the unblended source is passed through.
                blendColor == null -> BlendResult.Success(sourceBitmap)
                blendColor.equals(null) -> BlendResult.Success(blender.blendedBitmap!!)
                else -> {
                    // Runs eagerly when download() is called, not when the flow is collected, and
                    // Color.parseColor throws on an unrecognized color string. Each blended
                    // result wraps its own output bitmap.
                    val outputBitmap = Bitmap.createBitmap(
                        sourceBitmap.width,
                        sourceBitmap.height,
                        Bitmap.Config.ARGB_8888
                    )
                    OpenCVLib.blendSoftLight(sourceBitmap, outputBitmap, Color.parseColor(blendColor))
                    BlendResult.Success(outputBitmap)
                }
            }
            val blendFlow = flowOf(blendResult)
            // combine emits only after both flows have emitted. The blend flow emits once, so
            // every download response, progress included, is paired with that one result.
            downloadFlow.combine(blendFlow) { response, blendResult ->
                DownloadState.RemoteBlendState(
                    item = item,
                    fileBoxMultiResponse = response,
                    blendResult = blendResult,
                )
            }
        }
    }
}
