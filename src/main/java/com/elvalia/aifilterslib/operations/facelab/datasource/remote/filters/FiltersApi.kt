/*
 * Declares Retrofit suspend GET endpoints that fetch filter data from a caller-supplied absolute
 * URL and return the raw Response, so callers can inspect status and body.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.EditorData
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData

import retrofit2.Response

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface FiltersApi {

    @GET
    suspend fun fetchV3Filters(
        @Url url: String
    ): Response<List<V3CategoryData>>

    /**
     * Retrofit omits the X-Language header when language is null.
     */
    @GET
    suspend fun fetchV4Filters(
        @Header("X-Language") language: String?,
        @Url url: String
    ): Response<EditorData>

}
