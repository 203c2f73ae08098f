package app.image

import android.graphics.Bitmap

/**
 * The state of loading the picked image from its path.
 */
sealed class ImageResult {

    abstract val path: String

    data class Pending(override val path: String) : ImageResult()

    data class Success(val imageBitmap: Bitmap?, override val path: String) : ImageResult() {
        val bitmap: Bitmap?
            get() = imageBitmap
    }

    data class Failure(override val path: String, val error: Throwable) : ImageResult()
}
