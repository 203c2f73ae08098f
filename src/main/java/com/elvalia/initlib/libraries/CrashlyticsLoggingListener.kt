/*
 * Sends each LoggingMessage's text to the Crashlytics log, skipping messages whose text is null;
 * runCatching discards any failure from the logging call.
 */
package com.elvalia.initlib.libraries

import crashlytics.getCrashlytics
import app.result4.LoggingMessage
import app.result4.ResultListener

class CrashlyticsLoggingListener : ResultListener {
    override fun onResult(loggingMessage: LoggingMessage) {
        loggingMessage.message?.let { message ->
            runCatching {
                getCrashlytics().log(message)
            }
        }
    }
}
