/*
 * Turns an animated image item into a cold flow of copies whose file sources carry download states
 * from FileDownloader. Which sources get downloaded depends on which of them are file sources. The
 * unchanged item is never emitted, so collectors see nothing before the first download state. Each
 * collection starts fresh downloads.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal class AnimatedMediaItemContentLoader(
    private val fileDownloader: FileDownloader
) {
    /**
     * Completes without emitting when the main source is not a file source, even if the
     * placeholder is one.
     */
    fun loadItem(item: HorizontalState.HorizontalItem.AnimatedImageItem): Flow<HorizontalState.HorizontalItem.AnimatedImageItem> =
        flow {
            val mediaState = item.mediaState
            val placeholderMediaState = item.placeholderMediaState

            if (mediaState is ImageSource.FileSource && placeholderMediaState is ImageSource.FileSource) {
                // combine emits only after both downloads have reported once, then emits a copy
                // holding the latest pair on each new state from either side.
                combine(
                    fileDownloader.downloadFile(
                        url = mediaState.mediaUri
                    ),
                    fileDownloader.downloadFile(
                        url = placeholderMediaState.mediaUri
                    )
                ) { fileDownloadState, secondaryFileDownloadState ->
                    item.copy(
                        mediaState = (item.mediaState as ImageSource.FileSource).copy(
                            fileDownloadState = fileDownloadState
                        ),
                        placeholderMediaState = (item.placeholderMediaState as ImageSource.FileSource).copy(
                            fileDownloadState = secondaryFileDownloadState
                        )
                    )
                }.let { emitAll(it) }
            } else if (mediaState is ImageSource.FileSource) {
                // With a non-file placeholder, each main download state yields one copy and the
                // placeholder stays as it was.
                fileDownloader.downloadFile(
                    url = mediaState.mediaUri
                ).collect { fileDownloadState ->
                    emit(
                        item.copy(
                            mediaState = (item.mediaState as ImageSource.FileSource).copy(
                                fileDownloadState = fileDownloadState
                            )
                        )
                    )
                }
            }
        }
}
