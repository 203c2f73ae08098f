/*
 * Merges an asset-sourced and a remote-sourced resource into one by deriving a shared status. The
 * combine mapper then builds the data for that status. An error is attached only when the result
 * is an error.
 */
package app.combine

import app.data.resource.Resource
import com.elvalia.japperlib.data.Status
import io.reactivex.functions.BiFunction
import mapper.CombineMapper

class CombineResourceMapper<JsonModel, DataModel : Any> constructor(
    val combineMapper: CombineMapper<JsonModel, DataModel>
) : BiFunction<Resource<JsonModel?>, Resource<JsonModel?>, Resource<DataModel?>> {

    override fun apply(
        assetDataResource: Resource<JsonModel?>,
        remoteDataResource: Resource<JsonModel?>
    ): Resource<DataModel?> {

        // Loading outranks error, and error outranks success. So asset LOADING with remote ERROR
        // yields LOADING, and the remote error is dropped.
        val status = when {
            assetDataResource.status.isLoading() || remoteDataResource.status.isLoading() -> Status.LOADING
            assetDataResource.status.isError() || remoteDataResource.status.isError() -> Status.ERROR
            else -> Status.SUCCESS
        }

        val combinedData = combineMapper.combine(
            assetData = assetDataResource.data,
            remoteData = remoteDataResource.data,
            status = status
        )

        // The asset error wins when both sides carry one.
        val error = assetDataResource.error ?: remoteDataResource.error

        return when (status) {
            Status.SUCCESS -> Resource(Status.SUCCESS, combinedData, null)
            Status.ERROR -> Resource(Status.ERROR, combinedData, error!!)
            Status.LOADING -> Resource(Status.LOADING, combinedData, null)
        }
    }
}
