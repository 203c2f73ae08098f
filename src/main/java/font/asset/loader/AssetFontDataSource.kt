/*
 * Exposes fonts bundled in the app's assets through FontItemActions; downloadFont hands loading to
 * AssetFontSubscriber, which reads the public assets field.
 */
package font.asset.loader

import android.content.Context
import android.content.res.AssetManager
import com.elvalia.fontslib.downloader.FontDownloadResponse
import com.elvalia.fontslib.model.FontItem
import app.fonts.FontItemActions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.Observable
import app.schedulers.SchedulerHolder

class AssetFontDataSource(context: Context) : FontItemActions {

    val assets: AssetManager = context.assets

    /**
     * Any URI with the assets prefix counts as already present, so no fetch is needed.
     */
    override fun isDownloaded(fontItem: FontItem) = fontItem.fontUri.startsWith("assets://")

    override fun downloadFont(fontItem: FontItem): Observable<FontDownloadResponse> {
        // The subscribe work of AssetFontSubscriber runs on the computation scheduler.
        return ObservableCreate<FontDownloadResponse>(AssetFontSubscriber(fontItem, this)).subscribeOn(SchedulerHolder.computationScheduler)
    }
}
