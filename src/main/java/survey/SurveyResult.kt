package survey

import com.elvalia.surveylib.data.models.Response

/**
 * The cases differ only by type; each carries one Response.
 */
sealed class SurveyResult(open val response: Response) {
    data class Resource(override val response: Response) : SurveyResult(response)
    data class RemoteConfig(override val response: Response) : SurveyResult(response)
}
