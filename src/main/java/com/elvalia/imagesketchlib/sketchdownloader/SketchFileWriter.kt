/*
 * Copies an HTTP body stream into a file in the cache directory and emits that file's path as a
 * Single. A null stream or any exception is reported to LyrebirdErrorReporter, with a log line if
 * no listener is set. In those cases an empty string is emitted instead of an error, so the
 * consumer has to treat "" as failure.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.util.Log
import com.elvalia.initlib.libraries.LyrebirdErrorReporter
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class SketchFileWriter(
  private val stream: InputStream?,
  private val fileCache: SketchFileCache
) :
  SingleOnSubscribe<String> {

  override fun subscribe(emitter: SingleEmitter<String>) {
    if (stream == null) {
      // Report the missing body and emit an empty path
      val throwable = Throwable("input stream is null")
      // When LyrebirdErrorReporter.errorReporterListener is null nothing is reported; only this log line appears.
      if (LyrebirdErrorReporter.errorReporterListener == null) {
        Log.e(
          "LyrebirdErrorReporter",
          "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
        )
      }
      LyrebirdErrorReporter.errorReporterListener?.onError(throwable)
      // The empty path is how SvgFileParser learns that writing failed.
      emitter.onSuccess("")
      return
    }
    // The file name is maxCacheAge appended to the directory, for example ".../sketch_cache/" plus
    // 3600000 gives ".../sketch_cache/3600000", so every write targets the same file.
    val filePath =
      StringBuilder(fileCache.cacheDirectory).append(fileCache.maxCacheAge).toString()
    val output = File(filePath)
    try {
      // The cache's init creates the directory asynchronously, so it may not exist yet when this
      // runs.
      if (output.parentFile != null) {
        output.parentFile?.mkdirs()
      }
      val outputStream = FileOutputStream(filePath)
      stream.use {
        outputStream.use {
          val buffer = ByteArray(4 * 1024)
          var read: Int
          // Copies 4 KiB at a time until read returns -1 at the end of the stream.
          while (stream.read(buffer).also { read = it } != -1) {
            outputStream.write(buffer, 0, read)
          }
          outputStream.flush()
        }
      }
      outputStream.close()
      emitter.onSuccess(filePath)
    } catch (e: Exception) {
      if (LyrebirdErrorReporter.errorReporterListener == null) {
        Log.e(
          "LyrebirdErrorReporter",
          "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
        )
      }
      LyrebirdErrorReporter.errorReporterListener?.onError(e)
      emitter.onSuccess("")
    }
  }
}
