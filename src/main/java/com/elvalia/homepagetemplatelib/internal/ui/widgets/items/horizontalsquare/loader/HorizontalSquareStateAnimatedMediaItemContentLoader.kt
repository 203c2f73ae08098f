/*
 * Turns an animated image item into a flow of its updated states: the item is emitted first, then
 * re-emitted with download states from FileDownloader for its file-backed sources. The work runs
 * only when the returned flow is collected, and each collection calls downloadFile again. Which
 * downloads run depends on which of the two sources are FileSource.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.resource2.ImageSource

internal class HorizontalSquareStateAnimatedMediaItemContentLoader(
    private val downloader: FileDownloader,
) {

    // Emits the item as is, then again with the download state of its file sources.
    fun loadItem(
        item: HorizontalSquareState.HorizontalSquareItem.AnimatedImageItem,
    ) = flow {
        // This first emission happens before downloadFile is called, so collectors get the item
        // without waiting on any download.
        emit(item)

        val mediaState = item.mediaState
        val placeholderMediaState = item.placeholderMediaState

        // If mediaState is not a FileSource, neither branch runs and the flow completes after the
        // first emission, even when the placeholder is a FileSource.
        if ( mediaState is ImageSource.FileSource && placeholderMediaState is ImageSource.FileSource) {
            val mediaFlow = downloader.downloadFile(mediaState.mediaUri)
            val placeholderFlow = downloader.downloadFile(placeholderMediaState.mediaUri)

            // Nothing is emitted here until both downloads have reported at least once. Each
            // source gets the state of the download of its own uri.
            emitAll(
                mediaFlow.combine(placeholderFlow) { mediaFileDownloaded, placeholderFileDownloaded ->
                    item.copy(
                        mediaState = mediaState.copy(
                            fileDownloadState = mediaFileDownloaded
                        ),
                        placeholderMediaState = placeholderMediaState.copy(
                            fileDownloadState = placeholderFileDownloaded
                        )
                    )
                }
            )
        } else if (mediaState is ImageSource.FileSource) {
            // The placeholder is not a FileSource here, so only the main media is downloaded and
            // tracked.
            val mediaFlow = downloader.downloadFile(mediaState.mediaUri)
            emitAll(
                mediaFlow.map {
                    // The placeholder is kept exactly as it came in the item on every emission.
                    item.copy(
                        mediaState = mediaState.copy(
                            fileDownloadState = it
                        ),
                    )
                }
            )
        }

    }
}
