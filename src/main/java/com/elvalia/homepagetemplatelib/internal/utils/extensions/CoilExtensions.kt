/*
 * Builds Coil image requests from an ImageSource and runs them in one of two ways: suspending for
 * the result on the IO dispatcher, or enqueuing the image into an image view. Both paths share
 * createImageRequest, which picks the request data by source type and turns hardware bitmaps off.
 * The @JvmName wrappers give Java callers the same functions under other names.
 */
package com.elvalia.homepagetemplatelib.internal.utils.extensions

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import coil.Coil
import coil.request.ImageRequest
import coil.request.ImageResult
import com.elvalia.homepagetemplatelib.internal.downloader.DownloadState
import app.resource2.ImageSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun createImageRequest(mediaState: ImageSource, context: Context): ImageRequest.Builder {
    return ImageRequest.Builder(context).apply {
        when (mediaState) {
            is ImageSource.AssetSource -> {
                data(mediaState.mediaUri)
                allowHardware(false)
            }

            is ImageSource.FileSource -> {
                val state = mediaState.fileDownloadState
                // A file source gets data only once its download has completed; otherwise the
                // builder is returned with no data set.
                if (state is DownloadState.Completed) {
                    data(state.downloadedFilePath)
                    allowHardware(false)
                }
            }

            is ImageSource.ResourceSource -> {
                data(mediaState.drawableRes)
                allowHardware(false)
            }
        }
    }
}

internal suspend fun loadImageResult(
    context: Context,
    mediaState: ImageSource
): ImageResult = withContext(Dispatchers.IO) {
    // Uses Coil's shared image loader for this context.
    val imageLoader = Coil.imageLoader(context)
    val request = createImageRequest(mediaState, context).build()
    imageLoader.execute(request)
}

internal fun ImageSource.loadImage(imageView: AppCompatImageView) {
    val request = createImageRequest(this, imageView.context)
        .target(imageView)
        .placeholder(null)
        .error(null)
        .fallback(null)
        .build()

    Coil.imageLoader(imageView.context).enqueue(request)
}

@JvmName("loadImageResultIn")
internal suspend fun Context.loadImageResult(mediaState: ImageSource): ImageResult =
    loadImageResult(this, mediaState)

@JvmName("loadImageInto")
internal fun loadImage(image: ImageSource, imageView: AppCompatImageView) = image.loadImage(imageView)
