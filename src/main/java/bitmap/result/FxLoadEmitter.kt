/*
 * Decodes a bundled effect image from the app's assets, as an RxJava source. On subscribe it emits
 * LOADING with an empty result and opens the asset named by the item's fxUrl. It decodes the
 * stream into a Success result, then emits ERROR or SUCCESS and completes.
 */
package bitmap.result

import android.graphics.BitmapFactory
import com.elvalia.japperlib.data.Status
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import com.elvalia.imagefxlib.fxloader.FXLoadState
import java.io.InputStream
import app.data.resource.Resource

internal class FxLoadEmitter(
    val assetSource: AssetSource,
    val fxLoadState: FXLoadState.FXAssetState
) : ObservableOnSubscribe<Resource<FXBitmapResult>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<FXBitmapResult>>) {
        emitter.onNext(Resource(Status.LOADING, FXBitmapResult(null), null))
        var inputStream: InputStream? = null
        var fxBitmap: BitmapResult.Success? = null
        var exception: Exception? = null

        try {

            inputStream = assetSource.assets.open(fxLoadState.fxItem.fxUrl.orEmpty())
            fxBitmap = BitmapResult.Success(BitmapFactory.decodeStream(inputStream))
        } catch (ex: Exception) {
            exception = ex
        } finally {
            // Runs whether decoding succeeded or threw; the stream is still null if open itself
            // failed, so nothing is closed.
            inputStream?.close()
        }

        if (exception != null) {
            emitter.onNext(Resource(Status.ERROR, FXBitmapResult(fxBitmap), exception))
        } else {
            emitter.onNext(Resource(Status.SUCCESS, FXBitmapResult(fxBitmap), null))
        }
        emitter.onComplete()
    }
}
