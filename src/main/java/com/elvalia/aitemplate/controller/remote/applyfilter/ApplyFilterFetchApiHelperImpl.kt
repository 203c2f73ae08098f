/*
 * Puts ApplyFilterApiService behind ApplyFilterService. It reduces the Retrofit response to a
 * sealed Success or Error result without a payload.
 */
package com.elvalia.aitemplate.controller.remote.applyfilter

import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterFetchResponseWrapper
import com.elvalia.aitemplate.controller.remote.applyfilter.model.ApplyFilterRequestModel

class ApplyFilterFetchApiHelperImpl(
    private val apiService: ApplyFilterApiService
) : ApplyFilterService {
    override suspend fun fetchApplyFilter(model: ApplyFilterRequestModel): ApplyFilterFetchResponseWrapper {
        val response = apiService.applyFilter(model)
        // isSuccessful covers HTTP 200-299, and any other code maps to Error. Exceptions from the
        // call, such as network failures, are not caught here.
        return if (response.isSuccessful) {
            ApplyFilterFetchResponseWrapper.Success
        } else {
            ApplyFilterFetchResponseWrapper.Error
        }
    }
}
