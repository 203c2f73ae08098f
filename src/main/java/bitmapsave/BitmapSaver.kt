package bitmapsave

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.android_core.bitmapsaver.ImageFileExtension
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File
import java.io.FileOutputStream
import app.data.resource.Resource

/**
 * Saves a given bitmap to an internal file.
 */
class BitmapSaver(context: Context) {
    /**
     * Application context.
     */
    val appContext: Context = context.applicationContext

    /**
     * Writes the bitmap of the request to its file path and returns that path.
     */
    fun saveBitmap(request: BitmapSaveRequest): String {
        val filePath = request.buildFilePath(appContext)
        // Creates any missing directories in the path; its result is not checked.
        File(filePath).parentFile?.mkdirs()
        val fileOutputStream = FileOutputStream(filePath)
        try {
            // Every extension other than JPG is written as PNG.
            if (request.imageFileExtension == ImageFileExtension.JPG) {
                request.bitmap!!.compress(Bitmap.CompressFormat.JPEG, request.quality, fileOutputStream)
            } else {
                // PNG is lossless, so the quality value has no effect here.
                request.bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
            }

            fileOutputStream.flush()
        } finally {
            fileOutputStream.close()
        }

        return filePath
    }

    /**
     * Save bitmap to internal file & return path of saved image.
     * Tries to save bitmap to file on an observable.
     */
    fun createSaveObservable(bitmapSaveRequest: BitmapSaveRequest): ObservableCreate<Resource<BitmapSaveResult>> {
        // The save runs again on each subscription, and a repeat subscription finds the first file
        // and emits ERROR.
        return ObservableCreate(BitmapSaveOnSubscribe(this, bitmapSaveRequest))
    }
}
