/*
 * Turns one save request into a stream of Resource items: LOADING first, then exactly one ERROR or
 * SUCCESS, then completion. The checks run in order (existing file, null bitmap, recycled bitmap),
 * and each failure emits ERROR and returns before anything is written. Only after all three pass
 * does BitmapSaver.saveBitmap write the file.
 */
package bitmapsave

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.japperlib.data.Status
import app.data.resource.Resource
import java.io.File

/**
 * RxJava save observable.
 */
class BitmapSaveOnSubscribe(
    private val saver: BitmapSaver,
    private val request: BitmapSaveRequest,
) : ObservableOnSubscribe<Resource<BitmapSaveResult>> {

    /**
     * Emits loading, then the save result or an error.
     */
    override fun subscribe(emitter: ObservableEmitter<Resource<BitmapSaveResult>>) {
        emitter.onNext(Resource(Status.LOADING, null, null))

        // The path is built from the saver's application context, the same way saveBitmap builds
        // it, so this check tests the exact file that would be written. Because fileName is fixed
        // when the request is built, subscribing again after a successful save hits this branch.
        val filePath = request.buildFilePath(saver.appContext)
        if (File(filePath).exists()) {
            val exception = IllegalArgumentException("There is already a file with the same abstract pathname")
            emitter.onNext(Resource(Status.ERROR, null, exception))
            emitter.onComplete()
            return
        }

        val bitmap = request.bitmap
        if (bitmap == null) {
            val exception = IllegalArgumentException("Can not save bitmap. Bitmap is null.")
            emitter.onNext(Resource(Status.ERROR, null, exception))
            emitter.onComplete()
            return
        }

        if (bitmap.isRecycled) {
            val exception = IllegalArgumentException("Can not save bitmap. Bitmap is recycled.")
            emitter.onNext(Resource(Status.ERROR, null, exception))
            emitter.onComplete()
            return
        }

        try {
            // The null check above runs before this call, so the bitmap!! inside saveBitmap does
            // not throw for a null bitmap.
            val savedPath = saver.saveBitmap(request)
            val result = BitmapSaveResult(bitmap, savedPath)
            emitter.onNext(Resource(Status.SUCCESS, result, null))
            emitter.onComplete()
        } catch (exception: Exception) {
            // Any exception becomes a new IllegalArgumentException whose message has the original
            // message appended, or nothing if that is null.
            val errorMsg = "Error occurred while saving bitmap to file..${exception.message ?: ""}"
            emitter.onNext(Resource(Status.ERROR, null, IllegalArgumentException(errorMsg)))
            emitter.onComplete()
        }
    }
}
