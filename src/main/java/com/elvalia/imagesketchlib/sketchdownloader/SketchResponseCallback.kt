/*
 * Handles the OkHttp response for a sketch request. Status 213 emits WrongDateException, and a
 * network failure emits its IOException; both then complete the emitter. Any other response is
 * written to the cache by SketchFileWriter, and SvgFileParser emits the final result.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.graphics.Bitmap
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rx.sketch.completeIfActive
import rx.sketch.emitIfActive

class SketchResponseCallback(
  private val bitmap: Bitmap,
  private val downloader: SketchDownloader,
  private val emitter: ObservableEmitter<SketchResult>
) : Callback {

  override fun onResponse(call: Call, response: Response) {
    val code = response.code
    if (code == 213) {
      // Closes the unread body before returning.
      response.close()
      //emit wrong datetime
      emitter.emitIfActive(SketchResult.Error(WrongDateException()))

      //complete emitter
      emitter.completeIfActive()
      return
    }
    val stream = response.body?.byteStream()
    // With no subscribeOn, the file write runs on the OkHttp callback thread, and the parser runs
    // on io.
    Single.create(SketchFileWriter(stream, downloader.fileCache))
      .observeOn(Schedulers.io())
      .subscribe(SvgFileParser(emitter, bitmap))
  }

  override fun onFailure(call: Call, e: IOException) {
    //emit error
    emitter.emitIfActive(SketchResult.Error(e))

    //complete emitter
    emitter.completeIfActive()
  }
}
