/*
 * Decodes a downloaded effect image from the local file recorded for its URL, as an RxJava source.
 * On subscribe it emits LOADING with an empty result, then one ERROR or SUCCESS Resource, then
 * completes. The file is found by mapping each response record's URL to its file path and looking
 * up the item's fxUrl in that map.
 */
package bitmap.result

import android.graphics.BitmapFactory
import com.elvalia.japperlib.data.Status
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.imagefxlib.fxloader.FXLoadState
import app.data.resource.Resource

internal class FxFileLoadEmitter(
    val fxLoadState: FXLoadState.FXRemoteState
) : ObservableOnSubscribe<Resource<FXBitmapResult>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<FXBitmapResult>>) {
        emitter.onNext(Resource(Status.LOADING, FXBitmapResult(null), null))

        val urlFilePathMap = HashMap<String?, String?>()

        // When two records share a URL, the last one's path wins; an fxUrl with no record looks up
        // null.
        fxLoadState.fileBoxMultiResponse.responses.forEach { urlFilePathMap[it.record.url] = it.record.filePath }

        var fxBitmap: BitmapResult.Alternate? = null
        var exception: Exception? = null

        try {
            fxBitmap = BitmapResult.Alternate(BitmapFactory.decodeFile(urlFilePathMap[fxLoadState.fxItem.fxUrl]))
        } catch (ex: Exception) {
            exception = ex
        }

        // Only a thrown exception selects ERROR, and fxBitmap is then still null because the
        // assignment never completed.
        if (exception != null) {
            emitter.onNext(Resource(Status.ERROR, FXBitmapResult(fxBitmap), exception))
        } else {
            emitter.onNext(Resource(Status.SUCCESS, FXBitmapResult(fxBitmap), null))
        }

        emitter.onComplete()
    }
}
