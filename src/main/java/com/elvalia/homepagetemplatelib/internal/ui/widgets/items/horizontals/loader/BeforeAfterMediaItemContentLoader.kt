/*
 * Turns a before/after image item into a cold flow of copies whose two file sources carry download
 * states from FileDownloader. Both images are downloaded only when both are file sources. In every
 * other case the flow completes empty, and the unchanged item is never emitted.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class BeforeAfterMediaItemContentLoader(
    private val fileDownloader: FileDownloader
) {
    fun loadItem(item: HorizontalState.HorizontalItem.BeforeAfterImageItem): Flow<HorizontalState.HorizontalItem.BeforeAfterImageItem> =
        flow {
            val beforeOriginal = item.mediaStateBefore
            val afterOriginal = item.mediaStateAfter

            // If either side is not a file source, neither image is downloaded, so a single file
            // source gets no download states.
            if (beforeOriginal is ImageSource.FileSource && afterOriginal is ImageSource.FileSource) {
                // No copy appears until both downloads have reported once; after that, each new
                // state from either side emits a copy pairing it with the other side's latest
                // state.
                combine(
                    fileDownloader.downloadFile(
                        url = beforeOriginal.mediaUri
                    ),
                    fileDownloader.downloadFile(
                        url = afterOriginal.mediaUri
                    )
                ) { beforeFileDownloadState, afterFileDownloadState ->
                    item.copy(
                        mediaStateBefore = (item.mediaStateBefore as ImageSource.FileSource).copy(
                            fileDownloadState = beforeFileDownloadState
                        ),
                        mediaStateAfter = (item.mediaStateAfter as ImageSource.FileSource).copy(
                            fileDownloadState = afterFileDownloadState
                        )
                    )
                }.let { emitAll(it) }
            }
        }
}
