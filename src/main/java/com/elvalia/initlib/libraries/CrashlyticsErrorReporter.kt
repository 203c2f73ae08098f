/*
 * Records each reported throwable as a Crashlytics exception; runCatching discards any failure
 * from that call.
 */
package com.elvalia.initlib.libraries

import crashlytics.getCrashlytics
import app.callback.ErrorCallback as ErrorReporter

class CrashlyticsErrorReporter : ErrorReporter {
    override fun onError(throwable: Throwable) {
        runCatching {
            getCrashlytics().recordException(throwable)
        }
    }
}
