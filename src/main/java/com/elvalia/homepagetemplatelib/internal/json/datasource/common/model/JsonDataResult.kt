/*
 * Outcome of a JSON load: Success carries the decoded template model, and Failed carries the
 * caught exception.
 */
package com.elvalia.homepagetemplatelib.internal.json.datasource.common.model

sealed class JsonDataResult {
    data class Success(val templateJsonData: TemplateJsonDataModel) : JsonDataResult()
    data class Failed(val error: Exception) : JsonDataResult()
}
