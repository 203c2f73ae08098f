/*
 * Turns a static image item into a flow that first emits the item as given, then copies carrying
 * download states from FileDownloader. After that first value, both file sources are downloaded
 * and paired, or the main one alone is downloaded, or the flow simply ends.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

internal class StaticMediaItemContentLoader(
    private val fileDownloader: FileDownloader
) {
    fun loadItem(item: HorizontalState.HorizontalItem.StaticImageItem): Flow<HorizontalState.HorizontalItem.StaticImageItem> =
        flow {
            // Emitting the item before any download lets collectors show it at once, and it is the
            // only value when the main source is not a file source.
            emit(item)
            val mediaState = item.mediaState
            val placeholderMediaState = item.placeholderMediaState
            if (mediaState is ImageSource.FileSource &&
                placeholderMediaState is ImageSource.FileSource
            ) {
                // The first combined copy waits until both downloads have reported once; then each
                // new state from either side yields a copy with the latest pair.
                combine(
                    fileDownloader.downloadFile(
                        url = mediaState.mediaUri
                    ),
                    fileDownloader.downloadFile(
                        url = placeholderMediaState.mediaUri
                    )
                ) { fileDownloadState, placeholderDownloadState ->
                    item.copy(
                        mediaState = (item.mediaState as ImageSource.FileSource).copy(
                            fileDownloadState = fileDownloadState
                        ),
                        placeholderMediaState = (item.placeholderMediaState as ImageSource.FileSource).copy(
                            fileDownloadState = placeholderDownloadState
                        )
                    )
                }.let { emitAll(it) }
            } else if (mediaState is ImageSource.FileSource) {
                // With a non-file placeholder, map turns each main download state into one copy,
                // keeping the placeholder as it was.
                emitAll(
                    fileDownloader.downloadFile(
                        url = mediaState.mediaUri
                    ).map { fileDownloadState ->
                        item.copy(
                            mediaState = (item.mediaState as ImageSource.FileSource).copy(
                                fileDownloadState = fileDownloadState
                            )
                        )
                    }
                )
            }
        }
}
