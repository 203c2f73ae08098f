/*
 * Throwable handler that drops every error, null included.
 */
package com.elvalia.imagefilterlib.data.preview.provider

internal object AssetPreviewErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // Errors are ignored.
    }
}
