/*
 * Carries either the parsed template model or the error that stopped loading, for callers to
 * branch on.
 */
package com.elvalia.homepagetemplatelib.internal.json.repository

import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateJsonDataModel

sealed class TemplateJsonResult {
    data class Success(val jsonDataModel: TemplateJsonDataModel) : TemplateJsonResult()
    data class Failed(val error: Throwable) : TemplateJsonResult()
}
