/*
 * Upload failures as exceptions that carry the HTTP status; excessive use has its own subclass.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

sealed class UploadError(override val message: String?, open val httpCode: Int) : Exception(message) {
    class Error(message: String?, httpCode: Int) : UploadError(message, httpCode)
    class ExcessiveUseException(message: String?, httpCode: Int) : UploadError(message, httpCode)
}
