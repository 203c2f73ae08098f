package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.carousel.CarouselState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * A loader for before-after media items in a carousel, responsible for downloading and updating the state of the media files.
 *
 * @param fileDownloader The downloader used to fetch files and get their download states.
 */
internal class CarouselStateBeforeAfterMediaItemContentLoader(private val fileDownloader: FileDownloader) {

    /**
     * Loads a before-after media item and returns a flow of the updated item.
     *
     * If the before and after media sources are files, it downloads them and updates the item with the file download states.
     * If only the before media source is a file, it downloads it and updates the item with the file download state.
     *
     * @param item The before-after media item to load.
     * @return A flow emitting the updated before-after media item.
     */
    fun loadItem(
        item: CarouselState.CarouselItem.BeforeAfterMedia
    ): Flow<CarouselState.CarouselItem.BeforeAfterMedia> {

        // Copied into locals outside the flow so the is-checks inside can smart-cast them.
        val beforeMediaState = item.beforeMediaState
        val afterMediaState = item.afterMediaState

        return flow {
            // When both sides are files, both downloads run and are merged. combine emits only
            // after each download has reported at least one state. After that it emits on every
            // new state from either one.
            if (beforeMediaState is ImageSource.FileSource &&
                afterMediaState is ImageSource.FileSource
            ) {
                val drawableSourceFlow =
                    fileDownloader.downloadFile(beforeMediaState.mediaUri)

                val afterMediaStateFlow =
                    fileDownloader.downloadFile((item.afterMediaState as ImageSource.FileSource).mediaUri)

                emitAll(
                    drawableSourceFlow.combine(afterMediaStateFlow) { newBeforeMediaFileState, newAfterMediaFileState ->
                        val currentAfterMediaState = item.afterMediaState
                        // Both states are taken from the original item on every update, so each
                        // emission carries only the latest download states.
                        val currentBeforeMediaState = item.beforeMediaState
                        item.copy(
                            afterMediaState = (currentAfterMediaState as ImageSource.FileSource).copy(
                                fileDownloadState = newAfterMediaFileState
                            ),
                            beforeMediaState = (currentBeforeMediaState as ImageSource.FileSource).copy(
                                fileDownloadState = newBeforeMediaFileState
                            )
                        )
                    })
            } else if (beforeMediaState is ImageSource.FileSource) {
                // Only the before side is a file here. The after state is passed through
                // unchanged.
                fileDownloader.downloadFile(beforeMediaState.mediaUri).collect { newFileDownloadState ->
                    emit(
                        item.copy(
                            afterMediaState = afterMediaState,
                            beforeMediaState = beforeMediaState.copy(
                                fileDownloadState = newFileDownloadState
                            )
                        )
                    )
                }
            } else {
                // Any other case emits the item once as it is, with no download. This includes the
                // case where only the after side is a file.
                emit(item)
            }
        }
    }
}
