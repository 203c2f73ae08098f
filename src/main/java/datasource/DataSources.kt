/*
 * Bundles the asset JSON reader and the remote data source into one object.
 */
package datasource

import assetjson.JsonAssetReader
import com.elvalia.japperlib.data.source.remote.RemoteDataSource

class DataSources(
    val assetDataSource: JsonAssetReader,
    val remoteDataSource: RemoteDataSource
)
