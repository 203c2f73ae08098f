/*
 * Turns an effect item into a stream of remote load states by asking the file holder for its
 * download and wrapping each response with the item.
 */
package com.elvalia.imagefxlib.fxloader

import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imagefxlib.zalvevex.FXItem
import filebox.holder.FileBoxHolder
import io.reactivex.Observable

class RemoteFXLoader constructor(private val fxDataDownloader: FileBoxHolder) {

    fun loadFX(fxItem: FXItem): Observable<FXLoadState> {
        val fileBoxRequests = mutableListOf<FileBoxRequest>()

        // A null fxUrl leaves the request list empty.
        fxItem.fxUrl?.let { downloadUrl ->
            fileBoxRequests.add(FileBoxRequest(downloadUrl))
        }

        val fileBoxMultiRequest = FileBoxMultiRequest(fileBoxRequests)

        return fxDataDownloader.fileBox.get(fileBoxMultiRequest).toObservable().map {
            FXLoadState.FXRemoteState(fxItem, it)
        }
    }

}
