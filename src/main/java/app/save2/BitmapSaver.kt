/*
 * Emits a loading Resource, then either a success Resource holding the cropped data plus the cache
 * path returned by BitmapFileWriter, or an error Resource, and then completes. Each failure
 * handled here is delivered as an ERROR item rather than through onError, so subscribers see it in
 * onNext.
 */
package app.save2

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.japperlib.data.Status
import crop.CroppedBitmapData
import crop.CroppedData
import app.data.resource.Resource

class BitmapSaver(
    val croppedData: CroppedData,
    val saver: BitmapFileWriter,
    val clearCache: Boolean
) : ObservableOnSubscribe<Resource<CroppedBitmapData?>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<CroppedBitmapData?>>) {
        //start loading
        emitter.onNext(Resource(Status.LOADING, null, null))

        //bitmap can not be null
        val croppedBitmap = croppedData.croppedBitmap
        // A null bitmap and a recycled one are each rejected before any file is written, each with
        // its own message.
        if (croppedBitmap == null) {
            emitter.onNext(Resource(Status.ERROR, null, IllegalArgumentException("Can not save bitmap. Bitmap is null.")))
            emitter.onComplete()
            return
        }

        //bitmap can not be recycled
        if (croppedBitmap.isRecycled) {
            emitter.onNext(Resource(Status.ERROR, null, IllegalArgumentException("Can not save bitmap. Bitmap is recycled.")))
            emitter.onComplete()
            return
        }

        //save bitmap
        try {
            // clearCache is passed through, so a true value wipes earlier saved crops before this
            // one is written.
            val savedPath = saver.saveBitmap(
                bitmap = croppedBitmap,
                clearCache = clearCache
            )

            // The result carries the same bitmap object as the input, together with its modify
            // state, crop rect and saved path.
            val croppedBitmapData = CroppedBitmapData(
                croppedBitmap = croppedBitmap,
                modifyState = croppedData.modifyState,
                croppedRect = croppedData.croppedRect,
                savedCachePath = savedPath
            )

            emitter.onNext(Resource(Status.SUCCESS, croppedBitmapData, null))
            emitter.onComplete()

        } catch (e: Exception) {
            // Any Exception from saving is rewrapped without being attached as the cause, and a
            // null message leaves the suffix empty.
            emitter.onNext(Resource(Status.ERROR, null, IllegalArgumentException("Error occurred while saving bitmap to file..${e.message ?: ""}")))
            emitter.onComplete()
        }
    }
}
