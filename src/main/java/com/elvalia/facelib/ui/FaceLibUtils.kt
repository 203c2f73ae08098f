package com.elvalia.facelib.ui

import com.elvalia.aifilterslib.core.datasource.remote.signedurl.SignedURLError
import com.elvalia.facelib.data.processingphoto.ProcessingPhotoState

/**
 * Gets the categoryId of the first category containing the given filterId, or "unknown" if none is found.
 */
fun getCategoryIdForFilter(processingPhotoState: ProcessingPhotoState, filterId: String) = processingPhotoState.categories
    ?.firstOrNull { it.filters.any { filter -> filter.id == filterId } }
    ?.categoryId ?: "unknown"

/**
 * Maps each auth error type to its key string. The when has no else, so a new Type must get a key
 * here.
 */
fun getAuthErrorKey(type: SignedURLError.AuthError.Type) = when (type) {
    SignedURLError.AuthError.Type.UNKNOWN_AUTH -> "unknownAuth"
    SignedURLError.AuthError.Type.INVALID_APP_ID -> "appIdError"
    SignedURLError.AuthError.Type.INVALID_TIMEZONE -> "timezoneError"
}
