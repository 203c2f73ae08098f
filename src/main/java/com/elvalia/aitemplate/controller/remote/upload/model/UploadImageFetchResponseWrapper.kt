/*
 * Two-state upload result with no payload, so callers learn only success or failure.
 */
package com.elvalia.aitemplate.controller.remote.upload.model

sealed class UploadImageFetchResponseWrapper {
    object Success : UploadImageFetchResponseWrapper()
    object Error : UploadImageFetchResponseWrapper()
}
