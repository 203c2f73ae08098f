/*
 * Decodes the collage's source images into the fragment's bitmapList as an RxJava Action. Each
 * image is downsampled to the limit from BitmapUtils and rotated by its stored or EXIF
 * orientation. It first copies the scrapbook and blur flags from the fragment arguments into
 * CollageFragment's static fields. With no URI list it decodes the single file named by
 * selected_image_path; otherwise it decodes every URI in order. The shared IntRef ends up holding
 * the number of images counted as loaded, and ShowCollageViewTask reads that counter and the list
 * afterwards.
 */
package com.elvalia.collagelib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.exifinterface.media.ExifInterface
import com.elvalia.collagelib.data.CollageMediaUriData
import com.elvalia.imagefilterlib.PresetFilterConfig
import app.image.ImageRotator
import kotlin.jvm.internal.Ref
import java.io.IOException
import app.bitmap.util.BitmapUtils
import util.UriUtils
import io.reactivex.functions.Action

/**
 * The result count is reported through possibleBitmapSize rather than a return value, so the
 * caller must share the same IntRef with the next step.
 */
class LoadCollageBitmapsTask(
    private val collageFragment: CollageFragment,
    private val collageMediaUriDataList: ArrayList<CollageMediaUriData>,
    private val possibleBitmapSize: Ref.IntRef
) : Action {

    override fun run() {
        CollageFragment.isScrapBook = collageFragment.requireArguments().getBoolean("is_scrap_book", false)
        CollageFragment.isBlur = collageFragment.requireArguments().getBoolean("is_blur", false)
        if (collageMediaUriDataList.isEmpty()) {
            val arguments = collageFragment.arguments
            val selectedString = arguments?.getString("selected_image_path")
            if (selectedString != null) {
                // A single selected path counts as one image even if decoding fails; the null then
                // added to bitmapList is what ShowCollageViewTask rejects.
                possibleBitmapSize.element = 1
                val maxBq = BitmapUtils.calculateMaxBitmapCount(
                    collageFragment.context,
                    3, true
                )
                val isScrapBookLocal = CollageFragment.isScrapBook
                val orientationLocal = try {
                    // Orientation falls back to 0 when EXIF cannot be read.
                    ExifInterface(selectedString).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                } catch (e: IOException) {
                    e.printStackTrace()
                    0
                }
                val options = BitmapFactory.Options()
                // This bounds-only pass fills outWidth and outHeight without allocating pixels, so
                // the sample size can be chosen before the real decode.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(selectedString, options)
                var width = options.outWidth
                var height = options.outHeight
                // For example, a 4000x3000 image with maxBq 1000 halves once to 2000x1500 with
                // sampleSize 2, then stops because 2000/2 is not above 1000. Because the test uses
                // the halved side, the decoded side can reach twice maxBq.
                var sampleSize = 1
                // Halve the decoded size until it fits into the allowed maximum
                while (Math.max(width, height) / 2 > maxBq) {
                    width /= 2
                    height /= 2
                    sampleSize *= 2
                }
                val decodeOptions = BitmapFactory.Options().apply {
                    inSampleSize = sampleSize
                    if (isScrapBookLocal) {
                        inMutable = true
                    }
                }
                val bitmapFactoryResult = BitmapFactory.decodeFile(selectedString, decodeOptions)
                val rotatedBitmap: Bitmap? = bitmapFactoryResult?.let {
                    BitmapUtils.rotateBitmap(it, orientationLocal)
                }
                collageFragment.bitmapList.add(rotatedBitmap)
            }
        } else {
            // Sizing is computed for at least three images, so one or two images get the same
            // limit as three.
            val wantedSize =
                if (collageMediaUriDataList.size >= 3) {
                    collageMediaUriDataList.size
                } else {
                    3
                }
            possibleBitmapSize.element = collageMediaUriDataList.size
            val maxBq = BitmapUtils.calculateMaxBitmapCount(
                collageFragment.context, wantedSize, true
            )
            // The range is fixed when the loop starts, so decrementing possibleBitmapSize below
            // does not skip any URI.
            for (n in 0 until possibleBitmapSize.element) {
                val rotatedBitmap = collageFragment.context?.run {
                    val uri = collageMediaUriDataList[n].uri
                    val isScrapBookLocal = CollageFragment.isScrapBook
                    UriUtils.getPath(applicationContext, uri)?.let { filePath ->
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(filePath, options)
                        val decodeOptions = BitmapFactory.Options()
                        var width = options.outWidth
                        var height = options.outHeight
                        var sampleSize = 1
                        while (Math.max(width, height) / 2 > maxBq) {
                            width /= 2
                            height /= 2
                            sampleSize *= 2
                        }
                        decodeOptions.inSampleSize = sampleSize
                        if (isScrapBookLocal) {
                            decodeOptions.inMutable = true
                        }
                        BitmapFactory.decodeFile(filePath, decodeOptions)?.run {
                            if (!isRecycled) {
                                // An orientation stored with the URI data wins; EXIF is read only
                                // when it is null, and 0 is used if both are missing.
                                var orientationLocal =
                                    collageMediaUriDataList[n].orientation
                                if (orientationLocal == null) {
                                    try {
                                        orientationLocal = ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
                                    } catch (e: IOException) {
                                        e.printStackTrace()
                                    }
                                }
                                ImageRotator.rotateBitmap(this, orientationLocal ?: 0)
                            } else {
                                null
                            }
                        }
                    }
                }
                if (rotatedBitmap != null) {
                    collageFragment.bitmapList.add(rotatedBitmap)
                } else {
                    // Each failed URI lowers the count, so it ends equal to the number of bitmaps
                    // actually added.
                    possibleBitmapSize.element--
                }
            }
        }
        // Adds one default filter config per counted image.
        for (m in 0 until possibleBitmapSize.element) {
            collageFragment.filterConfigs.add(PresetFilterConfig())
        }
    }
}
