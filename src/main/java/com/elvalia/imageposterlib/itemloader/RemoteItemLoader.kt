/*
 * Downloads the files an item needs, then runs segmentation and the GPU filter on it, reporting
 * each combined state as a RemoteLoadResult. Until the download succeeds, each segmentation update
 * is paired with the latest download response and a filter held at Running(0). After success, the
 * downloaded local paths for the acv and lut files are written back into the item's data before
 * the filter is started.
 */
package com.elvalia.imageposterlib.itemloader

import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imageposterlib.gpuimage.FilterState
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.itemloader.ItemLoadResult.RemoteLoadResult
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import io.reactivex.Observable
import filebox.FileBoxWrapper

class RemoteItemLoader(
    private val segmentationLoader: SegmentationLoader,
    private val itemDataDownloader: FileBoxWrapper,
    private val gpuImageLoader: GPUImageLoader
) {
    fun loadItem(item: BaseItem): Observable<RemoteLoadResult> {
        // Request order is the background first, then each foreground layer in list order, then
        // the acv file and the lut file only when their paths are set.
        val fileBoxList = ArrayList<FileBoxRequest>().apply {
            add(FileBoxRequest(item.data.backgroundData.url))

            item.data.foregroundLayers.forEach { foregroundLayer ->
                add(FileBoxRequest(foregroundLayer.url))
            }

            item.data.acvFilePath?.let { acvFilePath ->
                add(FileBoxRequest(acvFilePath))
            }

            item.data.lutFilePath?.let { lutFilePath ->
                add(FileBoxRequest(lutFilePath))
            }
        }
        // Every download emission, progress included, goes through switchMap, and switchMap drops
        // the previous inner stream when a new one starts.
        return itemDataDownloader.fileBox.get(FileBoxMultiRequest(fileBoxList))
            .toObservable()
            .switchMap { fileBoxMultiResponse ->
                if (fileBoxMultiResponse is FileBoxMultiResponse.Success) {
                    // update acv and lut paths
                    fileBoxMultiResponse.responses.forEach { fileBoxResponse ->
                        when (fileBoxResponse.record.url) {
                            // Responses are matched by record url; the lut path is checked first,
                            // so if both paths are equal only lutRemoteFilePath is set.
                            item.data.lutFilePath -> item.data.lutRemoteFilePath =
                                fileBoxResponse.record.filePath
                            item.data.acvFilePath -> item.data.acvRemoteFilePath =
                                fileBoxResponse.record.filePath
                            else -> Unit
                        }
                    }
                    // applyFilter is called only after the loop above, so it reads the remote
                    // paths just written.
                    Observable.combineLatest(
                        segmentationLoader.resultSubject,
                        gpuImageLoader.applyFilter(item.data)
                    ) { segmentationResult, gpuImageLoadResult ->
                        RemoteLoadResult(item, segmentationResult, gpuImageLoadResult, fileBoxMultiResponse)
                    }
                } else {
                    // This branch also runs for an error response, so such results show hasError
                    // from the download while the filter still counts as running.
                    segmentationLoader.resultSubject.map {
                        RemoteLoadResult(item, it, FilterState.Running(0), fileBoxMultiResponse)
                    }
                }
            }
    }
}
