/*
 * Turns the check call into a Result, so network exceptions and bad replies both arrive as a
 * failure instead of being thrown.
 */
package com.elvalia.appchecklib.datasource.remote

import com.elvalia.appchecklib.datasource.remote.model.AppCheckRemoteData
import java.io.IOException

internal class AppCheckRemoteDataSource(private val remoteApi: AppCheckRemoteApi) {

    /**
     * The check's answer; an unsuccessful reply or an empty body is a failure.
     */
    suspend fun fetchAppCheckData(
        appId: String,
        versionCode: Int,
        identifier: String,
        campaign: String?
    ): Result<AppCheckRemoteData> = runCatching {
        val response = remoteApi.getAppCheck(appId, versionCode, identifier, campaign)
        // A non-2xx code, such as 500, becomes an IOException that carries that code.
        if (!response.isSuccessful) throw IOException("App check failed with HTTP ${response.code()}")
        response.body() ?: throw IOException("App check answered with an empty body")
    }
}
