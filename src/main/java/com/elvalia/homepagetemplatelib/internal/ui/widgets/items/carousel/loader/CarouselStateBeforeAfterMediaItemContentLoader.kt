/*
 * Turns a before/after carousel item into a flow of progressively filled copies: the unchanged
 * item first, then a copy with the placeholder's download state when the placeholder is a file
 * source, then a copy with both before and after download states. Every download goes through
 * downloadFileSync inside the flow body, so each new collection repeats them.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.resource2.ImageSource

internal class CarouselStateBeforeAfterMediaItemContentLoader(
    private val fileDownloader: FileDownloader
) {

    fun loadItem(
        item: CarouselState.CarouselItem.BeforeAfterMedia
    ): Flow<CarouselState.CarouselItem.BeforeAfterMedia> = flow {
        emit(item)

        // resultItem keeps the placeholder update so the final copy does not drop it.
        var resultItem = if (item.placeholderMediaState !is ImageSource.FileSource) {
            item
        } else {
            val fileDownloadState = fileDownloader.downloadFileSync(item.placeholderMediaState.mediaUri)
            item.copy(
                placeholderMediaState = item.placeholderMediaState.copy(
                    fileDownloadState = fileDownloadState
                )
            ).also { emit(it) }
        }

        // Both images must be file sources; if only one is, neither is downloaded and the flow
        // ends here.
        if (item.mediaStateBefore !is ImageSource.FileSource || item.mediaStateAfter !is ImageSource.FileSource) {
            return@flow
        }

        // The before file is fetched first and the after file second, one after the other.
        val fileDownloadStateBefore = fileDownloader.downloadFileSync(item.mediaStateBefore.mediaUri)
        val fileDownloadStateAfter = fileDownloader.downloadFileSync(item.mediaStateAfter.mediaUri)

        resultItem = resultItem.copy(
            mediaStateBefore = item.mediaStateBefore.copy(
                fileDownloadState = fileDownloadStateBefore
            ),
            mediaStateAfter = item.mediaStateAfter.copy(
                fileDownloadState = fileDownloadStateAfter
            )
        )

        // Last emission, carrying the placeholder, before and after download states together.
        emit(resultItem)
    }
}
