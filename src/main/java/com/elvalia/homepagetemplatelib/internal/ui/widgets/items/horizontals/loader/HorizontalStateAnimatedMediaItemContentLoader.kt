/*
 * Turns an animated image item into a stream of item states that follow its file downloads.
 * loadItem emits the item as given, then rewrites the fileDownloadState of each file-backed source
 * through copy, using the states that FileDownloader emits. The original item is never changed.
 * The flow is cold, so downloadFile is called again each time the flow is collected, and nothing
 * is requested before then.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontals.HorizontalState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.resource2.ImageSource

internal class HorizontalStateAnimatedMediaItemContentLoader(
    private val downloader: FileDownloader,
) {

    /**
     * Returns the flow that downloads animated items, with optional placeholders.
     */
    fun loadItem(
        item: HorizontalState.HorizontalItem.AnimatedImageItem
    ): Flow<HorizontalState.HorizontalItem.AnimatedImageItem> =
        flow {
            // emit the item initially
            emit(item)
            // and emit the updated item with downloaded content
            val mediaState = item.mediaState
            // Both sources are files, so both are downloaded. If only the placeholder is a file,
            // neither branch matches and the placeholder is not fetched. If the main media is not
            // a file, the flow ends after the initial emission.
            if (
                mediaState is ImageSource.FileSource &&
                item.placeholderMediaState is ImageSource.FileSource
            ) {
                val firstFlow = downloader.downloadFile(
                    mediaState.mediaUri
                )
                val secondFlow = downloader.downloadFile(
                    (item.placeholderMediaState as ImageSource.FileSource).mediaUri
                )

                // combine sends nothing until both downloads have emitted once. After that, every
                // update from either download yields a copy that pairs it with the latest state of
                // the other. For example, if the media reports progress before the placeholder has
                // emitted, no item goes out until the placeholder emits.
                emitAll(
                    combine(
                        flow = firstFlow,
                        flow2 = secondFlow,
                        transform = { firstResource, secondResource ->
                            item.copy(
                                mediaState = (item.mediaState as ImageSource.FileSource).copy(
                                    fileDownloadState = firstResource
                                ),
                                placeholderMediaState = (item.placeholderMediaState as ImageSource.FileSource).copy(
                                    fileDownloadState = secondResource
                                )
                            )
                        }
                    )
                )
            } else if (
                mediaState is ImageSource.FileSource
            ) {
                // Only the main media is a file, so each download state becomes one item copy and
                // the placeholder is kept as it was.
                emitAll(
                    downloader.downloadFile(
                        mediaState.mediaUri
                    ).map { innerFileForegroundDownloadState ->
                        item.copy(
                            mediaState = (item.mediaState as ImageSource.FileSource).copy(
                                fileDownloadState = innerFileForegroundDownloadState
                            )
                        )
                    }
                )
            }
        }
}
