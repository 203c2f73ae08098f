package results

import com.elvalia.aifilterslib.operations.facelab.usecase.applyfilter.error.ApplyFilterError

sealed class ApplyFilterResult {

    /** The filtered image: its id on the platform and the URL it is downloaded from. */
    data class ApplyFilterSuccess(val imageId: String, val imageUrl: String) : ApplyFilterResult()

    data class ApplyFilterFailure(val error: ApplyFilterError) : ApplyFilterResult()
}
