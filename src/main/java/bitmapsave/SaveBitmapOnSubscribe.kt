/*
 * Runs the crop save as an Rx source. Each subscription emits LOADING first, then exactly one
 * SUCCESS carrying the written PNG's absolute path or one ERROR, and then completes. Subscribers
 * therefore receive failures as values rather than through onError.
 */
package bitmapsave

import app.data.resource.Resource
import android.graphics.Bitmap
import com.elvalia.japperlib.data.Status
import crop.CroppedData
import crop.SavedImageData
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes the bitmap of a crop to a PNG file in the saver's cache folder; emits
 * loading, then the file's path or the error.
 */
class SaveBitmapOnSubscribe(
    private val croppedData: CroppedData,
    private val saver: BitmapSaver
) : ObservableOnSubscribe<Resource<SavedImageData>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<SavedImageData>>) {
        emitter.onNext(Resource(Status.LOADING, null, null))
        val bitmap = croppedData.croppedBitmap
        // A missing or recycled bitmap cannot be compressed, so the save ends with an ERROR value
        // before any file is created.
        if (bitmap == null || bitmap.isRecycled) {
            emitter.onNext(Resource(Status.ERROR, null, IllegalArgumentException("Can not save bitmap.")))
            emitter.onComplete()
            return
        }
        try {
            // The millisecond timestamp in the name gives each save its own file, unless two saves
            // happen in the same millisecond.
            val file = File(saver.appContext.cacheDir, "crop_rect_${System.currentTimeMillis()}.png")
            // compress returns false when it could not write; the partial file is then removed,
            // and the IOException becomes an ERROR value in the catch below.
            if (!FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }) {
                file.delete()
                throw IOException("Can not save bitmap.")
            }
            val path = file.absolutePath
            emitter.onNext(Resource(Status.SUCCESS, SavedImageData(path), null))
        } catch (exception: Exception) {
            emitter.onNext(Resource(Status.ERROR, null, exception))
        }
        emitter.onComplete()
    }
}
