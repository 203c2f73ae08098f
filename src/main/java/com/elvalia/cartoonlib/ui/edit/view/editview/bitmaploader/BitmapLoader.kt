/*
 * Decodes every bitmap a draw item lists in its download paths on the IO dispatcher, picking the
 * source by the kind of download state. Asset states open each path from the app's assets. Remote
 * states first build a table from each response's url to its local file and then read the files.
 * The remote blend state does the same and then appends the blend bitmap. A path that throws is
 * skipped, while a decode that returns null still adds an item; any other state gives an empty
 * list.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.bitmaploader

import android.content.Context
import android.graphics.BitmapFactory
import blend.BlendResult
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadState
import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import app.edit.items.DrawItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream

class BitmapLoader(context: Context) {

    /**
     * Lazy, so the asset manager is looked up only on first use; it comes from the application
     * context.
     */
    private val assets by lazy { context.applicationContext.assets }

    suspend fun <T : BaseDrawData> loadBitmap(
        downloadResult: DownloadState<DrawItem<T>>
    ): BitmapLoadResult =
        withContext(Dispatchers.IO) {
            val bitmapItems: MutableList<BitmapItem> = mutableListOf()

            // Paths that fail to load are skipped.
            when {
                downloadResult is DownloadState.AssetState -> {
                    // If downloadPaths() returns null, nothing is added for this state.
                    downloadResult.item.drawData.downloadPaths()?.forEach { path ->

                        runCatching {
                            // use closes the stream even when decoding throws.
                            val bitmap = assets.open(path).use {
                                BitmapFactory.decodeStream(it)
                            }
                            bitmapItems.add(BitmapItem(path, bitmap))
                        }
                    }
                }
                downloadResult is DownloadState.RemoteState -> {

                    val boxes = downloadResult.fileBoxMultiResponse.responses

                    // If two responses share a url, the one later in the list sets the file path.
                    val imgDic = HashMap<String?, String?>()
                    for (box in boxes) {
                        imgDic[box.record.url] = box.record.filePath
                    }

                    downloadResult.item.drawData.downloadPaths()?.forEach { path ->

                        runCatching {
                            // A path with no matching url makes !! throw, and runCatching skips
                            // it. For example, paths [a, b] with only a downloaded yield one item.
                            val bitmap = FileInputStream(File(imgDic[path]!!)).use {
                                BitmapFactory.decodeStream(it)
                            }
                            bitmapItems.add(BitmapItem(path, bitmap))
                        }
                    }
                }
                downloadResult is DownloadState.RemoteBlendState -> {

                    val boxes = downloadResult.fileBoxMultiResponse.responses

                    val imgDic = HashMap<String?, String?>()
                    for (box in boxes) {
                        imgDic[box.record.url] = box.record.filePath
                    }

                    downloadResult.item.drawData.downloadPaths()?.forEach { path ->

                        runCatching {
                            val bitmap = FileInputStream(File(imgDic[path]!!)).use {
                                BitmapFactory.decodeStream(it)
                            }
                            bitmapItems.add(BitmapItem(path, bitmap))
                        }
                    }

                    // Any result other than Success gives a null bitmap. The entry is still added,
                    // so this state always ends with one blend item.
                    val tempBitmap = when (val blend = downloadResult.blendResult) {
                        is BlendResult.Success -> {
                            blend.bitmap
                        }
                        else -> {
                            null
                        }
                    }

                    bitmapItems.add(
                        BitmapItem(
                            "blendFakeID",
                            tempBitmap
                        )
                    )
                }
            }

            // Items keep the order of downloadPaths, and the blend item, when present, comes last.
            return@withContext BitmapLoadResult(
                items = bitmapItems
            )
        }
}
