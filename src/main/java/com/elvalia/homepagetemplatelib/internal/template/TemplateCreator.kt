/*
 * Builds a home page template flow from locally stored JSON for a template id. Each repository
 * result is either turned into a template by the mapper or rethrown as an error. The repository
 * work and the mapping both run on the IO dispatcher.
 */
package com.elvalia.homepagetemplatelib.internal.template

import com.elvalia.homepagetemplatelib.HomePageTemplate
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonRepository
import com.elvalia.homepagetemplatelib.internal.json.repository.TemplateJsonResult
import com.elvalia.homepagetemplatelib.internal.mapper.JsonDataToTemplateDataMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.Dispatchers

internal class TemplateCreator(
    private val jsonRepository: TemplateJsonRepository,
    private val mapper: JsonDataToTemplateDataMapper
) {

    /**
     * Only assembles the flow. Nothing is read until a collector subscribes.
     */
    suspend fun createTemplate(templateId: Int): Flow<HomePageTemplate> {
        return jsonRepository
            .getLocalJsonData(templateId)
            .map {
                when (it) {
                    is TemplateJsonResult.Failed -> {
                        // Throwing inside map ends the flow and delivers the stored error to the
                        // collector.
                        throw it.error
                    }
                    is TemplateJsonResult.Success -> {
                        mapper(it.jsonDataModel)
                    }
                }
            }
            .flowOn(Dispatchers.IO)
    }
}
