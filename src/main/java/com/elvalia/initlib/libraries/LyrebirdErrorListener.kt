/*
 * Relays each error to the listener stored on LyrebirdErrorReporter, writing an Android error log
 * line first when none is set; in that case the safe call forwards the error nowhere.
 */
package com.elvalia.initlib.libraries

import android.util.Log
import app.callback.ErrorCallback

class LyrebirdErrorListener : ErrorCallback {
    override fun onError(error: Throwable) {
        // Listener registered through LyrebirdErrorReporter.setErrorReporterListener()
        if (LyrebirdErrorReporter.errorReporterListener == null) Log.e(
            "LyrebirdErrorReporter",
            "Did you forgot to call LyrebirdErrorReporter.setErrorReporterListener() in your application?"
        )
        LyrebirdErrorReporter.errorReporterListener?.onError(error)
    }
}
