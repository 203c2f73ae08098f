/*
 * Runs segmentation on an io thread and hands every result to resultSubject on the main thread.
 * Each call to startSegmentation cancels a run that is still going, so only the latest request
 * feeds the subject. getMaskFilePath maps a key to one PNG in the cache directory, and
 * SegmentationEmitter both reads and writes that file. computeSegmentationRect turns the border
 * OpenCV finds in a mask into its bounding rectangle.
 */
package com.elvalia.imagedriplib.view.main.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import io.reactivex.subjects.BehaviorSubject
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

class SegmentationLoader(val context: Context) {

    /**
     * Results from every startSegmentation call go out through this one subject; the latest is
     * replayed to each later subscriber (a drip or background picked after segmentation ended).
     */
    val resultSubject: BehaviorSubject<SegmentationResult> = BehaviorSubject.create()
    /**
     * Subscription of the run in progress; it is replaced on each start.
     */
    var disposable: Disposable? = null

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {

        val loaderObservableOnSubscribe = SegmentationEmitter(bitmap, this, maskBitmapFileKey)

        // Disposing the earlier run stops a slower earlier run from publishing after the new one
        // has begun.
        disposable?.dispose()
        disposable =
            Observable.create(loaderObservableOnSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Progress, Success and Failure are all forwarded; this code only ever calls
                    // onNext, so the subject stays open across runs.
                    resultSubject.onNext(it)
                }
    }

    /**
     * For example, the key abc maps to cacheDir/mask_drip/abc.png.
     */
    fun getMaskFilePath(maskBitmapFileKey: String) = context.cacheDir.path + File.separator + "mask_drip" + File.separator + maskBitmapFileKey + ".png"

    companion object {
        /**
         * A null bitmap, a null border or one with fewer than two values yields an empty all-zero
         * RectF.
         */
        fun computeSegmentationRect(bitmap: Bitmap?): RectF {

            val segmentedRect = RectF()
            bitmap
                ?: return segmentedRect

            //compute mask path. we follow the border of the mask by using opencv library.
            val segmentationBorder = OpenCVLib.getSegmentationBorder(bitmap)

            segmentationBorder?.apply {
                // The border is read as flat x,y pairs: the first pair starts the path and each
                // later pair draws a line, so [0,0,10,0,10,5] bounds to left 0, top 0, right 10,
                // bottom 5.
                if (size >= 2) {
                    Path().apply {
                        moveTo(segmentationBorder[0].toFloat(), segmentationBorder[1].toFloat())
                        for (index in 2 until segmentationBorder.size step 2) {
                            lineTo(segmentationBorder[index].toFloat(), segmentationBorder[index + 1].toFloat())
                        }
                        close()

                        computeBounds(segmentedRect, false)
                    }
                }
            }

            return segmentedRect
        }
    }
}
