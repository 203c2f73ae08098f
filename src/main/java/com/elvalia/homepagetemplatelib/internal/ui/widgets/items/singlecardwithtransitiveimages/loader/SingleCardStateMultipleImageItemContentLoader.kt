/*
 * Turns a card state into a cold flow of progressively updated copies as its file-backed images
 * download. Each collection of loadItem reruns every download in a fixed order: placeholder, then
 * background, then each foreground image one at a time. Only ImageSource.FileSource entries are
 * fetched; other sources pass through unchanged.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.loader

import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithtransitiveimages.SingleCardWithTransitiveImagesState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

internal class SingleCardStateMultipleImageItemContentLoader(
    val fileDownloader: FileDownloader,
) {

    /**
     * Emits two or three states: the input, then the copy with the placeholder result if the
     * placeholder is a FileSource, then the final copy holding the background and foreground
     * results.
     */
    fun loadItem(item: SingleCardWithTransitiveImagesState) = flow {
        var tempItem = item

        //emit initial state
        emit(tempItem)

        //download placeholder state
        (tempItem.placeholderMediaState as? ImageSource.FileSource)?.let { holder ->
            val newPlaceholderState =
                fileDownloader.downloadFileSync(holder.mediaUri)
            tempItem = tempItem.copy(
                placeholderMediaState = holder.copy(
                    fileDownloadState = newPlaceholderState
                )
            )
            emit(tempItem)
        }

        //download background state
        (tempItem.backgroundMediaState as? ImageSource.FileSource)?.let { file ->
            val newTextState = fileDownloader.downloadFileSync(file.mediaUri)
            tempItem = tempItem.copy(
                backgroundMediaState = file.copy(
                    fileDownloadState = newTextState
                )
            )
        }

        // download grid items
        val updatedGridItemStates = tempItem.foregroundMediaStates.toMutableList()
        tempItem.foregroundMediaStates.forEachIndexed { index, gridItemState ->
            if (gridItemState is ImageSource.FileSource) {
                // Collection stops at the first Error or Completed state, so intermediate states
                // are skipped; if the flow ends without either, first throws
                // NoSuchElementException.
                val newState = fileDownloader.downloadFile(gridItemState.mediaUri)
                    .first {
                        it is DownloadState.Error || it is DownloadState.Completed
                    }
                // Writing by index into a mutable copy keeps each result at its source's position
                // in the list.
                updatedGridItemStates[index] = gridItemState.copy(
                    fileDownloadState = newState
                )
            }
        }
        tempItem = tempItem.copy(
            foregroundMediaStates = updatedGridItemStates
        )

        emit(tempItem)
    }

}
