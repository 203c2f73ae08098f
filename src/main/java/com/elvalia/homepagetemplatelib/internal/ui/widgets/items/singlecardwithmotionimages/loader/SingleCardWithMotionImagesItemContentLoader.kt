/*
 * Turns one card item into a stream of progressively completed copies by downloading its
 * file-backed images in sequence. The first emission is the item as given. The background and the
 * before image each get their own emission after download, while the three after images share one
 * final emission. Each step copies the previous result, so later emissions keep earlier download
 * states.
 */
package com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.loader

import com.elvalia.homepagetemplatelib.internal.downloader.FileDownloader
import app.resource2.ImageSource
import com.elvalia.homepagetemplatelib.internal.ui.widgets.items.singlecardwithmotionimages.SingleCardWithMotionImagesItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class SingleCardWithMotionImagesItemContentLoader(
    private val fileDownloader: FileDownloader
) {

    /**
     * Nothing runs until the flow is collected, and each synchronous download runs in the
     * collector's coroutine, so the downloads happen strictly one after another.
     */
    fun loadItem(item: SingleCardWithMotionImagesItem): Flow<SingleCardWithMotionImagesItem> {
        return flow {
            var tempItem = item
            // Collectors get the item before any download starts.
            emit(tempItem)

            // Only file sources are downloaded; any other source kind passes through unchanged.
            if (tempItem.backgroundMediaState is ImageSource.FileSource) {
                val tempFileSource = tempItem.backgroundMediaState as ImageSource.FileSource

                // The returned state is stored on a copy of the source, and the item is rebuilt
                // with copy, so only this one field changes.
                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    backgroundMediaState = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )

                emit(tempItem)
            }

            if (tempItem.before is ImageSource.FileSource) {
                val tempFileSource = tempItem.before as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    before = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )

                emit(tempItem)
            }

            // image1 to image3 are downloaded one after another and emitted together at the end
            if (tempItem.afterOne is ImageSource.FileSource) {
                val tempFileSource = tempItem.afterOne as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    afterOne = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )
            }

            if (tempItem.afterTwo is ImageSource.FileSource) {
                val tempFileSource = tempItem.afterTwo as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    afterTwo = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )
            }

            if (tempItem.afterThree is ImageSource.FileSource) {
                val tempFileSource = tempItem.afterThree as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    afterThree = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )
            }

            // This emission happens whether or not any after image was a file source.
            emit(tempItem)
        }
    }
}
