/*
 * Handles a finished segmentation. On success with a non-empty rect, it stores the result on the
 * fragment and builds a mask bitmap from the edited-mask file if one can be read, falling back to
 * the result's own bitmap otherwise. It sets that mask as the result bitmap and gives the result
 * to the overlay now or after the next layout. A failure or an empty rect goes to onError and
 * returns early, so only success and other result types reach the main-state binding update.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import com.elvalia.opencvlib.OpenCVLib

/*
 * Segmentation process completed.
 */
internal class SegmentationResultObserver(
    private val fragment: ZenlaNiaEditFragment
) : (SegmentationResult) -> Unit {
    override fun invoke(segmentationResult: SegmentationResult) {
        when (segmentationResult) {
            is SegmentationResult.Success -> {
                // This check runs before the result is stored, so an empty rect keeps the
                // previously stored selection.
                if (segmentationResult.segmentedRect.isEmpty()) {
                    fragment.onError?.invoke(Throwable("ZenlaNiaEditFragment : SegmentationRect is empty"))
                    return
                }

                fragment.segmentationTypeSelection = segmentationResult
                var getMaskBitmap: Bitmap? = null

                if (fragment.maskEditResultData?.filePath != null) {
                    fragment.maskEditResultData?.filePath?.let { filePath ->
                        val btmFactoryOptions = BitmapFactory.Options()
                        // Only the image dimensions are decoded here and no pixels are loaded; a
                        // file that cannot be read leaves them at -1, which the size check below
                        // skips.
                        btmFactoryOptions.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(filePath, btmFactoryOptions)

                        // A width or height of zero or below skips creating the mask bitmap.
                        if (btmFactoryOptions.outWidth > 0 && btmFactoryOptions.outHeight > 0) {
                            // The bitmap is one byte per pixel at the file's size, and
                            // readBitmapFromFile is given the path and this bitmap.
                            getMaskBitmap = Bitmap.createBitmap(
                                btmFactoryOptions.outWidth,
                                btmFactoryOptions.outHeight,
                                Bitmap.Config.ALPHA_8
                            )
                            getMaskBitmap?.let {
                                OpenCVLib.readBitmapFromFile(filePath, it)

                            }
                        }

                    }
                }

                // Fall back to the segmentation bitmap when no edited mask could be read
                if (getMaskBitmap == null) {
                    getMaskBitmap = fragment.segmentationTypeSelection?.bitmap
                }

                fragment.segmentationTypeSelection?.resultBitmap = getMaskBitmap

                fragment.binding.overlayView.let { overlayView ->
                    if (overlayView.isLaidOut && overlayView.isLayoutRequested.not()) {
                        fragment.binding.overlayView.setCompletedSegmentationResult(fragment.segmentationTypeSelection)
                    } else {
                        // The listener reads segmentationTypeSelection at layout time, so it
                        // delivers whichever result is stored by then.
                        overlayView.addOnLayoutChangeListener(SegmentationLayoutListener(fragment))
                    }
                }
            }
            is SegmentationResult.Failure -> {
                fragment.onError?.invoke(segmentationResult.throwable)
                return
            }
            else -> Unit
        }

        // executePendingBindings applies the new state to the views at once instead of waiting for
        // the next frame.
        fragment.binding.setMainState(SegmentationLoadingViewState(segmentationResult))
        fragment.binding.executePendingBindings()
    }
}
