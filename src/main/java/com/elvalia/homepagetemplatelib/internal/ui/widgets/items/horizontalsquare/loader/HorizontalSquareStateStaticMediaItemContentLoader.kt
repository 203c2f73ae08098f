/*
 * Streams a static image item while its files download: the item comes first unchanged, then
 * updated copies. When both the media and its placeholder are file sources, their two downloads
 * are followed as one combined stream. When only the media is a file source, its download alone is
 * followed. Otherwise nothing follows the first value.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.horizontalsquare.HorizontalSquareState.HorizontalSquareItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import app.resource2.ImageSource

internal class HorizontalSquareStateStaticMediaItemContentLoader(
    val fileDownloader: FileDownloader,
) {

    fun loadItem(item: HorizontalSquareItem.StaticImageItem) = flow<HorizontalSquareItem.StaticImageItem> {
        emit(item)

        when {
            // This branch is checked first because a file-source media would also match the next
            // branch, which ignores the placeholder's file.
            item.mediaState is ImageSource.FileSource && item.placeholderMediaState is ImageSource.FileSource -> {
                val mediaFileDownloadFlow = fileDownloader.downloadFile(item.mediaState.mediaUri)
                val placeholderFileDownloadFlow = fileDownloader.downloadFile(item.placeholderMediaState.mediaUri)
                // combine emits only after both flows have produced a value, then again whenever
                // either changes, each time pairing the latest media and placeholder states.
                emitAll(
                    combine(
                        mediaFileDownloadFlow,
                        placeholderFileDownloadFlow
                    ) { mediaDownloadState, placeholderDownloadState ->
                        item.copy(
                            mediaState = item.mediaState.copy(
                                fileDownloadState = mediaDownloadState
                            ),
                            placeholderMediaState = item.placeholderMediaState.copy(
                                fileDownloadState = placeholderDownloadState
                            )
                        )
                    }
                )
            }

            // A placeholder that is not a file source is kept as given.
            item.mediaState is ImageSource.FileSource -> {
                emitAll(
                    fileDownloader.downloadFile(item.mediaState.mediaUri).map { downloadState ->
                        item.copy(
                            mediaState = item.mediaState.copy(
                                fileDownloadState = downloadState
                            )
                        )
                    }
                )
            }
        }
    }
}
