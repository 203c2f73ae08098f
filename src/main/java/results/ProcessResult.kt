package results

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.error.FiltersError
import com.elvalia.aifilterslib.operations.facelab.usecase.filters.model.FaceDetail

sealed class ProcessResult {

    /** The processed image's id, its faces and the filter categories offered for it. */
    data class ProcessSuccess(val response: Response, val categories: List<V3CategoryData>) : ProcessResult()

    data class ProcessFailure(val error: FiltersError) : ProcessResult()

    data class Response(val imageId: String, val faceDetails: List<FaceDetail>)
}
