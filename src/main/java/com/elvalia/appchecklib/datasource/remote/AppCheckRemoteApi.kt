package com.elvalia.appchecklib.datasource.remote

import com.elvalia.appchecklib.datasource.remote.model.AppCheckRemoteData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The platform's device check: where the request comes from (country, region), whether the user
 * is a store reviewer and whether this app version must be updated.
 */
internal interface AppCheckRemoteApi {
    @GET("app-check")
    suspend fun getAppCheck(
        @Query("app_id") appId: String,
        @Query("version_code") versionCode: Int,
        @Query("identifier") identifier: String,
        @Query("campaign") campaign: String?
    ): Response<AppCheckRemoteData>
}
