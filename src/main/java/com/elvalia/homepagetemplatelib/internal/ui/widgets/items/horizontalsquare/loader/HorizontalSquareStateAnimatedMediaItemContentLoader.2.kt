/*
 * Builds a cold flow that shows an animated image item while its media file downloads: the item
 * itself comes first, then, for a file source, one copy per download state.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.resource2.ImageSource

internal class HorizontalSquareStateAnimatedMediaItemContentLoader(
    val fileDownloader: FileDownloader,
) {

    fun loadItem(item: HorizontalSquareItem.AnimatedImageItem) = flow<HorizontalSquareItem.AnimatedImageItem> {
        // This comes before any download, so collectors get the item at once; non-file media ends
        // the flow after this value.
        emit(item)

        val mediaItem = item.mediaState
        when {
            mediaItem is ImageSource.FileSource -> {
                // Every copy starts from the original item, so it carries only the newest download
                // state.
                fileDownloader.downloadFile(mediaItem.mediaUri).map { downloadState ->
                    item.copy(
                        mediaState = mediaItem.copy(
                            fileDownloadState = downloadState
                        )
                    )
                }.collect {
                    emit(it)
                }
            }
            else -> {
                // do nothing
            }
        }
    }
}
