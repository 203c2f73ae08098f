/*
 * Builds a flow for a before/after image item: it emits the item first, then re-emits it with
 * download states for both images, as reported by FileDownloader. Downloads start only when the
 * flow is collected.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import app.resource2.ImageSource

internal class HorizontalSquareStateBeforeAfterMediaItemContentLoader(
    private val downloader: FileDownloader,
) {

    // Emits the item as is, then again with the download state of both file sources.
    fun loadItem (
        item: HorizontalSquareState.HorizontalSquareItem.BeforeAfterImageItem,
    ) = flow {
        emit(item)

        val beforeMediaState = item.mediaStateBefore
        val afterMediaState = item.mediaStateAfter

        // Both sides must be FileSource; if either is not, no file is downloaded and the flow ends
        // after the first emission.
        if (beforeMediaState is ImageSource.FileSource &&  afterMediaState is ImageSource.FileSource) {
            val beforeSourceFlow = downloader.downloadFile(beforeMediaState.mediaUri)
            val afterSourceFlow = downloader.downloadFile(afterMediaState.mediaUri)

            // Combine waits until both downloads have reported once, then emits on every later
            // update from either, pairing it with the latest value of the other.
            emitAll(
                beforeSourceFlow.combine(afterSourceFlow) { beforeSourceFileDownloaded, afterSourceFileDownloaded ->
                    item.copy(
                        mediaStateBefore = beforeMediaState.copy(
                            fileDownloadState = beforeSourceFileDownloaded
                        ),
                        mediaStateAfter = afterMediaState.copy(
                            fileDownloadState = afterSourceFileDownloaded
                        )
                    )
                }
            )
        }

    }
}
