/*
 * Streams a before/after image item while its media file downloads: the item comes first
 * unchanged, then, for a file source, one copy per state from the file downloader, each holding
 * that state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.resource2.ImageSource

internal class HorizontalSquareStateBeforeAfterMediaItemContentLoader(
    val fileDownloader: FileDownloader,
) {

    fun loadItem(item: HorizontalSquareItem.BeforeAfterImageItem) = flow<HorizontalSquareItem.BeforeAfterImageItem> {
        // This is emitted before the download is requested, so the item shows at once; any other
        // media source ends the flow here.
        emit(item)

        val mediaItem = item.mediaState
        when {
            mediaItem is ImageSource.FileSource -> {
                fileDownloader.downloadFile(mediaItem.mediaUri).map { downloadState ->
                    item.copy(
                        mediaState = mediaItem.copy(
                            fileDownloadState = downloadState
                        )
                    )
                }.collect {
                    // Collecting inside the flow builder keeps the copies in order, and the flow
                    // ends only when the download flow completes.
                    emit(it)
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
