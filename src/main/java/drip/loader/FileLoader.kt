package drip.loader

import android.graphics.BitmapFactory
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import io.reactivex.Observable

/**
 * Decodes a downloaded drip and its shadow from the files the file box wrote, found by their
 * URLs: LOADING first, then SUCCESS with both bitmaps (no shadow URL leaves the shadow null) or
 * ERROR.
 */
class FileLoader {

    fun loadDrip(loadResult: DripLoadResult.CombinedDripResult): Observable<Resource<DripBitmapResult>> =
        Observable.create { emitter ->
            emitter.onNext(Resource(Status.LOADING, DripBitmapResult(null, null), null))
            try {
                val filePathMap = loadResult.fileBoxResponse.responses.associateBy({ it.record.url }, { it.record.filePath })
                val drip = loadResult.dripItem.dripUrl?.let { url -> BitmapFactory.decodeFile(filePathMap[url]!!) }
                val shadow = loadResult.dripItem.shadowUrl?.let { url -> BitmapFactory.decodeFile(filePathMap[url]!!) }
                emitter.onNext(
                    Resource(
                        Status.SUCCESS,
                        DripBitmapResult(drip?.let { DripBitmapItem.Loaded(it) }, shadow?.let { ShadowBitmapItem.Loaded(it) }),
                        null
                    )
                )
            } catch (e: Exception) {
                emitter.onNext(Resource(Status.ERROR, DripBitmapResult(null, null), e))
            }
            emitter.onComplete()
        }
}
