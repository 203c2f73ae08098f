package drip.loader

import android.content.Context
import android.content.res.AssetManager
import android.graphics.BitmapFactory
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.Status
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import io.reactivex.Observable

class AssetLoader(context: Context) {
    /**
     * Holding the application context means this loader never keeps an activity alive.
     */
    val appContext = context.applicationContext
    val assets: AssetManager = appContext.assets

    /**
     * Decodes a bundled drip and its shadow from the assets: LOADING first, then SUCCESS with
     * both bitmaps (a missing shadow path leaves the shadow null) or ERROR.
     */
    fun loadDrip(loadResult: DripLoadResult.SegmentationDripResult): Observable<Resource<DripBitmapResult>> =
        Observable.create { emitter ->
            emitter.onNext(Resource(Status.LOADING, DripBitmapResult(null, null), null))
            try {
                val drip = loadResult.dripItem.dripUrl?.let { path ->
                    assets.open(path).use { BitmapFactory.decodeStream(it) }
                }
                val shadow = loadResult.dripItem.shadowUrl?.let { path ->
                    assets.open(path).use { BitmapFactory.decodeStream(it) }
                }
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
