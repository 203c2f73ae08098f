/*
 * Holds the sketch cache directory path and, when constructed, creates that directory and deletes
 * files older than maxCacheAge milliseconds. This cleanup runs asynchronously on the io scheduler.
 */
package com.elvalia.imagesketchlib.sketchdownloader

import android.content.Context
import com.elvalia.imagesketchlib.R
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File

class SketchFileCache(context: Context, val maxCacheAge: Long) {

  /**
   * No separator is added after cacheDir, so the string resource has to supply it.
   */
  val cacheDirectory =
    "${context.cacheDir}${context.getString(R.string.directory)}sketch_cache" + "/"

  init {
    Completable.create { emitter ->
      with(File(cacheDirectory)) {
        if (!exists()) {
          mkdirs()
        }
        // listFiles returns null when the path is not a readable directory, and then nothing is
        // deleted.
        listFiles()?.filter { file ->
          val diffInMillis = System.currentTimeMillis() - file.lastModified()
          // With maxCacheAge 86400000, a file last modified two days ago is deleted.
          diffInMillis > maxCacheAge
        }?.forEach { file ->
          file.delete()
        }
        emitter.onComplete()
      }
    }
      .subscribeOn(Schedulers.io())
      .observeOn(Schedulers.io())
      .subscribe()
  }

}
