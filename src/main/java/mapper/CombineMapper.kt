package mapper

import com.elvalia.japperlib.data.Status

/**
 * Merges the asset copy and the remote copy of one JSON into the data model; either copy may be
 * missing.
 */
interface CombineMapper<JsonModel, DataModel> {
    fun combine(assetData: JsonModel?, remoteData: JsonModel?, status: Status): DataModel
}
