package com.elvalia.appchecklib

/**
 * Default handler: errors passed here are dropped, neither logged nor rethrown.
 */
internal object AppCheckBuilderErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors are ignored by default.
    }
}
