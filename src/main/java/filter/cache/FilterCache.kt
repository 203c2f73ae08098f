/*
 * Owns the filtered subdirectory of the app cache, created on construction, and returns Singles
 * that save bitmaps there through BitmapSaver; nothing is written until subscription.
 */
package filter.cache

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import io.reactivex.Single
import java.io.File

class FilterCache(context: Context) {

    val dir = File(context.cacheDir, "/filtered")

    init {
        dir.mkdirs()
    }

    fun saveFiltered(bitmap: Bitmap?, filterId: String): Single<Uri> {
        return Single.create(BitmapSaver(bitmap, this, filterId))
    }
}
