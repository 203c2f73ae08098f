/*
 * The repository's upload outcome, mirroring the data source's: success or an UploadError.
 */
package com.elvalia.aifilterslib.core.repository.upload

import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadError

sealed class UploadResult {
    object Success : UploadResult()
    data class Failure(val error: UploadError) : UploadResult()
}
