/*
 * Tags a survey response with its source, either resource or remote config, so that a when over
 * both cases is exhaustive.
 */
package survey

import com.elvalia.surveylib.data.models.Response

sealed class SurveyResult(open val response: Response) {
    data class ResourceResult(override val response: Response) : SurveyResult(response)
    data class RemoteConfigResult(override val response: Response) : SurveyResult(response)
}
