package com.elvalia.cartoonlib.ui.edit.downloader

import com.elvalia.cartoonlib.ui.edit.zalvevex.model.BaseDrawData
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import app.edit.items.DrawItem
import kotlinx.coroutines.flow.Flow

/**
 * File box utility class
 * For use case check function below and [DownloadFactory]
 *
 * @param fileBox file box used to download files
 */
class FileBoxDownloader(private val fileBox: FileBox) {

    /**
     * Downloads the files of the given item
     * Result flow can be [FileBoxMultiResponse.Error], [FileBoxMultiResponse.Progress], [FileBoxMultiResponse.Success]
     *
     * @param item to observe download progress of
     *
     * @return download responses in a flow
     */
    fun <T : DrawItem<out BaseDrawData>> download(item: T): Flow<FileBoxMultiResponse> =
        fileBox.download(
            FileBoxMultiRequest(
                fileBoxRequestList = mutableListOf<FileBoxRequest>().apply {
                    // One request per path, in iteration order. A null path list still calls
                    // fileBox.download, with an empty request list.
                    item.drawData.downloadPaths()?.forEach {
                        add(FileBoxRequest(url = it))
                    }
                }
            )
        )
}
