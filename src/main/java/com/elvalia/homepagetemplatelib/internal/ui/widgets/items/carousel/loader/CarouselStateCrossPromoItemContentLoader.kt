/*
 * Turns a cross-promo carousel item into a flow of copies that follow download progress from
 * FileDownloader.downloadFile. The untouched item is emitted first. When both media and
 * placeholder are file sources, their two download flows are combined. When only the media is a
 * file source, only its download is tracked. Otherwise nothing follows the first emission.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.resource2.ImageSource

internal class CarouselStateCrossPromoItemContentLoader(
    private val fileDownloader: FileDownloader
) {

    fun loadItem(
        item: CarouselState.CarouselItem.CrossPromo
    ): Flow<CarouselState.CarouselItem.CrossPromo> = flow {
        emit(item)

        if (item.mediaState !is ImageSource.FileSource || item.placeholderMediaState !is ImageSource.FileSource) {
            // Only the media file can be downloaded; the placeholder stays as it is
            if (item.mediaState is ImageSource.FileSource) {
                // Each state from the media download becomes a fresh copy of the original item.
                emitAll(
                    fileDownloader.downloadFile(item.mediaState.mediaUri)
                        .map { mediaStateItem ->
                            item.copy(
                                mediaState = item.mediaState.copy(
                                    fileDownloadState = mediaStateItem
                                )
                            )
                        }
                )
            }
            // Ends the flow once the media-only branch finishes, or at once if nothing is a file
            // source.
            return@flow
        }

        val mediaUriFlow = fileDownloader.downloadFile(item.mediaState.mediaUri)
        val placeholderMediaStateFlow = fileDownloader.downloadFile(item.placeholderMediaState.mediaUri)

        // combine waits until both downloads have emitted at least once, then builds a new copy
        // whenever either emits, pairing it with the latest state of the other. For example, a
        // first media state alone yields no copy, and the first placeholder state then yields one
        // holding both.
        emitAll(
            combine(
                mediaUriFlow,
                placeholderMediaStateFlow
            ) { mediaState, placeholderMediaState ->
                item.copy(
                    mediaState = item.mediaState.copy(
                        fileDownloadState = mediaState
                    ),
                    placeholderMediaState = item.placeholderMediaState.copy(
                        fileDownloadState = placeholderMediaState
                    )
                )
            }
        )
    }
}
