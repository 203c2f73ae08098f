package app.bitmap3

import android.graphics.BitmapFactory
import app.data.resource.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * Decodes a downloaded portrait layer from the file the file box wrote for its URL: LOADING first,
 * then SUCCESS with the layer or ERROR.
 */
class PortraitFileSubscriber(private val portraitResult: PortraitLoadResult.Downloaded) :
    ObservableOnSubscribe<Resource<PortraitBitmapResult>> {

    override fun subscribe(emitter: ObservableEmitter<Resource<PortraitBitmapResult>>) {
        emitter.onNext(Resource(Status.LOADING, PortraitBitmapResult(null), null))
        try {
            val filePath = portraitResult.fileBoxMultiResponse.responses
                .first { it.record.url == portraitResult.portraitItem.portraitUrl }.record.filePath
            val bitmap = BitmapResult.Secondary(BitmapFactory.decodeFile(filePath))
            emitter.onNext(Resource(Status.SUCCESS, PortraitBitmapResult(bitmap), null))
        } catch (exception: Exception) {
            emitter.onNext(Resource(Status.ERROR, PortraitBitmapResult(null), exception))
        }
        emitter.onComplete()
    }
}
