package com.elvalia.imagesharelib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.provider.MediaStore
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 *
 * Thumbnail Emitter creates thumbnail bitmap by file path and MimeType
 *
 * @param loader Thumbnail loader this emitter belongs to
 * @param filePath File path of object what is going to preview
 * @param maxSize Max dimension of created bitmap ratio
 * @param mimeType MimeType for object
 */
internal class ThumbnailEmitter(
    private val loader: ImageShareNamespace,
    private val filePath: String,
    private val maxSize: Int,
    private val mimeType: MimeType
) : SingleOnSubscribe<ThumbnailResult> {

    override fun subscribe(emitter: SingleEmitter<ThumbnailResult>) {

        val bitmap: Bitmap? = when (mimeType) {
            MimeType.IMAGE -> {
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // This pass reads only the dimensions and allocates no pixels. If the file can't
                // be decoded, both values are -1, sample stays 1, and the second decode returns
                // null.
                BitmapFactory.decodeFile(filePath, options)

                val imageHeight = options.outHeight
                val imageWidth = options.outWidth

                var sample = 1
                if (imageHeight > maxSize || imageWidth > maxSize) {
                    val halfHeight = imageHeight / 2
                    val halfWidth = imageWidth / 2
                    // Example: 4000x3000 with maxSize 1500 gives halves of 2000 and 1500. Sample 1
                    // passes, sample 2 fails (1000 < 1500), so sample = 2 and the result is
                    // 2000x1500. The output can still exceed maxSize on one side.
                    while (halfHeight / sample >= maxSize && halfWidth / sample >= maxSize) {
                        sample++
                    }
                }

                options.inJustDecodeBounds = false
                options.inSampleSize = sample

                val scratchBitmap = BitmapFactory.decodeFile(filePath, options)

                scratchBitmap
            }
            MimeType.VIDEO -> {
                // May return null if no frame can be extracted.
                ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND)
            }
            else -> {
                null
            }
        }

        val result = ThumbnailResult(bitmap)
        // Always succeeds, even with a null bitmap. Consumers must check thumbnailBitmap.
        emitter.onSuccess(result)
    }
}
