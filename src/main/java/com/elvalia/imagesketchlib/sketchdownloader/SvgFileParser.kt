/*
 * Takes the file path produced by SketchFileWriter and parses it as an SVG sized to the source
 * bitmap. The result is emitted as Success. Every branch ends by completing the emitter, so the
 * observable always finishes after emitting a single result.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.graphics.Bitmap
import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import com.caverock.androidsvg.SVG
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import java.io.FileInputStream
import rx.sketch.completeIfActive
import rx.sketch.emitIfActive

class SvgFileParser(
  private val emitter: ObservableEmitter<SketchResult>,
  private val bitmap: Bitmap
) : Consumer<String?> {

  override fun accept(filePath: String?) {
    // An empty path is SketchFileWriter's failure signal, so its cause was already reported there.
    if (filePath.isNullOrEmpty()) {
      emitter.emitIfActive(SketchResult.Error(Exception()))
      emitter.completeIfActive()
      return
    }

    try {
      val inputStream = FileInputStream(filePath)
      // use closes the file even when parsing throws.
      val svg = inputStream.use { SVG.getFromInputStream(it) }

      // Size the document to the source bitmap
      svg.documentWidth = bitmap.width.toFloat()
      // A 800x600 bitmap gives documentWidth 800f and documentHeight 600f.
      svg.documentHeight = bitmap.height.toFloat()

      //emit success and complete
      emitter.emitIfActive(SketchResult.Success(svg))
      emitter.completeIfActive()
    } catch (e: Exception) {
      if (LyrebirdErrorReporter.errorReporterListener == null) {
        Log.e(
          "LyrebirdErrorReporter",
          "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
        )
      }
      LyrebirdErrorReporter.errorReporterListener?.onError(e)
      // Subscribers get a bare Exception; the real cause goes only to LyrebirdErrorReporter.errorReporterListener.
      emitter.emitIfActive(SketchResult.Error(Exception()))
      emitter.completeIfActive()
    }
  }
}
