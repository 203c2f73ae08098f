package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.EditorData
import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData

import retrofit2.Response

import vq.f_2
import vq.i_2
import vq.y_2

interface FiltersApi {

    @f_2
    suspend fun fetchV3Filters(
        @y_2 url: String
    ): Response<List<V3CategoryData>>

    /**
     * Unlike fetchV3Filters, this also takes the language; the data source always passes a
     * non-null code.
     */
    @f_2
    suspend fun fetchV4Filters(
        @i_2("X-Language") language: String?,
        @y_2 url: String
    ): Response<EditorData>

}
