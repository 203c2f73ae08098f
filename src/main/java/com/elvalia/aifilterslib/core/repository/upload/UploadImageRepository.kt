/*
 * Uploads an operation's image through the remote data source and maps the remote result onto this
 * package's UploadResult, keeping the same UploadError.
 */
package com.elvalia.aifilterslib.core.repository.upload

import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRemoteDataSource
import com.elvalia.aifilterslib.core.datasource.remote.upload.UploadResult as RemoteUploadResult
import logging.ServerCallLogger

class UploadImageRepository(
    private val uploadImageRemoteDataSource: UploadImageRemoteDataSource,
    private val isLogEnabled: Boolean,
) {

    suspend fun uploadImage(request: UploadImageRequest): UploadResult {
        val startTime = System.currentTimeMillis()
        // The data source's own request type is named in full because this package's
        // UploadImageRequest shadows it.
        val result = when (
            val remoteResult = uploadImageRemoteDataSource.upload(
                com.elvalia.aifilterslib.core.datasource.remote.upload.UploadImageRequest(
                    requestBody = request.file,
                    destination = request.uploadUrl,
                )
            )
        ) {
            RemoteUploadResult.Success -> UploadResult.Success
            is RemoteUploadResult.Failure -> UploadResult.Failure(remoteResult.error)
        }
        if (isLogEnabled) {
            // Logs the whole call's duration, the operation type, and either "success" or the
            // error's class name, such as ExcessiveUseException.
            ServerCallLogger.log(
                System.currentTimeMillis() - startTime,
                "upload",
                request.operationType,
                if (result is UploadResult.Failure) result.error.javaClass.simpleName else "success"
            )
        }
        return result
    }
}
