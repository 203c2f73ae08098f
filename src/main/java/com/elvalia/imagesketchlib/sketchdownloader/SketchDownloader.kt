/*
 * Sends a sketch request for a bitmap and publishes every outcome as a SketchResult on a shared
 * BehaviorSubject. The request runs through SketchXHttpRequest, which receives this downloader, on
 * the io scheduler, and results are delivered on the main thread. The HTTP client is built lazily
 * with certificate pinning applied.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.croppylib.cropview.SketchXHttpRequest
import com.elvalia.securitylib.SecurityLib
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Call

class SketchDownloader(
  val context: Context,
  val fileCache: SketchFileCache
) {
  val appContext = context

  var call: Call? = null

  /**
   * Built on first access, so the 60-second timeouts and pinning are set up once and shared by
   * every later request.
   */
  val httpClient by lazy {
    val builder = OkHttpClient.Builder()
      .connectTimeout(60, TimeUnit.SECONDS)
      .readTimeout(60, TimeUnit.SECONDS)
      .writeTimeout(60, TimeUnit.SECONDS)
    SecurityLib.applyCertificatePinning(appContext, builder)
    builder.build()
  }

  /**
   * Seeded with Idle so a subscriber always gets the latest state at once, even before any
   * download starts.
   */
  val resultSubject = BehaviorSubject.create<SketchResult>().apply {
    onNext(SketchResult.Idle)
  }

  fun startDownloadingSketchSVG(bitmap: Bitmap): LambdaObserver<SketchResult> {
    val sketchObservable =
      Observable.create(SketchXHttpRequest(bitmap, this@SketchDownloader))
        .subscribeOn(Schedulers.io())
        .observeOn(
          AndroidSchedulers.mainThread()
        )

    // A stream error becomes a SketchResult.Error value instead of an onError call, so the subject
    // itself never terminates and can take later downloads.
    val observer = LambdaObserver<SketchResult>(
      { value ->
        resultSubject.onNext(value)
      },
      { error ->
        resultSubject.onNext(SketchResult.Error(error))
      },
      Functions.EMPTY_ACTION,
      Functions.emptyConsumer()
    )

    sketchObservable.subscribe(observer)
    // The caller can dispose this observer to stop receiving results from this request.
    return observer
  }
}
