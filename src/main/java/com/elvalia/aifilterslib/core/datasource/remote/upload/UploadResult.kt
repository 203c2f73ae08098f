/*
 * Outcome of an upload at the data source: success or an UploadError.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

sealed class UploadResult {
    object Success : UploadResult()
    data class Failure(val error: UploadError) : UploadResult()
}
