package com.elvalia.surveylib.data.repository

import android.content.Context
import com.elvalia.surveylib.data.source.remoteconfig.RemoteConfigDataSource
import com.elvalia.surveylib.data.source.resource.ResourceDataSource
import survey.SurveyResult

/**
 * Remote config takes precedence over the bundled raw resource, and the result is null only when
 * both give null.
 */
class SurveyRepository(context: Context) {
    private val remoteConfigDataSource by lazy { RemoteConfigDataSource() }
    /**
     * Holding the application context keeps this long-lived source from keeping an Activity alive.
     */
    private val resourceDataSource by lazy { ResourceDataSource(context.applicationContext) }

    suspend fun getData(): SurveyResult? {
        // First try to get from remote config
        val result = remoteConfigDataSource.getData()

        if (result != null) {
            // Prioritize remote config
            return result
        } else {
            // Get from resource as a fallback
            return resourceDataSource.getData()
        }
    }
}
