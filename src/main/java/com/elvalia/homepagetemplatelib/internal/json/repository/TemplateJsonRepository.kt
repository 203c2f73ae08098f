/*
 * Wraps the asset data source's load result in a cold flow, turning its success or failure into a
 * TemplateJsonResult. Failures are also reported to analytics before they are emitted.
 */
package com.elvalia.homepagetemplatelib.internal.json.repository

import com.elvalia.homepagetemplatelib.internal.json.datasource.asset.JsonAssetDataSource
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.JsonDataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import net.elvalia.analyticslib.eventbox.AnalyticsEventBox

internal class TemplateJsonRepository(private val jsonAssetDataSource: JsonAssetDataSource) {

    /**
     * Nothing is read until the flow is collected, and each collection calls getJsonData again
     * with the given resource id.
     */
    fun getLocalJsonData(jsonFileRes: Int): Flow<TemplateJsonResult> =
        flow {
            when (val jsonData = jsonAssetDataSource.getJsonData(jsonFileRes)) {
                is JsonDataResult.Success -> {
                    emit(TemplateJsonResult.Success(jsonData.templateJsonData))
                }
                is JsonDataResult.Failed -> {
                    // This analytics event is sent only on the failure path, ahead of the failed
                    // emission.
                    AnalyticsEventBox.sendEvent(
                        eventName = "hpt_json_source",
                        params = arrayOf("source" to "failed")
                    )
                    emit(TemplateJsonResult.Failed(jsonData.error))
                }
            }
        }

}
