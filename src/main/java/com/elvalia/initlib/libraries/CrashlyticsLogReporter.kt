/*
 * Writes each LogMessage's text to the Crashlytics log; runCatching discards any exception raised
 * on the way.
 */
package com.elvalia.initlib.libraries

import crashlytics.getCrashlytics
import app.callbacks.LogMessage
import app.callbacks.ResultCallback

class CrashlyticsLogReporter : ResultCallback {
    override fun callback(logMessage: LogMessage) {
        runCatching {
            getCrashlytics().log(logMessage.message)
        }
    }
}
