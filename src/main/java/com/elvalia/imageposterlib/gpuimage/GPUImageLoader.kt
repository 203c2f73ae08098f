/*
 * Applies a colour lookup-table or tone-curve filter through a shared GPUImage instance and
 * reports each run as a stream of FilterState values. A caller sets originalBitmap, subscribes to
 * applyFilter, and pushes to filterRequests. Each push starts one run, and concatMap queues the
 * runs so that a new run begins only after the previous one completes. During a run, a timer emits
 * Running ticks until the rendered bitmap arrives. The run then ends with Success, or with Error
 * when there is no usable source bitmap.
 */
package com.elvalia.imageposterlib.gpuimage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.imageposterlib.zalvevex.BaseData
import com.elvalia.imageposterlib.model.Origin
import app.ext.disposeSafely
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.TimeUnit
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import io.reactivex.schedulers.Schedulers

class GPUImageLoader(appContext: Context) {

    /**
     * Used to open asset files for both the lookup-table and tone-curve filters.
     */
    private val context: Context = appContext

    /**
     * Each run replaces this instance's filter, so the filter from the last run stays set between
     * runs.
     */
    val gpuImage: GPUImage = GPUImage(appContext.applicationContext)

    /**
     * Each run checks this first: null or recycled gives Error, and with no filter paths it is
     * passed back unchanged as Success.
     */
    var originalBitmap: Bitmap?=null

    /**
     * Each Boolean pushed here starts one filter run; the value itself is ignored. The last request
     * is kept, so an item picked after the picture was set runs its filter on it at once.
     */
    val filterRequests: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /** Applies the filter described by [baseData] for each request emitted by the subject. */
    fun applyFilter(baseData: BaseData): Observable<FilterState> {
        // concatMap subscribes to one run at a time, so rapid requests are processed in order
        // rather than rendering concurrently.
        return filterRequests
            .concatMap {
                // An exception thrown inside this block, for example from opening a filter file,
                // reaches subscribers as onError, not as FilterState.Error.
                Observable.create<FilterState> { emitter ->

                    if (originalBitmap == null || originalBitmap!!.isRecycled) {
                        emitter.onNext(FilterState.Error(Throwable("GPUImageLoader : original bitmap is null or recycled")))
                        emitter.onComplete()
                        return@create
                    }

                    // With neither path set, no GPU work happens and the original bitmap itself is
                    // emitted.
                    if (baseData.lutFilePath.isNullOrEmpty() && baseData.acvFilePath.isNullOrEmpty()) {
                        emitter.onNext(FilterState.Success(originalBitmap))
                        emitter.onComplete()
                        return@create
                    }

                    // Emits a fake progress value every 25 ms while the filter is applied.
                    val progressObservable = Observable.interval(25, TimeUnit.MILLISECONDS)
                        .hide().map { it.toInt() }.subscribeOn(Schedulers.io())

                    // Ticks arrive on an io thread while the final emissions come from the
                    // subscribing thread, so calls go through a serialized emitter to keep onNext
                    // calls from overlapping.
                    val serialEmitter = emitter.serialize()
                    val progressDisposable = progressObservable.subscribe {
                        serialEmitter.onNext(FilterState.Running(it))
                    }
                    // Disposing the run's subscription also stops the ticker.
                    emitter.setDisposable(progressDisposable)

                    let {

                        // A non-empty acvFilePath takes precedence: when both paths are set, only
                        // the tone curve is applied.
                        if (baseData.acvFilePath.isNullOrEmpty()) {
                            baseData.run {
                                lutFilePath?.let {
                                    val newFilter = GPUImageLookupFilter()
                                    // ASSET reads lutFilePath from the APK assets, and REMOTE
                                    // decodes lutRemoteFilePath from disk; any other origin leaves
                                    // the lookup filter with no bitmap.
                                    when (origin) {
                                        Origin.ASSET -> {
                                            lutFilePath?.let {
                                                newFilter.setBitmap(loadBitmapFromAsset(it))
                                            }
                                        }

                                        Origin.REMOTE -> {
                                            lutRemoteFilePath?.let {
                                                newFilter.setBitmap(BitmapFactory.decodeFile(it))
                                            }
                                        }
                                        else -> {
                                            // no op
                                        }
                                    }
                                    gpuImage.setFilter(newFilter)
                                }
                            }
                        } else {
                            baseData.run {
                                val newFilter = GPUImageToneCurveFilter()
                                when (origin) {
                                    Origin.ASSET -> {
                                        acvFilePath?.let {
                                            newFilter.setFromCurveFileInputStream(context.resources.assets.open(it))
                                        }
                                    }

                                    Origin.REMOTE -> {
                                        acvRemoteFilePath?.let {
                                            newFilter.setFromCurveFileInputStream(FileInputStream(File(it)))
                                        }
                                    }
                                    else -> {
                                        // no op
                                    }
                                }
                                gpuImage.setFilter(newFilter)
                            }
                        }

                        // Renders synchronously, so Running ticks continue until this returns;
                        // values count 25 ms ticks from zero (about 3 after 100 ms), not a
                        // percentage.
                        val filterAppliedBitmap = gpuImage.bitmapWithFilterApplied
                        // Stopping the ticker before Success keeps any Running value from
                        // following the result.
                        progressDisposable.disposeSafely()
                        serialEmitter.onNext(FilterState.Success(filterAppliedBitmap))
                        serialEmitter.onComplete()
                    }
                }
            }
    }

    /** Load bitmap from asset. */
    private fun loadBitmapFromAsset(filePath: String): Bitmap? {
        val assetManager = context.assets
        var inputStream: InputStream? = null
        try {
            // An IOException leaves inputStream null, so decodeStream receives null and returns
            // null instead of throwing.
            inputStream = assetManager.open(filePath)
        } catch (e: IOException) {
            //no op
        }
        try {
            return BitmapFactory.decodeStream(inputStream)
        } finally {
            // Closes the stream even if decoding throws.
            inputStream?.close()
        }
    }
}
