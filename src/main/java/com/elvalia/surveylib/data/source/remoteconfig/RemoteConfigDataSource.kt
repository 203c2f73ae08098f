/*
 * Loads the survey Response stored under "surveylib_json" in remote config, on the IO dispatcher,
 * and wraps it in RemoteConfigResult. When that object is null it returns null, so a caller can
 * fall back to another source.
 */
package com.elvalia.surveylib.data.source.remoteconfig

import com.elvalia.remoteconfiglib.RemoteConfigManager
import com.elvalia.surveylib.data.models.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import survey.SurveyResult.RemoteConfigResult

class RemoteConfigDataSource {
    suspend fun getData(): RemoteConfigResult? = withContext(Dispatchers.IO) {
        // Throws IllegalStateException rather than returning null when the manager has no config.
        val rc = RemoteConfigManager.config
            ?: error("Did you forgot to add RemoteConfig.initialize() in your Application onCreate().")

        val response = rc.getObject(Response::class.java, "surveylib_json") as Response?

        return@withContext if (response != null) {
            RemoteConfigResult(response)
        } else {
            null
        }
    }
}
