/*
 * Shows a thumbnail result in the fragment's preview, or hides the preview and reports a missing
 * bitmap. For a usable bitmap, accept makes the root layout visible and sizes the image view to
 * the bitmap's aspect ratio before setting it; a null or recycled bitmap hides both views and
 * removes their click listeners.
 */
package com.elvalia.imagesharelib

import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.functions.Consumer

/**
 *
 * Consumer for bitmap thumbnail preview
 *
 */
internal class ImagePreviewConsumer(private val fragment: ImageShareFragment) : Consumer<ThumbnailResult> {

    override fun accept(result: ThumbnailResult) {
        val bitmap = result.thumbnailBitmap
        if (bitmap != null && bitmap.isRecycled.not()) {
            fragment.binding.rootLayout.visibility = View.VISIBLE
            fragment.binding.previewImage.apply {

                val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                // The ratio keeps the preview's proportions, e.g. a 1200x800 bitmap gives
                // "1200:800"; the params are assigned back so the view picks up the change.
                layoutParams.dimensionRatio = "${bitmap.width}:${bitmap.height}"
                this.layoutParams = layoutParams
            }

            fragment.binding.previewImage.setImageBitmap(bitmap)
        } else {

            // A recycled bitmap is hidden silently; only a null one is reported as an error, with
            // the MIME type and path in the message.
            if (bitmap == null) {
                val throwable =
                    Throwable("Bitmap not created (${fragment.mimeType.intentType}) : ${fragment.filePath}")

                // the error reporter listener has to be set by the host application
                if (com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener == null) {
                    Log.e(
                        "LyrebirdErrorReporter",
                        "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
                    )
                }
                com.elvalia.initlib.libraries.LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
            }

            fragment.binding.previewImage.visibility = View.GONE
            fragment.binding.rootLayout.visibility = View.GONE

            fragment.binding.rootLayout.setOnClickListener(null)

            fragment.binding.previewImage.setOnClickListener(null)
        }
    }
}
