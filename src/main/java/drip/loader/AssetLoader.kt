package drip.loader

import android.content.Context
import android.content.res.AssetManager
import com.elvalia.imagedriplib.Resource
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import io.reactivex.Observable

class AssetLoader(context: Context) {
    /**
     * Holding the application context means this loader never keeps an activity alive.
     */
    val appContext = context.applicationContext
    val assets: AssetManager = appContext.assets

    /**
     * Decodes a bundled drip and its shadow from the assets (DripLoadTask does the work).
     */
    fun loadDrip(loadResult: DripLoadResult.SegmentationDripResult): Observable<Resource<DripBitmapResult>> =
        Observable.create(DripLoadTask(this, loadResult))
}
