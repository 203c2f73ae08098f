/*
 * Outcome of a V4 fetch: the editor data, or the exception with its HTTP status, or -1 when the
 * request threw.
 */
package com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters

import com.elvalia.aifilterslib.operations.facelab.datasource.remote.filters.model.EditorData

sealed class V4FiltersResult {

    data class Success(val editorData: EditorData) : V4FiltersResult()

    data class Failed(
        val throwable: Exception, val errorCode: Int
    ) : V4FiltersResult()
}
