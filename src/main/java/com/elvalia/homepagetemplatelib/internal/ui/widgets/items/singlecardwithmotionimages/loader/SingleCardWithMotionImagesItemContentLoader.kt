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
     * Emits the item as given, then a copy after the image5 and image4 downloads, then one copy
     * with image1 to image3 filled in. Each collection starts the downloads again because the flow
     * is cold.
     */
    fun loadItem(item: SingleCardWithMotionImagesItem): Flow<SingleCardWithMotionImagesItem> {
        return flow {
            var tempItem = item
            emit(tempItem)

            // Only File sources are downloaded. Any other MediaState passes through unchanged.
            if (tempItem.image5 is ImageSource.FileSource) {
                val tempFileSource = tempItem.image5 as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                // The copy keeps every other field, so states from earlier downloads carry into
                // later emissions.
                tempItem = tempItem.copy(
                    image5 = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )

                emit(tempItem)
            }

            if (tempItem.image4 is ImageSource.FileSource) {
                val tempFileSource = tempItem.image4 as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    image4 = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )

                emit(tempItem)
            }

            // image1 to image3 are downloaded one after another and emitted together at the end
            if (tempItem.image1 is ImageSource.FileSource) {
                val tempFileSource = tempItem.image1 as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    image1 = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )
            }

            if (tempItem.image2 is ImageSource.FileSource) {
                val tempFileSource = tempItem.image2 as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    image2 = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )
            }

            if (tempItem.image3 is ImageSource.FileSource) {
                val tempFileSource = tempItem.image3 as ImageSource.FileSource

                val fileDownloadState = fileDownloader.downloadFileSync(tempFileSource.mediaUri)

                tempItem = tempItem.copy(
                    image3 = tempFileSource.copy(fileDownloadState = fileDownloadState)
                )
            }

            // This is emitted even when none of image1 to image3 was a File, so collectors can
            // receive an item equal to the previous one.
            emit(tempItem)
        }
    }
}
