/*
 * Outcome of a V3 fetch: the category list, or the exception with its HTTP status, or -1 when the
 * request threw.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.V3CategoryData

sealed class V3FiltersResult {

    data class Success(val categoryData: List<V3CategoryData>) : V3FiltersResult()

    data class Failed(
        val throwable: Exception, val errorCode: Int
    ) : V3FiltersResult()
}
