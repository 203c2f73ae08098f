/*
 * Sets up a JSON reader built from the context and a remote JSON source backed by the FileBox,
 * sharing one Gson parser. observe turns each source's subscriber into an Observable for an
 * endpoint and merges the two with combineLatest. Nothing is emitted until both sources have
 * emitted once. After that, each new value from either side goes to the endpoint's converter
 * together with the other side's latest value.
 */
package zalvevex.facade

import android.content.Context
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.internal.operators.observable.ObservableCreate
import app.combine.CombineResourceMapper
import app.json.GsonParser
import assetjson.JsonAssetReader
import assetjson.JsonAssetSubscriber
import com.elvalia.filebox.core.FileBox
import com.elvalia.japperlib.core.ZalvevexEndpoint
import com.elvalia.japperlib.data.source.remote.RemoteDataSource
import com.elvalia.japperlib.data.source.remote.RemoteJsonSubscriber
import datasource.DataSources
import app.data.resource.Resource

class ZalvevexDataSource(context: Context, fileBox: FileBox, gson: Gson) {

    val dataSource: DataSources

    init {

        val gsonParser = GsonParser(gson)
        val jsonAssetDataSource = JsonAssetReader(context, gsonParser)
        val remoteJsonDataSource: RemoteDataSource = RemoteDataSource(gsonParser, fileBox)

        dataSource = DataSources(jsonAssetDataSource, remoteJsonDataSource)
    }

    @Suppress("UNCHECKED_CAST")
    fun <JsonModel : Any, DataModel : Any> observe(zalvevexRequest: ZalvevexEndpoint<JsonModel, DataModel>): Observable<Resource<DataModel?>> {

        val assetForObservable = ObservableCreate(
            JsonAssetSubscriber(
                dataSource.assetDataSource, zalvevexRequest.prefix, zalvevexRequest.jsonClass
            )
        )

        val remoteForObservable = ObservableCreate(
            RemoteJsonSubscriber(
                zalvevexRequest.suffix, dataSource.remoteDataSource, zalvevexRequest.jsonClass
            )
        )

        // The unchecked casts assume both subscribers emit Resource<JsonModel?>. The compiler
        // cannot verify this, hence the suppression above.
        return Observable.combineLatest(
            assetForObservable as Observable<Resource<JsonModel?>>,
            remoteForObservable as Observable<Resource<JsonModel?>>,
            CombineResourceMapper(zalvevexRequest.converter)
        )

    }
}
